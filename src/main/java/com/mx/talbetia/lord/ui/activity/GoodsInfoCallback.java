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

	private final GoodsDetailsActivity activity;

	public GoodsInfoCallback(GoodsDetailsActivity activity, GoodsInfoTask task) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(String response) {
		GoodsDetailsActivity a = activity;
		Object result = JsonRequestBuilder.result(response, null);
		if (result == null) {
			Toast.makeText(a, R.string.goods_load_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		ParamMap<String, Object> goods = (ParamMap<String, Object>) result;
		a.goodsInfo = goods;
		UserSession.cachedGoodsInfo = goods;
		ParamMap<String, Object> shop = new ParamMap<String, Object>();
		shop.put("uid", goods.get("uid"));
		shop.put("app_name", goods.get("shop_name"));
		shop.put("pic", goods.get("shop_pic"));
		shop.put("phone", goods.get("phone"));
		shop.put("address", goods.get("address"));
		UserSession.cachedShopInfo = shop;

		float listPrice = Float.parseFloat(goods.get("price").toString());
		float discountPrice = Float.parseFloat(goods.get("dprice").toString());
		a.price = discountPrice != 0 ? discountPrice : listPrice;
		a.stock = Float.parseFloat(goods.get("stock").toString());
		String symbol = a.getString(R.string.currency_symbol);
		a.goodsNameText.setText(goods.get("name").toString());
		a.priceText.setText(symbol + a.priceFormat.format(a.price));
		a.originalPriceText.setText(symbol + a.priceFormat.format(listPrice));
		a.originalPriceText.setPaintFlags(a.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		a.originalPriceText.setVisibility(discountPrice != 0 ? View.VISIBLE : View.GONE);
		a.salesText.setText(a.getString(R.string.goods_sales, goods.get("sales")));
		a.amountText.setText(a.getString(R.string.goods_stock, goods.get("stock")));
		a.soldLabel.setVisibility(a.stock == 0 ? View.VISIBLE : View.GONE);
		ViewAnimator.loadImage(goods.get("shop_pic").toString(), a.storeLogo, ScaleType.FIT_CENTER);
		a.storeNameText.setText(goods.get("shop_name").toString());
		String warranty = goods.get("warranty").toString();
		a.warrantyLayout.setVisibility(warranty.length() == 0 ? View.GONE : View.VISIBLE);
		a.warrantyDateText.setText(a.getString(R.string.warranty_months, warranty));
		a.detailInfoText.setText(goods.get("detail").toString());

		a.servicePhone = goods.get("phone").toString();
		a.serviceAddress = goods.get("address").toString();
		a.shareTitle = goods.get("name").toString();
		a.shareContent = goods.get("detail").toString();
		a.shareUrl = ServerConfig.baseUrl + goods.get("uid") + "/id/" + goods.get("id");

		a.imageUrls = (ArrayList<String>) goods.get("pictures");
		a.initImagePager();
		a.initDots();
		a.imagePager.setAdapter(a.pagerAdapter);
		a.imagePager.setOnPageChangeListener(a.new PageChangeListener());

		String endTime = goods.get("end_time").toString();
		if (endTime.length() != 0) {
			a.countdownLayout.setVisibility(View.VISIBLE);
			a.countDownTimer = new CountdownHelper(Long.parseLong(endTime) - System.currentTimeMillis(),
					a.countdownDay, a.countdownHour, a.countdownMinute, a.countdownSecond);
			a.countDownTimer.start();
		}
	}
}
