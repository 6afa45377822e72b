package popup;

import android.os.Handler;
import android.widget.PopupWindow;

import com.mx.talbetia.lord.ui.activity.HomeShopActivity;

/** SKELETON: to be written. */
public class SettingsPopup extends PopupWindow {

	public SettingsPopup(HomeShopActivity activity, Handler handler) {
	}
}
