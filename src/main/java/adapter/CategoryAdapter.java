package adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import bean.ParamMap;

import com.mx.store14377.R;
import com.mx.talbetia.lord.ui.activity.HomeShopActivity;

/**
 * The category page's left list: one row per mall category with its name; the chosen one is
 * marked (selected, on a white background).
 */
public class CategoryAdapter extends BaseAdapter {

	private final HomeShopActivity activity;
	private final ArrayList<ParamMap<String, Object>> list;
	private int selected = 0;

	public CategoryAdapter(HomeShopActivity activity, ArrayList<ParamMap<String, Object>> list) {
		this.activity = activity;
		this.list = list;
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int position) {
		selected = position;
		notifyDataSetChanged();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) (convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.item_category, parent, false));
		row.setText(String.valueOf(list.get(position).get("name")));
		row.setSelected(position == selected);
		row.setBackgroundColor(position == selected ? Color.WHITE : Color.TRANSPARENT);
		return row;
	}
}
