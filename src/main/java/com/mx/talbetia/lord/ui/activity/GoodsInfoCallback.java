/*
 * Turns a GINFO response into the goods-details screen. The parsed map becomes both the activity's
 * goodsInfo and UserSession.cachedGoodsInfo, and a small shop map derived from it becomes
 * UserSession.cachedShopInfo. Its fields then fill the views and the price, stock, contact and
 * share fields the screen keeps for its buttons. The pictures go into the pager, which must have
 * its pages and dots built before it gets its adapter. When an end time is present, the countdown
 * is started. A null result changes nothing on the screen.
 */
package com.mx.talbetia.lord.ui.activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;
import com.mx.talbetia.lord.ui.view.CountdownHelper;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import appdata.UserSession;
import bean.ParamMap;
import goods.GoodsInfoTask;
import server.ServerConfig;
import task.TaskCallback;

import java.util.ArrayList;

/**
 * Shows the goods of a GINFO response: fills the screen's views and the fields its buttons read,
 * builds the picture pager with its dots and starts the countdown of early-buy goods. A failure
 * shows a toast.
 */
public class GoodsInfoCallback implements TaskCallback {

	/**
	 * The details screen whose views and public fields this callback writes directly.
	 */
	private final GoodsDetailsActivity activity;

	public GoodsInfoCallback(GoodsDetailsActivity activity, GoodsInfoTask task) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(String response) {
		// A null result counts as failure. No type token is passed here, so the result is cast to
		// a map below.
		Object result = JsonRequestBuilder.result(response, null);
		if (result == null) {
			Toast.makeText(activity, R.string.goods_load_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		ParamMap<String, Object> goods = (ParamMap<String, Object>) result;
		activity.goodsInfo = goods;
		UserSession.cachedGoodsInfo = goods;
		// shop_name and shop_pic are stored in this map under the keys app_name and pic.
		ParamMap<String, Object> shop = new ParamMap<String, Object>();
		shop.put("uid", goods.get("uid"));
		shop.put("app_name", goods.get("shop_name"));
		shop.put("pic", goods.get("shop_pic"));
		shop.put("phone", goods.get("phone"));
		shop.put("address", goods.get("address"));
		UserSession.cachedShopInfo = shop;

		// price, dprice and stock must be present and numeric. A missing key throws at toString,
		// and a non-number throws NumberFormatException.
		float listPrice = Float.parseFloat(goods.get("price").toString());
		float discountPrice = Float.parseFloat(goods.get("dprice").toString());
		// A dprice of 0 means no discount. With price 20 and dprice 15, the shown price is 15 and
		// the struck-through 20 appears; with dprice 0, the shown price is 20 and the struck price
		// is hidden.
		activity.price = discountPrice != 0 ? discountPrice : listPrice;
		activity.stock = Float.parseFloat(goods.get("stock").toString());
		String symbol = activity.getString(R.string.currency_symbol);
		activity.goodsNameText.setText(goods.get("name").toString());
		activity.priceText.setText(symbol + activity.priceFormat.format(activity.price));
		activity.originalPriceText.setText(symbol + activity.priceFormat.format(listPrice));
		// The strike-through flag is ORed into the existing paint flags, so the view's other flags
		// are kept.
		activity.originalPriceText.setPaintFlags(activity.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		activity.originalPriceText.setVisibility(discountPrice != 0 ? View.VISIBLE : View.GONE);
		activity.salesText.setText(activity.getString(R.string.goods_sales, goods.get("sales")));
		activity.amountText.setText(activity.getString(R.string.goods_stock, goods.get("stock")));
		// The sold label shows only when stock parses to exactly 0.
		activity.soldLabel.setVisibility(activity.stock == 0 ? View.VISIBLE : View.GONE);
		ViewAnimator.loadImage(goods.get("shop_pic").toString(), activity.storeLogo, ScaleType.FIT_CENTER);
		activity.storeNameText.setText(goods.get("shop_name").toString());
		String warranty = goods.get("warranty").toString();
		// An empty warranty hides the whole layout, but its text is still set.
		activity.warrantyLayout.setVisibility(warranty.length() == 0 ? View.GONE : View.VISIBLE);
		activity.warrantyDateText.setText(activity.getString(R.string.warranty_months, warranty));
		activity.detailInfoText.setText(goods.get("detail").toString());

		activity.servicePhone = goods.get("phone").toString();
		activity.serviceAddress = goods.get("address").toString();
		activity.shareTitle = goods.get("name").toString();
		activity.shareContent = goods.get("detail").toString();
		// The share link is baseUrl + uid + "/id/" + id. For example, uid 7 and id 42 give baseUrl
		// followed by "7/id/42".
		activity.shareUrl = ServerConfig.baseUrl + goods.get("uid") + "/id/" + goods.get("id");

		// pictures must be a list of strings. imageUrls is set before initImagePager and initDots,
		// and the pager gets its adapter and page listener only after both have run.
		activity.imageUrls = (ArrayList<String>) goods.get("pictures");
		activity.initImagePager();
		activity.initDots();
		activity.imagePager.setAdapter(activity.pagerAdapter);
		activity.imagePager.setOnPageChangeListener(activity.new PageChangeListener());

		// end_time is read as epoch milliseconds, and the countdown length is its difference from
		// now; an end 90000 ms away starts a 90-second countdown. An empty value leaves the
		// countdown layout as it was.
		String endTime = goods.get("end_time").toString();
		if (endTime.length() != 0) {
			activity.countdownLayout.setVisibility(View.VISIBLE);
			activity.countDownTimer = new CountdownHelper(Long.parseLong(endTime) - System.currentTimeMillis(),
					activity.countdownDay, activity.countdownHour, activity.countdownMinute, activity.countdownSecond);
			activity.countDownTimer.start();
		}
	}
}
