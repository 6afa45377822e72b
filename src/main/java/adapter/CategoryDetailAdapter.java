/*
 * Binds each subcategory row with its name and picture. A tap hands the whole list and the tapped
 * position to PageNavigator.navigateList, which opens ProductListActivity under the "HOMESHOP"
 * tag. The rows show whatever list the category page last passed in, and RowAdapter supplies the
 * row views.
 */
package adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import java.util.ArrayList;

import bean.ParamMap;

import com.mx.store14377.R;
import com.mx.talbetia.lord.ui.activity.HomeShopActivity;
import com.mx.talbetia.lord.ui.activity.ProductListActivity;
import com.mx.talbetia.lord.ui.view.PageNavigator;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * The category page's right list: the chosen category's subcategories with picture and name; a
 * row opens ProductListActivity for its subcategory.
 */
public class CategoryDetailAdapter extends RowAdapter {

	public CategoryDetailAdapter(HomeShopActivity activity, ArrayList<ParamMap<String, Object>> list) {
		super(activity, list, R.layout.item_category_detail);
	}

	@Override
	protected void bind(final int position, View row, ParamMap<String, Object> item) {
		((TextView) row.findViewById(R.id.item_category_detail_name)).setText(String.valueOf(item.get("name")));
		// The picture value goes through String.valueOf, so a missing picture is passed on as the
		// text "null" rather than as a null address.
		ViewAnimator.loadImage(String.valueOf(item.get("picture")),
				(ImageView) row.findViewById(R.id.item_category_detail_pic), ScaleType.CENTER_CROP);
		row.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is made anew on each bind, so a recycled row opens the subcategory
				// it now shows.
				PageNavigator.navigateList(position, activity, ProductListActivity.class, "HOMESHOP", list);
			}
		});
	}
}
