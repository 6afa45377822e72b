/*
 * Inflates popup_settings as a wrap-content popup for HomeShopActivity, and turns a tap on its
 * log-out entry into a message on the given handler.
 */
package popup;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.mx.talbetia.lord.ui.activity.HomeShopActivity;
import com.mx.store14377.R;

/**
 * My Center's settings menu; its log-out entry tells the page's handler (message LOG_OUT).
 */
public class SettingsPopup extends PopupWindow {

	public static final int LOG_OUT = 1;

	public SettingsPopup(HomeShopActivity activity, final Handler handler) {
		// The last argument makes the popup focusable.
		super(activity.getLayoutInflater().inflate(R.layout.popup_settings, null), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// A background lets a touch outside close the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		getContentView().findViewById(R.id.settings_log_out).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup is dismissed first; the handler gets LOG_OUT later, through its
				// message queue.
				dismiss();
				handler.sendEmptyMessage(LOG_OUT);
			}
		});
	}
}
