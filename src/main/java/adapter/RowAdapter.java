/*
 * Base for the app's list adapters. It holds the screen and the backing list, and answers the
 * count and item lookups from that list. In getView it reuses the given row or inflates the row
 * layout, then calls the subclass's bind for that entry, so subclasses only set the views of a
 * row.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import bean.ParamMap;

/**
 * A list's rows: one per entry of the list, each made from the row layout and filled by bind.
 */
public abstract class RowAdapter extends BaseAdapter {

	protected final Activity activity;
	/**
	 * The list is kept by reference, not copied, so changes made to it elsewhere appear once
	 * notifyDataSetChanged is called.
	 */
	protected final ArrayList<ParamMap<String, Object>> list;
	private final int rowLayout;

	protected RowAdapter(Activity activity, ArrayList<ParamMap<String, Object>> list, int rowLayout) {
		this.activity = activity;
		this.list = list;
		this.rowLayout = rowLayout;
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
		// The position serves as the id, so ids do not stay with an entry when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row still shows the last entry it held, so every bind must set each view it
		// touches.
		View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(rowLayout, parent, false);
		bind(position, row, list.get(position));
		return row;
	}

	/** Fills the row of entry position. */
	protected abstract void bind(int position, View row, ParamMap<String, Object> item);
}
