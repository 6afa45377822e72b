/*
 * Fills each brand-shop row from its ParamMap: the name, the logo and the pictures of at most
 * three goods taken from "threegood". It then makes the row open HomeStoreActivity through
 * PageNavigator, passing the whole list and the row's position. RowAdapter hands in the recycled
 * or newly inflated row and calls bind for every entry.
 */
package adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import java.util.ArrayList;

import bean.ParamMap;

import com.mx.store14377.R;
import com.mx.talbetia.lord.ui.activity.HomeShopActivity;
import com.mx.talbetia.lord.ui.activity.HomeStoreActivity;
import com.mx.talbetia.lord.ui.view.PageNavigator;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * The brand page's list: one row per brand shop with its logo, name and up to three of its
 * goods' pictures; a row opens the shop's HomeStoreActivity.
 */
public class BrandShopAdapter extends RowAdapter {

	/**
	 * These are the three goods picture slots, filled in order; when a shop has fewer goods, the
	 * remaining slots are left blank.
	 */
	private static final int[] GOODS_IDS = { R.id.item_brand_shop_goods1, R.id.item_brand_shop_goods2,
			R.id.item_brand_shop_goods3 };

	public BrandShopAdapter(HomeShopActivity activity, ArrayList<ParamMap<String, Object>> list) {
		super(activity, list, R.layout.item_brand_shop);
	}

	@Override
	protected void bind(final int position, View row, ParamMap<String, Object> shop) {
		((TextView) row.findViewById(R.id.item_brand_shop_name)).setText(String.valueOf(shop.get("app_name")));
		ViewAnimator.loadImage(String.valueOf(shop.get("pic")), (ImageView) row.findViewById(R.id.item_brand_shop_logo),
				ScaleType.CENTER_CROP);
		ArrayList<?> goods = (ArrayList<?>) shop.get("threegood");
		for (int i = 0; i < GOODS_IDS.length; i++) {
			ImageView goodsImage = (ImageView) row.findViewById(GOODS_IDS[i]);
			// INVISIBLE rather than GONE keeps the slot's space, and it also hides the old picture
			// a recycled row may still carry; with two goods, slots 0 and 1 show and slot 2 hides.
			goodsImage.setVisibility(i < goods.size() ? View.VISIBLE : View.INVISIBLE);
			if (i < goods.size()) {
				ViewAnimator.loadImage(String.valueOf(((ParamMap<?, ?>) goods.get(i)).get("picture")), goodsImage,
						ScaleType.CENTER_CROP);
			}
		}
		row.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new listener is made on every bind, so a recycled row opens the shop it now
				// shows, not the one it showed before.
				PageNavigator.navigate(position, activity, HomeStoreActivity.class, "HOMESHOP", list, null);
			}
		});
	}
}
