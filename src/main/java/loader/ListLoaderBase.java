package loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.mx.store14377.R;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.PageNavigator;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import bean.ParamMap;

import java.util.ArrayList;

/**
 * The shop rows of a search (logo, name); a tapped row opens the shop's screen.
 */
public class ListLoaderBase extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final Activity activity;
	private final ArrayList<ParamMap<String, Object>> shops;

	public ListLoaderBase(Activity activity, ArrayList<ParamMap<String, Object>> shops) {
		this.activity = activity;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.item_list_loader, parent, false);
		ParamMap<String, Object> shop = shops.get(position);
		ViewAnimator.loadImage(String.valueOf(shop.get("pic")), (ImageView) row.findViewById(R.id.shop_logo),
				ScaleType.CENTER_CROP);
		((TextView) row.findViewById(R.id.shop_name)).setText(String.valueOf(shop.get("app_name")));
		return row;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PageNavigator.navigate(position, activity, HomeStoreActivity.class, "HOMESHOP", shops, null);
	}
}
