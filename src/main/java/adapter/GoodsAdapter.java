package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import bean.ParamMap;
import com.mx.store14377.R;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;

/**
 * A shop's goods rows (item_goods): picture, name and price; a row opens its goods.
 */
public class GoodsAdapter extends BaseAdapter {

	private final HomeStoreActivity activity;
	private final ArrayList<ParamMap<String, Object>> goods;

	public GoodsAdapter(HomeStoreActivity activity, ArrayList<ParamMap<String, Object>> goods) {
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
				: activity.getLayoutInflater().inflate(R.layout.item_goods, parent, false);
		activity.bindGoodsItem(activity, position, (ImageView) row.findViewById(R.id.item_goods_image),
				(TextView) row.findViewById(R.id.item_goods_name), (TextView) row.findViewById(R.id.item_goods_price),
				(RelativeLayout) row, goods);
		return row;
	}
}
