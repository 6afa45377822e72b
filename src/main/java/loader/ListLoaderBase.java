/*
 * Binds each search shop into an item_list_loader row through RowAdapter's bind hook, and opens
 * HomeStoreActivity through PageNavigator when the row is tapped.
 */
package loader;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.mx.store14377.R;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.PageNavigator;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import adapter.RowAdapter;
import bean.ParamMap;

import java.util.ArrayList;

/**
 * The shop rows of a search (logo, name); a tapped row opens the shop's screen.
 */
public class ListLoaderBase extends RowAdapter {

	public ListLoaderBase(Activity activity, ArrayList<ParamMap<String, Object>> shops) {
		super(activity, shops, R.layout.item_list_loader);
	}

	@Override
	protected void bind(final int position, View row, ParamMap<String, Object> shop) {
		// A shop without "pic" passes the text "null" as the url.
		ViewAnimator.loadImage(String.valueOf(shop.get("pic")), (ImageView) row.findViewById(R.id.shop_logo),
				ScaleType.CENTER_CROP);
		((TextView) row.findViewById(R.id.shop_name)).setText(String.valueOf(shop.get("app_name")));
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the list with no map, so a position past it opens nothing; the tag
				// HOMESHOP goes as FROM_LAY.
				PageNavigator.navigate(position, activity, HomeStoreActivity.class, "HOMESHOP", list, null);
			}
		});
	}
}
