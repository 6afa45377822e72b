/*
 * Binds each goods row and stores the goods id as the row's tag. The adapter itself is the one
 * click handler shared by every row, and it reads that tag back to open the details screen.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import java.util.ArrayList;

import bean.ParamMap;

import com.mx.store14377.R;
import com.mx.talbetia.lord.ui.activity.GoodsDetailsActivity;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * The goods rows of the home page and of a goods search: picture, name and price (the discount price when there is one); a
 * tapped row opens its GoodsDetailsActivity with "gid".
 */
public class HomeGoodsAdapter extends RowAdapter implements View.OnClickListener {

	public HomeGoodsAdapter(Activity activity, ArrayList<ParamMap<String, Object>> goods) {
		super(activity, goods, R.layout.item_home_goods);
	}

	@Override
	protected void bind(int position, View row, ParamMap<String, Object> item) {
		// Only the exact string "0" counts as no discount: with dprice "0" and price "59" the row
		// shows the currency symbol and 59, while with dprice "45" it shows 45.
		String price = "0".equals(item.get("dprice")) ? (String) item.get("price") : (String) item.get("dprice");
		((TextView) row.findViewById(R.id.item_home_goods_name)).setText((String) item.get("name"));
		((TextView) row.findViewById(R.id.item_home_goods_price)).setText(activity.getString(R.string.currency_symbol) + price);
		ViewAnimator.loadImage((String) item.get("picture"), (ImageView) row.findViewById(R.id.item_home_goods_pic), ScaleType.CENTER_CROP);
		// Since one listener serves every row, the tag is the only way onClick learns which goods
		// was tapped; it is set again on each bind so a recycled row points at its current entry.
		row.setTag(item.get("id"));
		row.setOnClickListener(this);
	}

	@Override
	public void onClick(View row) {
		ViewAnimator.animateClick(row, 0.95f);
		Intent intent = new Intent(activity, GoodsDetailsActivity.class);
		// The tag must be a String here; it holds whatever item.get("id") returned at bind time.
		intent.putExtra("gid", (String) row.getTag());
		activity.startActivity(intent);
	}
}
