package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import java.util.ArrayList;

import bean.ParamMap;

import com.mx.store14377.R;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * The home page's goods rows: picture, name and price (the discount price when there is one); a
 * tapped row opens its GoodsDetailsActivity with "gid".
 */
public class HomeGoodsAdapter extends BaseAdapter implements View.OnClickListener {

	private final Activity activity;
	private final ArrayList<ParamMap<String, Object>> goods;

	public HomeGoodsAdapter(Activity activity, ArrayList<ParamMap<String, Object>> goods) {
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
				: activity.getLayoutInflater().inflate(R.layout.item_home_goods, parent, false);
		ParamMap<String, Object> item = goods.get(position);
		String price = "0".equals(item.get("dprice")) ? (String) item.get("price") : (String) item.get("dprice");
		((TextView) row.findViewById(R.id.item_home_goods_name)).setText((String) item.get("name"));
		((TextView) row.findViewById(R.id.item_home_goods_price)).setText(activity.getString(R.string.currency_symbol) + price);
		ViewAnimator.loadImage((String) item.get("picture"), (ImageView) row.findViewById(R.id.item_home_goods_pic), ScaleType.CENTER_CROP);
		row.setTag(item.get("id"));
		row.setOnClickListener(this);
		return row;
	}

	@Override
	public void onClick(View row) {
		ViewAnimator.animateClick(row, 0.95f);
		Intent intent = new Intent(activity, GoodsDetailsActivity.class);
		intent.putExtra("gid", (String) row.getTag());
		activity.startActivity(intent);
	}
}
