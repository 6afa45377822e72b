package loader;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.mx.store14377.R;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import bean.ParamMap;

import java.util.ArrayList;

/**
 * The goods rows of a search (picture, name, price: the discount price when there is one); a
 * tapped row opens the goods' details.
 */
public class GoodsLoaderBase extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final Activity activity;
	private final ArrayList<ParamMap<String, Object>> goods;

	public GoodsLoaderBase(Activity activity, ArrayList<ParamMap<String, Object>> goods) {
		this.activity = activity;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.item_goods_loader, parent, false);
		ParamMap<String, Object> item = goods.get(position);
		ViewAnimator.loadImage(String.valueOf(item.get("picture")), (ImageView) row.findViewById(R.id.goods_picture),
				ScaleType.CENTER_CROP);
		((TextView) row.findViewById(R.id.goods_name)).setText(String.valueOf(item.get("name")));
		Object price = Float.parseFloat(item.get("dprice").toString()) != 0 ? item.get("dprice") : item.get("price");
		((TextView) row.findViewById(R.id.goods_price)).setText(activity.getString(R.string.currency_symbol) + price);
		return row;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < goods.size()) {
			Intent intent = new Intent(activity, GoodsDetailsActivity.class);
			intent.putExtra("gid", goods.get(position).get("id").toString());
			activity.startActivity(intent);
		}
	}
}
