package adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class CategoryDetailAdapter extends BaseAdapter {

	private final HomeShopActivity activity;
	private final ArrayList<ParamMap<String, Object>> list;

	public CategoryDetailAdapter(HomeShopActivity activity, ArrayList<ParamMap<String, Object>> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.item_category_detail, parent, false);
		ParamMap<String, Object> item = list.get(position);
		((TextView) row.findViewById(R.id.item_category_detail_name)).setText(String.valueOf(item.get("name")));
		ViewAnimator.loadImage(String.valueOf(item.get("picture")),
				(ImageView) row.findViewById(R.id.item_category_detail_pic), ScaleType.CENTER_CROP);
		row.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PageNavigator.navigateList(position, activity, ProductListActivity.class, "HOMESHOP", list);
			}
		});
		return row;
	}
}
