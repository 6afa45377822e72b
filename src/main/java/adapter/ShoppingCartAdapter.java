package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** SKELETON: to be written. */
public class ShoppingCartAdapter extends BaseAdapter {

	public ShoppingCartAdapter() {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
