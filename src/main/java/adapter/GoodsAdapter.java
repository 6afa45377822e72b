/*
 * Hands the drawing of each goods row to HomeStoreActivity.bindGoodsItem, passing the picture,
 * name and price views, the row itself as a RelativeLayout, and the whole list. Because of that
 * cast, the row layout's root must be a RelativeLayout.
 */
package adapter;

import android.view.View;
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
public class GoodsAdapter extends RowAdapter {

	public GoodsAdapter(HomeStoreActivity activity, ArrayList<ParamMap<String, Object>> goods) {
		super(activity, goods, R.layout.item_goods);
	}

	@Override
	protected void bind(int position, View row, ParamMap<String, Object> item) {
		// The constructor accepts only a HomeStoreActivity, so this cast always holds.
		HomeStoreActivity store = (HomeStoreActivity) activity;
		store.bindGoodsItem(store, position, (ImageView) row.findViewById(R.id.item_goods_image),
				(TextView) row.findViewById(R.id.item_goods_name), (TextView) row.findViewById(R.id.item_goods_price),
				(RelativeLayout) row, list);
	}
}
