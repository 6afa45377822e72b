/*
 * Keeps a single selected position for the category list and redraws every row whenever it
 * changes, so only that one row looks chosen.
 */
package adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import bean.ParamMap;

import com.mx.store14377.R;
import com.mx.talbetia.lord.ui.activity.HomeShopActivity;

/**
 * The category page's left list: one row per mall category with its name; the chosen one is
 * marked (selected, on a white background).
 */
public class CategoryAdapter extends RowAdapter {

	/**
	 * Starts at 0, the first category.
	 */
	private int selected = 0;

	public CategoryAdapter(HomeShopActivity activity, ArrayList<ParamMap<String, Object>> list) {
		super(activity, list, R.layout.item_category);
	}

	public int getSelected() {
		return selected;
	}

	public void setSelected(int position) {
		selected = position;
		// Redraws all rows so the old choice loses its mark and the new one gains it.
		notifyDataSetChanged();
	}

	@Override
	protected void bind(int position, View row, ParamMap<String, Object> item) {
		((TextView) row).setText(String.valueOf(item.get("name")));
		// Both the selected state and the background are set on every bind, because a recycled row
		// may still carry the mark of another position.
		row.setSelected(position == selected);
		row.setBackgroundColor(position == selected ? Color.WHITE : Color.TRANSPARENT);
	}
}
