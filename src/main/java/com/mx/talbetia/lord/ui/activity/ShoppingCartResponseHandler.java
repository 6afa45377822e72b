/*
 * Turns the cart reply into UserSession's cart state and HomeShopActivity's cart views on the main
 * thread. The parsed shops and goods fill cartItems, cartShops and cartGoods, and the goods count
 * is stored in the preferences. Only then does showCart pick between the list and the empty view,
 * and a fresh ShoppingCartAdapter is set over cartItems.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.SharedPreferences;
import android.view.View;

import java.util.ArrayList;

import adapter.ShoppingCartAdapter;
import appdata.UserSession;
import bean.ParamMap;

import com.mx.talbetia.lord.common.util.JsonRequestBuilder;
import com.mx.talbetia.lord.common.util.PreferenceHelper;

import task.TaskCallback;

/**
 * Handles SHOPPINGCAR: fills the cart's maps and rows (each shop followed by its goods) and lists
 * them, or shows the empty cart when there are none; then saves the goods count under the
 * account's name, which picks the cart tab's icon.
 */
public class ShoppingCartResponseHandler implements TaskCallback {

	private final HomeShopActivity activity;

	public ShoppingCartResponseHandler(HomeShopActivity activity, cart.ShoppingCartTask task) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		Object result = JsonRequestBuilder.result(response, new ListTypeToken(activity));
		// A failed or unparsable reply shows the empty cart and leaves the session maps and the
		// stored count as they were.
		if (result == null) {
			showCart(false);
			return;
		}
		UserSession.cartItems = new ArrayList<ParamMap<String, Object>>();
		// Rows interleave: shop A with goods g1 and g2, plus shop B with g3, gives five rows A,
		// g1, g2, B, g3 and three cartGoods entries.
		for (Object shopObject : (ArrayList<?>) result) {
			ParamMap<String, Object> shop = (ParamMap<String, Object>) shopObject;
			UserSession.cartShops.put((String) shop.get("uid"), shop);
			UserSession.cartItems.add(shop);
			// Each shop needs a "goods" list; a shop without one throws here.
			for (Object goodsObject : (ArrayList<?>) shop.get("goods")) {
				ParamMap<String, Object> goods = (ParamMap<String, Object>) goodsObject;
				UserSession.cartGoods.put((String) goods.get("id"), goods);
				UserSession.cartItems.add(goods);
			}
		}
		SharedPreferences preferences = PreferenceHelper.getInstance().getPreferences();
		preferences.edit().putInt(preferences.getString("phone_account", ""), UserSession.cartGoods.size()).apply();
		// Shops that have no goods at all still count as an empty cart.
		showCart(UserSession.cartGoods.size() > 0);
		if (UserSession.cartGoods.size() > 0) {
			activity.cartAdapter = new ShoppingCartAdapter(activity, UserSession.cartItems, activity.cartSelectedIds, activity.cartHandler);
			activity.cartAdapter.setEditing(!activity.cartVisible);
			activity.cartListView.setAdapter(activity.cartAdapter);
		}
	}

	private void showCart(boolean hasGoods) {
		activity.cartEditLayout.setVisibility(hasGoods ? View.VISIBLE : View.GONE);
		activity.cartListView.setVisibility(hasGoods ? View.VISIBLE : View.GONE);
		activity.cartEmptyLayout.setVisibility(hasGoods ? View.GONE : View.VISIBLE);
	}
}
