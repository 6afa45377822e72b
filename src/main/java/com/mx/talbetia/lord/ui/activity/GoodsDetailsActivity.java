/*
 * Shows one product. onCreate clears two cached entries in UserSession, reads the "gid" extra,
 * wires the views and sends a GINFO request whose callback is given this activity. The
 * package-visible fields goodsInfo, imageUrls, price, stock and the contact and share strings
 * start empty. The click handlers read them, so favorite and buy return early while goodsInfo is
 * null. initImagePager builds one ImageView per image URL plus a new adapter, and initDots sizes
 * its dots from those pages, so it must run after initImagePager. The pager listener keeps the
 * dots in step with the page. The countdown timer is cancelled on the return button and in
 * onDestroy.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;
import com.mx.talbetia.lord.ui.view.CountdownHelper;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import bean.ParamMap;
import appdata.AppIdentity;
import appdata.UserSession;
import favorite.FavAddTask;
import goods.GoodsInfoTask;
import cart.AddToCartTask;
import share.ShareUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详细界面
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * One dot per pager page, rebuilt by initDots; dots[i] belongs to page i.
	 */
	private ImageView[] dots; // 图片下方的小圆点
	/**
	 * Holds only the most recently created dot from initDots.
	 */
	private ImageView dotView; //显示小圆点
	private RelativeLayout leftReturnBtn, shareBtn; //返回按钮
	private TextView titleText;
	private String goodsId;
	private View rootView;
	
	ViewPager imagePager;
	TextView goodsNameText,priceText, originalPriceText, salesText, amountText;
	TextView storeNameText, warrantyDateText, detailInfoText;
	LinearLayout countdownLayout;
	
	TextView countdownDay, countdownHour, countdownMinute, countdownSecond;
	/**
	 * Stays null until assigned, so both exit paths check for null before calling cancel.
	 */
	CountdownHelper countDownTimer = null;
	
	ImagePagerAdapter pagerAdapter;
	private List<View> pageViews = null;
	RelativeLayout warrantyLayout;
	ImageView storeLogo;
	float minPriceValue = 0.0f, maxPriceValue = 0.0f;

	/**
	 * Always two decimals: 12.5f formats as "12.50".
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	
	//下方的购买按钮
	private TextView graphicDetailsText;
	private RelativeLayout serviceBtn, favoriteBtn;
	RelativeLayout addToCartBtn, buyBtn;
	
	ImageView soldLabel;
	
	/**
	 * null means the product has not loaded: the favorite and buy handlers return early on null.
	 */
	ParamMap<String, Object> goodsInfo = null; 
	ArrayList<String> imageUrls = null; 
	
	/**
	 * When empty, the kefu handler falls back to UserSession.contactInfo for each value
	 * separately.
	 */
	String servicePhone = "", serviceAddress = ""; // 联系商家信息
	String shareTitle = "", shareContent="", shareUrl = ""; 
	/**
	 * Starts at 0; add to cart refuses a price of 0 or below, while buy refuses a price of exactly
	 * 0.
	 */
	float price = 0.0f; // 商品单价
	/**
	 * Starts at 0, so both add to cart and buy show the inventory toast until stock rises above
	 * zero.
	 */
	float stock = 0.0f; // 商品库存
	
	private void initViews() {
		rootView = findViewById(R.id.goods_details_lay);
		
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		shareBtn = (RelativeLayout) findViewById(R.id.right_share_btn);
		shareBtn.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.the_title);
		titleText.setText(getResources().getString(R.string.goods_details));
		imagePager = (ViewPager) findViewById(R.id.viewpager2);
		goodsNameText = (TextView) findViewById(R.id.detail_goods_name);
		priceText = (TextView) findViewById(R.id.detail_price);
		originalPriceText = (TextView) findViewById(R.id.original_price);
		salesText = (TextView) findViewById(R.id.detail_saled);
		amountText = (TextView) findViewById(R.id.detail_amount);
		storeLogo = (ImageView)findViewById(R.id.store_log);
		storeNameText = (TextView) findViewById(R.id.store_name);
		warrantyLayout = (RelativeLayout)findViewById(R.id.warranty_in);
		warrantyDateText = (TextView) findViewById(R.id.warranty_date);
		detailInfoText = (TextView) findViewById(R.id.detail_info);
		
		countdownLayout = (LinearLayout)findViewById(R.id.start_early_time);
		countdownDay = (TextView) findViewById(R.id.start_early_day);
		countdownHour = (TextView) findViewById(R.id.start_early_hour);
		countdownMinute = (TextView) findViewById(R.id.start_early_minute);
		countdownSecond = (TextView) findViewById(R.id.start_early_second);
		

		graphicDetailsText = (TextView) findViewById(R.id.graphic_details);
		serviceBtn = (RelativeLayout) findViewById(R.id.kefu);
		favoriteBtn = (RelativeLayout) findViewById(R.id.collection);
		addToCartBtn = (RelativeLayout) findViewById(R.id.addto_cart);
		buyBtn = (RelativeLayout) findViewById(R.id.buy);
		
		soldLabel = (ImageView)findViewById(R.id.sold_labels);
		
		leftReturnBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		storeNameText.setOnClickListener(this); // 前往商家主页
		graphicDetailsText.setOnClickListener(this);
		serviceBtn.setOnClickListener(this);
		favoriteBtn.setOnClickListener(this);
		addToCartBtn.setOnClickListener(this);
		buyBtn.setOnClickListener(this);
		
	}
	
	/**
	 * The image is shown through the app-wide loader and options. scaleType goes only to the
	 * ImageScaleListener, so the view keeps whatever scale type the caller already set on it.
	 */
	private void loadImage(String link, ImageView imageView, ImageView.ScaleType scaleType){
		MyApplication.getInstance().imageLoader.displayImage(link, imageView, MyApplication.getInstance().imageOptions, new ImageScaleListener(this, scaleType));
	}
	
	/**
	 * Serves a fixed list of prebuilt views: pages are never recreated, only added to and removed
	 * from the pager.
	 */
	final class ImagePagerAdapter extends PagerAdapter
	{
		List<View> views = null;
		

		public ImagePagerAdapter(List<View> views)
		{
			this.views = views;
		}

		@Override
		public int getCount() {
			// 返回可供选择的图片数量
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			views.get(position).setOnClickListener(new GalleryClickListener(this, position));
			return views.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// 判断视图与对象是否相关联
			return view == object;
		}
	}
	


	final class PageChangeListener implements ViewPager.OnPageChangeListener
	{
		/**
		 * Example with 3 dots and pos 2: each pass marks dot 2 checked and sets index i to normal
		 * when i is not 2, leaving only dot 2 checked.
		 */
		@Override
		public void onPageSelected(int pos) {
			// 当某个页面被选中时，将该页对应的小圆点设置为选中状态的图片
			for (int i = 0; i < dots.length; i++) 
			{
				dots[pos].setBackgroundResource(R.drawable.ad_radio_checked);
				if ((pos) != i)
					dots[i].setBackgroundResource(R.drawable.ad_radio_normal2);
			}
			
		}

		@Override
		public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
			// This only fires on the last page and only when there are at least two images.
			// Dragging past the end opens the graphic details once a drag, which needs both id and uid.
			if(pos == (dots.length - 1)) {
				if(pos != 0) {
					if(scrollState == ViewPager.SCROLL_STATE_DRAGGING) {
						// 在最后一页继续拖动时打开图文详情
						if (goodsInfo != null && goodsInfo.get("id") != null && !goodsInfo.get("id").equals("")
								&& goodsInfo.get("uid") != null && !goodsInfo.get("uid").equals("")) {
							Intent intent = new Intent();
							intent.setClass(GoodsDetailsActivity.this, HtmlGraphicDetailsActivity.class);
							intent.putExtra("uid", goodsInfo.get("uid").toString());
							intent.putExtra("id", goodsInfo.get("id").toString());
							startActivity(intent);
							// Resetting to idle stops later scroll callbacks of the same drag from
							// opening the page again; the next drag sets DRAGGING again through
							// onPageScrollStateChanged.
							scrollState = ViewPager.SCROLL_STATE_IDLE;
						}
					}
				}
			}
		}

		/**
		 * Latest state reported by the pager; its default 0 is the value of SCROLL_STATE_IDLE.
		 */
		int scrollState;
		@Override
		public void onPageScrollStateChanged(int state) {
			scrollState = state;
		}

	}
	
	/**
	 * 初始化图片滑动视图的内容
	*/
	final void initImagePager() {
		if(pageViews != null) pageViews = null;
		
		pageViews = new ArrayList<View>();
		// With no URLs the list stays empty, so the adapter has zero pages and initDots creates
		// zero dots.
		if(imageUrls != null && imageUrls.size() != 0 && !imageUrls.equals("")) {
			for(int i = 0; i < imageUrls.size(); i ++) {
				ImageView image = new ImageView(this);
				image.setScaleType(ScaleType.FIT_XY);
				// FIT_XY stays on the view; FIT_CENTER is only passed to the load listener.
				loadImage(imageUrls.get(i), image, ScaleType.FIT_CENTER);
				pageViews.add(image);
			}
		}
		// The adapter is only stored in pagerAdapter here.
		pagerAdapter = new ImagePagerAdapter(pageViews);
	}
	/**
	 * 初始化滑动黑白小点点
	*/
	final void initDots() {
		// 轮播图片下方出现小圆点
		ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
		// Clearing the container keeps dots from piling up when initDots runs again.
		if(group != null) group.removeAllViews();
		
		if(dots != null) dots = null;
		// Sized from pageViews, so initImagePager must have run first, or this throws on a null
		// list.
		dots=new ImageView[pageViews.size()];
		
		// 创建图片点点
		for(int i = 0; i < pageViews.size(); i ++) {
			dotView = new ImageView(this);
            // Sizes are 10 by 10 pixels, not dp; the RelativeLayout params only supply that size.
            // With 5 px margins on each side, each dot takes 20 px across.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new RelativeLayout.LayoutParams(10, 10));
            
          	// 设置点点之间的间隔
        	params.setMargins(5, 0, 5, 0);                 
            dotView.setLayoutParams(params);
            dots[i] = dotView;
			
			if(i == 0) {
				// 默认第一个是选中状态
				dots[i].setBackgroundResource(R.drawable.ad_radio_checked);
			}
			else {
				dots[i].setBackgroundResource(R.drawable.ad_radio_normal2);
			}
			
			group.addView(dots[i]);
        }
	}
				
	/**
	 * Sends a GINFO request holding mid and gid. The task receives an empty first argument and
	 * info_root as its root view.
	 */
	public void loadGoodsInfo(ViewGroup info_root, String id, boolean isEarlyGoods) {
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("mid", AppIdentity.merchantId);
		reqParams.put("gid", id);
		
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("request", "GINFO");
		reqMap.put("param", reqParams);
		
		String requestStr = JsonRequestBuilder.build(reqMap);
		
		GoodsInfoTask infoTask = new GoodsInfoTask("", this, info_root, requestStr);
		infoTask.execute(new GoodsInfoCallback(this, infoTask));
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnBtn, 0.75f);
			// Stops the countdown before leaving so it does not keep ticking after the screen
			// closes.
			if(countDownTimer != null){
				countDownTimer.cancel();	
			}
			finish();
			break;
		case R.id.store_name:
			// The store link acts only when uid and shop_name are both present and non-empty;
			// otherwise the tap does nothing.
			if (goodsInfo != null && !goodsInfo.equals("") && goodsInfo.get("uid") != null && !goodsInfo.get("uid").equals("")
					&& goodsInfo.get("shop_name") != null && !goodsInfo.get("shop_name").equals("")) {
				ViewAnimator.animateClick(storeNameText, 0.95f);
				// Both branches end with AppIdentity.storeId set to this product's uid, replacing
				// any earlier store id.
				if (AppIdentity.storeId != null && !AppIdentity.storeId.equals("")) {
					AppIdentity.storeId = "";
					AppIdentity.storeId = goodsInfo.get("uid").toString();
				} else {
					AppIdentity.storeId = goodsInfo.get("uid").toString();
				}
				
				intent = new Intent(this, HomeStoreActivity.class);
				intent.putExtra("FROM_LAY", "HOMESHOP");
				intent.putExtra("store_name", goodsInfo.get("shop_name").toString());
				startActivity(intent);
				// Closing details means back from the store page does not return here.
				finish();
			}
			break;	
		case R.id.right_share_btn:
			ViewAnimator.animateClick(shareBtn, 0.75f);
			// Share strings start empty, so sharing before they are filled passes empty values.
			ShareUtil.share(this, shareTitle, shareContent, shareUrl);
			break;	
			
		case R.id.graphic_details:
			ViewAnimator.animateClick(graphicDetailsText, 0.75f);
			// The same id and uid check guards the drag past the last image.
			if (goodsInfo != null && goodsInfo.get("id") != null && !goodsInfo.get("id").equals("")
					&& goodsInfo.get("uid") != null && !goodsInfo.get("uid").equals("")) {
				intent = new Intent();
				intent.setClass(this, HtmlGraphicDetailsActivity.class);
				intent.putExtra("uid", goodsInfo.get("uid").toString());
				intent.putExtra("id", goodsInfo.get("id").toString());
				startActivity(intent);
			}
			break;
		case R.id.kefu:
			ViewAnimator.animateClick(serviceBtn, 0.75f);
			// 拨打商家电话,如果没有从商家获取到信息就使用系统联系信息
			String address = "";
			if(serviceAddress != null && !serviceAddress.equals("")) { 
				address = serviceAddress; /// * 使用从服务器取得的信息
			}
			else if(UserSession.contactInfo != null && UserSession.contactInfo.size() != 0
					&& UserSession.contactInfo.get("address") != null && !UserSession.contactInfo.get("address").equals("")) {
				address = UserSession.contactInfo.get("address");
			}
			String phone = "";
			if(servicePhone != null && !servicePhone.equals("")) { 
				phone = servicePhone;
			}
			else if(UserSession.contactInfo != null && UserSession.contactInfo.size() != 0
					&& UserSession.contactInfo.get("phone") != null && !UserSession.contactInfo.get("phone").equals("")) {
				phone = UserSession.contactInfo.get("phone");
			}
			
			ViewAnimator.showContactDialog(this, phone, address);
			break;
			
		case R.id.collection:
			ViewAnimator.animateClick(favoriteBtn, 0.75f);
			// 只有当数据都加载完的时候才执行
			if(goodsInfo == null) return;
			// A missing user, a null token or an empty token sends the user to login with
			// from="GoodsDetails", and no request is sent.
			if(UserSession.userInfo == null || UserSession.userInfo.get("token") == null 
					|| UserSession.userInfo.get("token").length() == 0) {
				intent = new Intent(this, LoginActivity.class);
				intent.putExtra("from", "GoodsDetails");
				startActivity(intent);
				return;
			}
			
			/// *  数据请求
			{
				HashMap<String, Object> reqParams = new HashMap<String, Object>();
				reqParams.put("mid", AppIdentity.merchantId);
				reqParams.put("oid", goodsInfo.get("id").toString());
				reqParams.put("type", "1");
				reqParams.put("token", UserSession.userInfo.get("token"));
				
				HashMap<String, Object> reqMap = new HashMap<String, Object>();
				reqMap.put("request", "AFAV");
				reqMap.put("param", reqParams);
				
				String requestStr = JsonRequestBuilder.build(reqMap);
				
				FavAddTask task = new FavAddTask("", this, (ViewGroup)rootView, requestStr);
				task.execute(new FavoriteCallback(this));
			}
			break;
		case R.id.addto_cart:
			ViewAnimator.animateClick(addToCartBtn, 0.85f);
			// Order of checks is price, then stock, then login, so a logged-out user still sees
			// the price or stock toast first.
			if(price <= 0.0f) {
				Toast.makeText(this, 
						getResources().getString(R.string.not_priced_nto_cart), 
						Toast.LENGTH_LONG).show();
				return;
			}
			if(stock <= 0.0f) {
				Toast.makeText(this, 
						getResources().getString(R.string.inventory_not_enough), 
						Toast.LENGTH_LONG).show();
				return;
			}
			// 判断是否登录
			if(UserSession.userInfo == null || UserSession.userInfo.get("token") == null
					|| UserSession.userInfo.get("token").length() == 0) {
				intent = new Intent();
				intent.putExtra("from", "GoodsDetails");
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				return;
			}// 添加商品到购物车操作
			{
				// Sends an ADDCAR request with mid, uid, gid and the token; the callback gets this
				// activity.
				HashMap<String, Object> reqParams = new HashMap<String, Object>();
				reqParams.put("mid", AppIdentity.merchantId);
				reqParams.put("uid", goodsInfo.get("uid").toString());
				reqParams.put("gid", goodsInfo.get("id").toString());
				reqParams.put("token", UserSession.userInfo.get("token"));
				
				HashMap<String, Object> reqMap = new HashMap<String, Object>();
				reqMap.put("request", "ADDCAR");
				reqMap.put("param", reqParams);
				
				String requestStr = JsonRequestBuilder.build(reqMap);
				
				AddToCartTask task = new AddToCartTask("", this, (ViewGroup)rootView, requestStr);
				task.execute(new AddToCartCallback(GoodsDetailsActivity.this));
			}
			break;
		case R.id.buy:
			ViewAnimator.animateClick(buyBtn, 0.85f);
			// 只有当数据都加载完的时候才执行
			if(goodsInfo == null) return;
			// The buy path checks loading, then login, then price, then stock. Its login intent
			// carries no "from" extra, unlike the favorite and cart paths.
			if(UserSession.userInfo == null || UserSession.userInfo.get("token") == null 
					|| UserSession.userInfo.get("token").length() == 0) {
				intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			if(price == 0) {
				/// * 弹窗提示： 未定价不能购买
				Toast.makeText(this, getResources().getString(R.string.toast_reminder_colourful10), 
						Toast.LENGTH_LONG).show();
				return;
			}
			if(stock <= 0.0f) {
				Toast.makeText(this,
						getResources().getString(R.string.inventory_not_enough),
						Toast.LENGTH_LONG).show();
				return;
			}
			
			intent = new Intent(this, MyCheckOrderActivity.class);
			intent.putExtra("from", "GoodsDetails");
			intent.putExtra("id", goodsInfo.get("id").toString());
			// uid is sent as "" when it is missing, so the order screen always receives the extra.
			if (goodsInfo.equals("") || goodsInfo.get("uid") == null || goodsInfo.get("uid").equals("")) {
				intent.putExtra("uid", "");
			} else {
				intent.putExtra("uid", goodsInfo.get("uid").toString());
			}
			startActivity(intent);
			// Details closes once the order screen starts.
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_details_lay);
		
		// Both cached entries are cleared before this screen loads its own product.
		UserSession.cachedGoodsInfo = null;
		UserSession.cachedShopInfo = null;
		
		Bundle bundle = this.getIntent().getExtras();
		// Requires the starting intent to carry extras; a missing "gid" leaves goodsId null, and
		// that null is sent as gid.
		goodsId = (String)bundle.get("gid");
		initViews();
		loadGoodsInfo((ViewGroup)rootView, goodsId, false);
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a running countdown so it does not outlive the activity.
		if(countDownTimer != null){
			countDownTimer.cancel();	
		}
	}

	/** A tap on a picture opens the graphic details, as dragging past the last picture does. */
	final class GalleryClickListener implements View.OnClickListener {
		GalleryClickListener(ImagePagerAdapter adapter, int position) {
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(GoodsDetailsActivity.this, HtmlGraphicDetailsActivity.class);
			intent.putExtra("uid", goodsInfo.get("uid").toString());
			intent.putExtra("id", goodsInfo.get("id").toString());
			startActivity(intent);
		}
	}
}
