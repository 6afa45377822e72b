/*
 * Runs the store's main screen as five swipeable pages in one ViewPager: home, categories, brands,
 * shopping cart and personal center. Bottom-tab taps and page swipes both go through selectTab,
 * which restyles the tab bar. onCreate inflates every page and wires its click listeners. After
 * that, HomePagerAdapter.setPrimaryItem fetches a page's data when that page becomes the primary
 * one, and per-page flags stop most of those requests from being sent again. Each load method
 * builds a JSON request carrying the merchant id and runs it as a task paired with a response
 * handler. Login state comes from the token in the static UserSession.userInfo, and onStart
 * refreshes the cart, the account header and the order counts for a logged-in user.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapter.BrandShopAdapter;
import adapter.CategoryAdapter;
import adapter.CategoryDetailAdapter;
import adapter.HomeGoodsAdapter;
import adapter.ShoppingCartAdapter;
import appdata.AppIdentity;
import appdata.UserSession;
import bean.ParamMap;
import cache.StoreSession;
import cart.ShoppingCartTask;
import popup.SettingsPopup;
import service.GoodsTask;
import service.MallServiceTask;
import task.EarlyBuyTask;
import task.MallTypeTask;
import task.OrderStatusTask;
import task.ShopListTask;
import task.TypeTwoTask;

import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.common.util.ImageUtils;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.lord.ui.view.DampView;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.PageNavigator;
import com.mx.talbetia.lord.ui.view.PullDoorView;
import com.mx.talbetia.lord.ui.view.RoundImageView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.store14377.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The activity behind the five main pages. Many fields have no access modifier, so they are
 * package-private and can be read and filled by other classes in this package, such as the
 * response handlers and listeners that are built with this activity.
 */
@SuppressLint("ResourceAsColor")
public class HomeShopActivity extends BaseActivity implements OnClickListener {
	
	private TextView searchEdit;
	private RelativeLayout voiceSearchLayout;
	private TextView hintText;//动画文本
	private TextView hintButton;//链接按钮
	private TextView quickEventButton;// 赛事
	private TextView quickFoodButton;// 美食
	private TextView quickMessageButton;//消息
	private TextView quickQrcodeButton;//二维码
	private TextView quickOrderButton;//订单
	private TextView quickMovieButton;// 电影
	private TextView quickCollectionButton;//收藏
	private TextView quickKefuButton;//客服
	/**
	 * Spinner row of the home goods list. It lives in homeLoadingView, which initHomeView adds as
	 * the list's footer.
	 */
	LinearLayout loadingLayout;
	/**
	 * Text in the same home footer, next to loadingLayout, inflated from the same loading_lay
	 * layout.
	 */
	TextView noGoodsText;
	private RelativeLayout categoryReturnLayout;
	private TextView categoryTitle;
	private TextView categoryTitleName;
	private RelativeLayout categorySearchLayout;
	private TextView brandStreetTitle2;
	TextView brandStreetName2;
	TextView brandStreetName3;
	private RelativeLayout brandStreetTitleLayout2;
	private RelativeLayout brandStreetTitleLayout3;
	ImageView brandStreetLogo1;
	ImageView brandStreetLogo2;
	ImageView brandStreetLogo3;
	ImageView brandStreetLogo4;
	ImageView brandStreetLogo5;
	ImageView brandStreetLogo6;
	ImageView brandStreetLogo7;
	RelativeLayout earlyListeningLayout;
	TextView earlyDayText;
	TextView earlyHourText;
	TextView earlyMinuteText;
	TextView earlySecondText;
	ImageView earlyLogo;
	TextView earlyDescribeText;
	TextView earlyOriginalPriceText;
	TextView earlyDiscountPriceText;
	private ImageView recommendedGoodsImage;
	private TextView hotMarketTitle;
	private RelativeLayout hotMarketLayout1;
	private RelativeLayout hotMarketLayout2;
	private RelativeLayout hotMarketLayout3;
	private RelativeLayout hotMarketLayout4;
	private RelativeLayout hotMarketLayout5;
	TextView hotMarketName1;
	TextView hotMarketName2;
	TextView hotMarketName3;
	TextView hotMarketName4;
	TextView hotMarketName5;
	TextView hotMarketDescribe1;
	TextView hotMarketDescribe2;
	TextView hotMarketDescribe3;
	TextView hotMarketDescribe4;
	TextView hotMarketDescribe5;
	ImageView hotMarketLogo1;
	ImageView hotMarketLogo2;
	ImageView hotMarketLogo3;
	ImageView hotMarketLogo4;
	ImageView hotMarketLogo5;
	HomeGoodsAdapter goodsAdapter;
	/**
	 * Footer view of the brand list, inflated from the same loading_lay layout as the home footer,
	 * so the brand page has its own spinner and no-goods text.
	 */
	private View brandLoadingView;
	TextView brandNoGoodsText;
	LinearLayout brandLoadingLayout;
	BrandShopAdapter brandAdapter;
	private RelativeLayout cartReturnLayout;
	private TextView cartTitle;
	private TextView cartTitleName;
	RelativeLayout cartEditLayout;
	RelativeLayout cartEmptyLayout;
	TextView cartEditText;
	private TextView cartGoShoppingButton;
	ListView cartListView;
	ShoppingCartAdapter cartAdapter;
	ListView categoryListView;
	ListView categoryDetailListView;
	ImageView billboardImage;
	CategoryAdapter categoryAdapter;
	CategoryDetailAdapter categoryDetailAdapter;
	private RelativeLayout brandReturnLayout;
	private TextView brandTitle;
	private TextView brandTitleName;
	ListView brandListView;
	private ImageView brandHeaderImage;
	private RelativeLayout recommendedBrandLayout1;
	private RelativeLayout recommendedBrandLayout2;
	private RelativeLayout recommendedBrandLayout3;
	private RelativeLayout recommendedBrandLayout4;
	private RelativeLayout recommendedBrandLayout5;
	private RelativeLayout recommendedBrandLayout6;
	ImageView recommendedBrandImage1;
	ImageView recommendedBrandImage2;
	ImageView recommendedBrandImage3;
	ImageView recommendedBrandImage4;
	ImageView recommendedBrandImage5;
	ImageView recommendedBrandImage6;
	TextView recommendedBrandName1;
	TextView recommendedBrandName2;
	TextView recommendedBrandName3;
	TextView recommendedBrandName4;
	TextView recommendedBrandName5;
	TextView recommendedBrandName6;
	private TextView homeTabText;
	private TextView categoryTabText;
	private TextView brandTabText;
	private TextView cartTabText;
	private TextView myCenterTabText;
	private RelativeLayout myCenterHeadLayout;
	TextView myCenterSettingsButton;
	TextView myCenterAccountText;
	RoundImageView myCenterHeadImage;
	private RelativeLayout payStateLayout;
	private RelativeLayout deliveryStateLayout;
	private RelativeLayout receiveStateLayout;
	private RelativeLayout evaluationStateLayout;
	private RelativeLayout refundStateLayout;
	TextView payStateCount;
	TextView deliveryStateCount;
	TextView receiveStateCount;
	TextView evaluationStateCount;
	TextView refundStateCount;
	private TextView myAddressText;
	private TextView myOrderText;
	private TextView myStoreText;
	private TextView myProductText;
	private TextView myMessageText;
	private TextView myFoodText;
	private TextView myMovieText;
	private TextView myAfterServiceText;
	private TextView myAboutText;
	
	private ViewPager mainPager;
	/**
	 * The five main page views in tab order (home, category, brand, cart, my center). Their
	 * positions are the indices used by TabClickListener, selectSection and setPrimaryItem.
	 */
	private ArrayList<View> pageViews;
	private View homePageView;
	private View categoryPageView;
	private View brandPageView;
	private View cartPageView;
	View myCenterPageView;
	ListView homeGoodsList;
	NewPullToRefreshView homePullToRefresh;

	NewPullToRefreshView brandPullToRefresh;
	
	/**
	 * Created in initHomeView as a BannerMessageHandler bound to this activity, before any banner
	 * thread is started.
	 */
	Handler bannerHandler;
	
	/**
	 * Banner entries parsed from the cached banner JSON by loadHomeBanners. It stays null until a
	 * response with code 1000 arrives. The last entry also drives the recommended-goods image and
	 * its click.
	 */
	ArrayList<ParamMap<String, Object>> bannerList = null;
	
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. onKeyDown compares
	 * it with the current time to decide whether a second press exits.
	 */
	private long lastBackTime;
	
	
	private PullDoorView adPullDoorView;
	
	private View homeLoadingView;
	private View homeHeadView;
	private View brandHeadView;
	private View billboardView;

	private LinearLayout bannerContainer;
	ViewPager bannerPager;
	BannerPagerAdapter bannerAdapter;
	private List<View> bannerViews;
	private ImageView[] pointImages;
	private ImageView pointImage;
	/**
	 * Index of the banner page that should show. It is an AtomicInteger because the page-change
	 * listener writes it while advanceBanner, which blocks for two seconds per step, steps it.
	 */
	AtomicInteger bannerIndex = new AtomicInteger(0);
	boolean bannerRunning = false;

	/**
	 * 截短名称或描述文本
	 */
	private String shortenText(String text, String type) {
		// Cuts a "name" to at most 4 characters and a "describe" to at most 6; any other type
		// returns the text unchanged. For example, "Weekend Deals" as a name becomes "Week", and
		// as a describe it becomes "Weeken". A null text throws on length(), so callers check for
		// null first.
		if (type.equals("name")) {
			if (text.length() > 4) {
				text = text.substring(0, 4);
			}
		} else if (type.equals("describe") && text.length() > 6) {
			text = text.substring(0, 6);
		}
		return text;
	}

	/**
	 * Shows a full-screen pull door ad, chosen at random from the JSON list cached in preferences,
	 * and a call button when that ad carries a link value. With no cached list, the ad view is
	 * hidden and nothing else is set up.
	 */
	private void initAdBanner() {

		adPullDoorView = (PullDoorView) findViewById(R.id.myImage);
		hintText = (TextView) findViewById(R.id.tv_hint); // 动画文本
		hintButton = (TextView) findViewById(R.id.btn_hint); // 链接按钮

		// The hint text pulses between 20% and full opacity. Each half-cycle takes 1.5 s, and the
		// animation reverses forever.
		Animation alpha = new AlphaAnimation(0.2f, 1.0f);
		alpha.setDuration(1500);
		alpha.setRepeatMode(Animation.REVERSE);
		alpha.setRepeatCount(Animation.INFINITE);
		hintText.startAnimation(alpha);

		String advertising = PreferenceHelper.getInstance().getPreferences().getString("guang_gao", "");
		// An empty preference hides the ad view and skips all parsing below.
		if (advertising == null || advertising.equals("") || advertising.length() == 0) {
			adPullDoorView.setVisibility(View.GONE);
		} else {
			HashMap adMap = JsonRequestBuilder.parse(advertising, new ListTypeToken(this));

			// The parsed "result" list must hold at least one entry, because the code below reads
			// entry size - 1 without checking.
			ArrayList<ParamMap<String, Object>> adArray = (ArrayList) adMap.get("result");

			// Picks a 1-based position in the range 1..n: Math.random() lies in [0, 1), so 1 + r*n
			// truncates to an integer from 1 to n. With n = 3 and r = 0.7, the value is 1 + 2.1 =
			// 3.1, which becomes 3, and index 2 is used below.
			int size = (int) (1 + Math.random() * adArray.size());

			Bitmap adBitmap = ImageUtils.loadBitmap((String) adArray.get(size - 1).get("picture"), this);
			// If the picture can't be loaded into a bitmap, the ad view is hidden, but the link
			// button below is still set up from the same entry.
			if (adBitmap != null) {
				adPullDoorView.setBgImage(adBitmap);
				adPullDoorView.setVisibility(View.VISIBLE);
			} else {
				adPullDoorView.setVisibility(View.GONE);
			}

			// The entry's "link" value is used as a phone number for the hint button. An empty
			// value hides the button.
			String phone = (String) adArray.get(size - 1).get("link");
			if (phone == null || phone.equals("") || phone.length() == 0) {
				hintButton.setVisibility(View.GONE);
			} else {
				hintButton.setVisibility(View.VISIBLE);
				hintButton.setOnClickListener(new PhoneLinkClickListener(this, phone));
			}
		}
	}
	
	/**
	 * Binds the bottom tabs to the main pager. Each TabClickListener carries the page index 0 to
	 * 4, in the same order in which initPages adds the page views.
	 */
	private void initTabs() {
		mainPager = (ViewPager) findViewById(R.id.pager);
		
		homeTabText = (TextView) findViewById(R.id.home_page_title);
		categoryTabText = (TextView) findViewById(R.id.category_title);
		brandTabText = (TextView) findViewById(R.id.brand_title);
		cartTabText = (TextView) findViewById(R.id.shopping_cart_title);
		myCenterTabText = (TextView) findViewById(R.id.myCenter_title);

		// Home starts highlighted because initPages opens the pager on page 0.
		setTopDrawable(homeTabText, R.drawable.home_page_log2, HomeStoreActivity.HIGHLIGHT_COLOR);
		homeTabText.setFocusable(true);
		
		homeTabText.setOnClickListener(new TabClickListener(0));
		categoryTabText.setOnClickListener(new TabClickListener(1));
		brandTabText.setOnClickListener(new TabClickListener(2));
		cartTabText.setOnClickListener(new TabClickListener(3));
		myCenterTabText.setOnClickListener(new TabClickListener(4));
		
	}
	
	/**
	 * Inflates the home page, its list header (quick menu, brand street, early buy, recommended
	 * goods, hot market) and its loading footer, and wires every header click. Each listener is
	 * built with an action constant, and its onClick switches on that constant.
	 */
	@SuppressLint({"NewApi", "HandlerLeak"})
	private void initHomeView() {
		LayoutInflater inflater = getLayoutInflater();
		homePageView = inflater.inflate(R.layout.mall_home_page, null);
		homeHeadView = inflater.inflate(R.layout.mall_home_head_lan, null);//加载到主页
		homeLoadingView = inflater.inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout) homeLoadingView.findViewById(R.id.loading_lay);
		noGoodsText = (TextView) homeLoadingView.findViewById(R.id.noGoods);

		// The search box is a TextView that opens SearchActivity when tapped; it is not edited in
		// place.
		searchEdit = (TextView) homePageView.findViewById(R.id.home_shops_search_edit);
		voiceSearchLayout = (RelativeLayout) homePageView.findViewById(R.id.home_shops_voice_search);
		
		quickEventButton = (TextView) homeHeadView.findViewById(R.id.quick_event); 	///加载头部View
		quickFoodButton = (TextView) homeHeadView.findViewById(R.id.quick_food);
		quickMessageButton = (TextView) homeHeadView.findViewById(R.id.quick_message_ima);
		quickQrcodeButton = (TextView) homeHeadView.findViewById(R.id.quick_qrcode_button);
		quickOrderButton = (TextView) homeHeadView.findViewById(R.id.quick_order);
		quickMovieButton = (TextView) homeHeadView.findViewById(R.id.quick_movie);
		quickCollectionButton = (TextView) homeHeadView.findViewById(R.id.quick_collection);
		quickKefuButton = (TextView) homeHeadView.findViewById(R.id.quick_kefu);
		
		quickEventButton.setOnClickListener(new QuickMenuClickListener(QuickMenuClickListener.QUICK_EVENT));
		quickFoodButton.setOnClickListener(new QuickMenuClickListener(QuickMenuClickListener.QUICK_FOOD));
		quickMessageButton.setOnClickListener(new QuickMenuClickListener(QuickMenuClickListener.QUICK_MESSAGE));
		quickQrcodeButton.setOnClickListener(new QuickMenuClickListener(QuickMenuClickListener.QUICK_QRCODE));
		quickOrderButton.setOnClickListener(new QuickMenuClickListener(QuickMenuClickListener.QUICK_ORDER));
		quickMovieButton.setOnClickListener(new QuickMenuClickListener(QuickMenuClickListener.QUICK_MOVIE));
		quickCollectionButton.setOnClickListener(new QuickMenuClickListener(QuickMenuClickListener.QUICK_COLLECTION));
		quickKefuButton.setOnClickListener(new QuickMenuClickListener(QuickMenuClickListener.QUICK_KEFU));
		searchEdit.setOnClickListener(new QuickMenuClickListener(QuickMenuClickListener.QUICK_SEARCH_BOX));
		voiceSearchLayout.setOnClickListener(new QuickMenuClickListener(QuickMenuClickListener.QUICK_VOICE));

		brandStreetTitle2 = (TextView) homeHeadView.findViewById(R.id.brand_street_title2);
		brandStreetName2 = (TextView) homeHeadView.findViewById(R.id.brand_street_name2);
		brandStreetName3 = (TextView) homeHeadView.findViewById(R.id.brand_street_name3);
		brandStreetTitleLayout2 = (RelativeLayout) homeHeadView.findViewById(R.id.brand_street_log_title2);
		brandStreetTitleLayout3 = (RelativeLayout) homeHeadView.findViewById(R.id.brand_street_log_title3);
		brandStreetLogo1 = (ImageView) homeHeadView.findViewById(R.id.brand_street_log1);
		brandStreetLogo2 = (ImageView) homeHeadView.findViewById(R.id.brand_street_log2);
		brandStreetLogo3 = (ImageView) homeHeadView.findViewById(R.id.brand_street_log3);
		brandStreetLogo4 = (ImageView) homeHeadView.findViewById(R.id.brand_street_log4);
		brandStreetLogo5 = (ImageView) homeHeadView.findViewById(R.id.brand_street_log5);
		brandStreetLogo6 = (ImageView) homeHeadView.findViewById(R.id.brand_street_log6);
		brandStreetLogo7 = (ImageView) homeHeadView.findViewById(R.id.brand_street_log7);
		
		// The brand street title switches to the brand tab. Slots 2 and 3 take clicks on their
		// title layouts, and logos 2 and 3 get no listener of their own.
		brandStreetTitle2.setOnClickListener(new QuickMenuClickListener(QuickMenuClickListener.BRAND_STREET_ENTRANCE));
		brandStreetLogo1.setOnClickListener(new PromotionClickListener(PromotionClickListener.BRAND_STREET1));
		brandStreetTitleLayout2.setOnClickListener(new PromotionClickListener(PromotionClickListener.BRAND_STREET2));
		brandStreetTitleLayout3.setOnClickListener(new PromotionClickListener(PromotionClickListener.BRAND_STREET3));
		brandStreetLogo4.setOnClickListener(new PromotionClickListener(PromotionClickListener.BRAND_STREET4));
		brandStreetLogo5.setOnClickListener(new PromotionClickListener(PromotionClickListener.BRAND_STREET5));
		brandStreetLogo6.setOnClickListener(new PromotionClickListener(PromotionClickListener.BRAND_STREET6));
		brandStreetLogo7.setOnClickListener(new PromotionClickListener(PromotionClickListener.BRAND_STREET7));

		earlyListeningLayout = (RelativeLayout) homeHeadView.findViewById(R.id.start_early_listening_lay);
		earlyDayText = (TextView) homeHeadView.findViewById(R.id.start_early_day);
		earlyHourText = (TextView) homeHeadView.findViewById(R.id.start_early_hour);
		earlyMinuteText = (TextView) homeHeadView.findViewById(R.id.start_early_minute);
		earlySecondText = (TextView) homeHeadView.findViewById(R.id.start_early_second);
		earlyLogo = (ImageView) homeHeadView.findViewById(R.id.start_early_log);
		earlyDescribeText =(TextView) homeHeadView.findViewById(R.id.start_early_describe);
		earlyOriginalPriceText = (TextView) homeHeadView.findViewById(R.id.start_early_original_price);
		earlyDiscountPriceText = (TextView) homeHeadView.findViewById(R.id.start_early_discount_price);
		
		earlyListeningLayout.setOnClickListener(new PromotionClickListener(PromotionClickListener.EARLY_LISTENING));
		
		// The handler exists before the first initBanner call, which can only come later from
		// setPrimaryItem.
		bannerHandler = new BannerMessageHandler(this);
		
		recommendedGoodsImage = (ImageView) homeHeadView.findViewById(R.id.recommended_goods);
		recommendedGoodsImage.setOnClickListener(new QuickMenuClickListener(QuickMenuClickListener.RECOMMENDED_GOODS));
		
		hotMarketTitle = (TextView) homeHeadView.findViewById(R.id.hot_market_title);
		hotMarketLayout1 = (RelativeLayout) homeHeadView.findViewById(R.id.hot_market_lay_child1);
		hotMarketLayout2 = (RelativeLayout) homeHeadView.findViewById(R.id.hot_market_lay_child2);
		hotMarketLayout3 = (RelativeLayout) homeHeadView.findViewById(R.id.hot_market_lay_child3);
		hotMarketLayout4 = (RelativeLayout) homeHeadView.findViewById(R.id.hot_market_lay_child4);
		hotMarketLayout5 = (RelativeLayout) homeHeadView.findViewById(R.id.hot_market_lay_child5);
		hotMarketName1 = (TextView) homeHeadView.findViewById(R.id.hot_market_lay_child_name1);
		hotMarketName2 = (TextView) homeHeadView.findViewById(R.id.hot_market_lay_child_name2);
		hotMarketName3 = (TextView) homeHeadView.findViewById(R.id.hot_market_lay_child_name3);
		hotMarketName4 = (TextView) homeHeadView.findViewById(R.id.hot_market_lay_child_name4);
		hotMarketName5 = (TextView) homeHeadView.findViewById(R.id.hot_market_lay_child_name5);
		hotMarketDescribe1 = (TextView) homeHeadView.findViewById(R.id.hot_market_lay_child_describe1);
		hotMarketDescribe2 = (TextView) homeHeadView.findViewById(R.id.hot_market_lay_child_describe2);
		hotMarketDescribe3 = (TextView) homeHeadView.findViewById(R.id.hot_market_lay_child_describe3);
		hotMarketDescribe4 = (TextView) homeHeadView.findViewById(R.id.hot_market_lay_child_describe4);
		hotMarketDescribe5 = (TextView) homeHeadView.findViewById(R.id.hot_market_lay_child_describe5);
		hotMarketLogo1 = (ImageView) homeHeadView.findViewById(R.id.hot_market_lay_child_log1);
		hotMarketLogo2 = (ImageView) homeHeadView.findViewById(R.id.hot_market_lay_child_log2);
		hotMarketLogo3 = (ImageView) homeHeadView.findViewById(R.id.hot_market_lay_child_log3);
		hotMarketLogo4 = (ImageView) homeHeadView.findViewById(R.id.hot_market_lay_child_log4);
		hotMarketLogo5 = (ImageView) homeHeadView.findViewById(R.id.hot_market_lay_child_log5);
		
		hotMarketTitle.setOnClickListener(new PromotionClickListener(PromotionClickListener.HOT_MARKET_TITLE));
		hotMarketLayout1.setOnClickListener(new PromotionClickListener(PromotionClickListener.HOT_MARKET1));
		hotMarketLayout2.setOnClickListener(new PromotionClickListener(PromotionClickListener.HOT_MARKET2));
		hotMarketLayout3.setOnClickListener(new PromotionClickListener(PromotionClickListener.HOT_MARKET3));
		hotMarketLayout4.setOnClickListener(new PromotionClickListener(PromotionClickListener.HOT_MARKET4));
		hotMarketLayout5.setOnClickListener(new PromotionClickListener(PromotionClickListener.HOT_MARKET5));
		
		homeGoodsList = (ListView) homePageView.findViewById(R.id.home_goods_list);
		homePullToRefresh = (NewPullToRefreshView) homePageView.findViewById(R.id.mallhome_PullToRefreshView);
		// Header and footer are added here, before any adapter is set on this list; older Android
		// versions throw if addHeaderView is called after setAdapter.
		homeGoodsList.addHeaderView(homeHeadView);
		homeGoodsList.addFooterView(homeLoadingView);
		homeGoodsList.setOnScrollListener(new HomeListScrollListener(this));
	}
	
	/*
	 * 初始化BANNER
	 */
	private synchronized void initBanner() {

		// Builds the banner pager in code and puts it into the header's container. It then starts
		// BannerCycleThread and a thread running BannerLoaderRunnable, both bound to this
		// activity. The method is synchronized on the activity.
		bannerContainer = (LinearLayout) homeHeadView.findViewById(R.id.view_pager_content);
		// While a finger is on the banner, the list and the main pager leave its drags to it.
		bannerPager = new ViewPager(this) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent event) {
				getParent().requestDisallowInterceptTouchEvent(true);
				return super.dispatchTouchEvent(event);
			}
		};
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int currentWidth = dm.widthPixels;
		int currentHeight = dm.heightPixels;
		// The banner spans the full screen width and a quarter of the screen height. On a
		// 1080×1920 display, for example, that is 1080×(1920*1/4) = 1080×480 px. Integer math
		// multiplies first and then divides.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(currentWidth, currentHeight * 1 / 4);
		bannerPager.setLayoutParams(lp);
		bannerContainer.addView(bannerPager);
		BannerCycleThread cycleThread = new BannerCycleThread(this);
		cycleThread.start();
		new Thread(new BannerLoaderRunnable(this)).start();
	}
	/**
	 * 数据适配器
	 */
	final class BannerPagerAdapter extends PagerAdapter {

		/**
		 * Serves the banner image views as pages. getCount and the item methods read this
		 * adapter's own list, not the activity's pageViews.
		 */
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * This field shadows the activity's pageViews, which holds the five main tabs. Inside this
		 * adapter, the name refers to the banner views.
		 */
		List<View> pageViews = null;
		
		public BannerPagerAdapter(List<View> pageViews) {
			super();
			this.pageViews = pageViews;
		}

		/**
		 * The view is removed by position from the adapter's list, so the list must not change
		 * while the pager is showing.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		/**
		 * Each page view is added at index 0 of the pager and returned as its own key, which is
		 * why isViewFromObject compares the two by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);

			// A fresh click listener with the page position is attached each time the page is
			// instantiated. BannerPageClickListener uses that position to index bannerList.
			pageViews.get(position).setOnClickListener(new BannerPageClickListener(this, position));
			return pageViews.get(position);
		}

	}
	/**
	 * 切换banner引导监听
	 * 
	 */
	final class BannerPageChangeListener implements OnPageChangeListener {
		/**
		 * Only page selection matters to the banner, so the scroll callbacks are left empty.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		/**
		 * Stores the swiped-to page in bannerIndex, which advanceBanner then steps on from. It
		 * also marks dot index focused and every other dot unfocused.
		 */
		@Override
		public void onPageSelected(int index) {
			bannerIndex.getAndSet(index);
			for (int i = 0; i < pointImages.length; i++) {
				pointImages[index].setBackgroundResource(R.drawable.point_focused);
				if (index != i) {
					pointImages[i].setBackgroundResource(R.drawable.point_unfocused);
				}
			}
		}

	}
	
	/**
	 * Moves bannerIndex one page forward, wrapping past the last dot, and then blocks the calling
	 * thread for 2 s. pointImages must already exist, so initPointIndicators has to run first.
	 */
	final void advanceBanner() {
		
		bannerIndex.incrementAndGet();
		
		// Wraps by subtracting the dot count. With 3 dots and index 2, the increment gives 3,
		// which is more than 2, so 3 - 3 = 0 and the cycle restarts at the first page.
		if (bannerIndex.get() > pointImages.length -1) {
			bannerIndex.getAndAdd(-(pointImages.length));
		}
		// An interrupt only cuts the pause short. It is swallowed here, and the index change above
		// has already happened.
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}
	
	/**
	 * Builds one ImageView per banner entry, then wraps the views in a new BannerPagerAdapter. The
	 * adapter is not attached to bannerPager here.
	 */
	final void initBannerViews() {

		bannerViews = new ArrayList<View>();

		// With no banners, a single default picture is shown. bannerState is set to 1, which keeps
		// setPrimaryItem from calling initBanner again until loadHomeBanners resets the state to
		// 0.
		if (bannerList == null || bannerList.size() == 0 || bannerList.equals("")) {
			bannerState = 1;
			ImageView bannerView = new ImageView(this);

			bannerView.setScaleType(ScaleType.CENTER_CROP);
			bannerView.setBackgroundResource(R.drawable.default_pic);
			bannerViews.add(bannerView);
		} else {
			// The last banner entry's picture also fills the recommended-goods image. This matches
			// RECOMMENDED_GOODS in QuickMenuClickListener, which opens the last entry's id.
			if (bannerList.get(bannerList.size()-1).get("pic") != null) {
				loadImage(bannerList.get(bannerList.size()-1).get("pic").toString(), recommendedGoodsImage, ScaleType.CENTER_CROP);
			}

			for (int i = 0; i < bannerList.size(); i++) {
				ImageView bannerView = new ImageView(this);
				bannerView.setScaleType(ScaleType.FIT_XY);

				// Entries without "pic" still get a page, left blank, so page positions stay equal
				// to bannerList indices.
				if (bannerList.get(i).get("pic") != null) {
					loadImage(bannerList.get(i).get("pic").toString(), bannerView, ScaleType.CENTER_CROP);
				}
				bannerViews.add(bannerView);

			}
		}

		bannerAdapter = new BannerPagerAdapter(bannerViews);
	}
	
	/**
	 * Adds one 10×10 px dot per banner view, with 5 px left and right margins, and focuses the
	 * first dot. The array is sized from bannerViews, so initBannerViews must run first.
	 */
	final void initPointIndicators() {
		ViewGroup group = (ViewGroup) homeHeadView.findViewById(R.id.viewGroup);
		pointImages = new ImageView[bannerViews.size()];
		for (int i = 0; i < bannerViews.size(); i++) {
			pointImage = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(10, 10));
			lp.setMargins(5, 0, 5, 0);
			pointImage.setLayoutParams(lp);
			pointImages[i] = pointImage;
			if (i == 0) {
				pointImages[i].setBackgroundResource(R.drawable.point_focused);
			} else {
				pointImages[i].setBackgroundResource(R.drawable.point_unfocused);
			}
			group.addView(pointImages[i]);
		}
	}
	
	/**
	 * Inflates the category page: a left list of top categories, and a right detail list whose
	 * header is the billboard view. Its data is loaded later, in setPrimaryItem case 1.
	 */
	private void initCategoryView() {
		LayoutInflater mInflater = getLayoutInflater();
		categoryPageView = mInflater.inflate(R.layout.mall_category_page, null);
		billboardView = mInflater.inflate(R.layout.view_category_billboards, null);

		categoryReturnLayout = (RelativeLayout) categoryPageView.findViewById(R.id.left_return_btn);
		categoryTitle = (TextView) categoryPageView.findViewById(R.id.the_title);
		categoryTitleName = (TextView) categoryPageView.findViewById(R.id.title_name);

		// INVISIBLE keeps the back button and the title in the layout's measurements while hiding
		// them. The brand and cart pages use GONE for the same views.
		categoryReturnLayout.setVisibility(View.INVISIBLE);
		categoryTitle.setVisibility(View.INVISIBLE);
		categoryTitleName.setVisibility(View.VISIBLE);
		categoryTitleName.setText(getResources().getString(R.string.category));
		
		categorySearchLayout = (RelativeLayout) categoryPageView.findViewById(R.id.mall_category_search_lay);
		categoryListView = (ListView) categoryPageView.findViewById(R.id.category_list_container);
		categoryDetailListView = (ListView) categoryPageView.findViewById(R.id.category_detail_container);
		billboardImage = (ImageView) billboardView.findViewById(R.id.view_category_billboards_pic);


		categorySearchLayout.setOnClickListener(new ShortcutClickListener(ShortcutClickListener.CATEGORY_SEARCH));
		
		categoryDetailListView.addHeaderView(billboardView);
	}
	
	/**
	 * Inflates the brand page with a header (a large image and six recommended-brand slots) and a
	 * loading footer. Slot n opens index n-1 of UserSession.brandList through
	 * ShortcutClickListener.
	 */
	private void initBrandView() {
		LayoutInflater mInflater = getLayoutInflater();
		brandPageView = mInflater.inflate(R.layout.mall_brand_page, null);
		brandHeadView = mInflater.inflate(R.layout.view_brand_head_lan, null);
		brandLoadingView = mInflater.inflate(R.layout.loading_lay, null);
		
		brandLoadingLayout = (LinearLayout) brandLoadingView.findViewById(R.id.loading_lay);
		brandNoGoodsText = (TextView) brandLoadingView.findViewById(R.id.noGoods);
		
		brandReturnLayout = (RelativeLayout) brandPageView.findViewById(R.id.left_return_btn);
		brandTitle = (TextView) brandPageView.findViewById(R.id.the_title);
		brandTitleName = (TextView) brandPageView.findViewById(R.id.title_name);

		brandReturnLayout.setVisibility(View.GONE);
		brandTitle.setVisibility(View.GONE);
		brandTitleName.setVisibility(View.VISIBLE);
		brandTitleName.setText(getResources().getString(R.string.brand));
		
		brandHeaderImage = (ImageView) brandHeadView.findViewById(R.id.mall_brand_recommended_imag);
		recommendedBrandLayout1 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay1);
		recommendedBrandLayout2 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay2);
		recommendedBrandLayout3 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay3);
		recommendedBrandLayout4 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay4);
		recommendedBrandLayout5 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay5);
		recommendedBrandLayout6 = (RelativeLayout) brandHeadView.findViewById(R.id.brand_recommended_lay6);
		recommendedBrandImage1 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag1);
		recommendedBrandImage2 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag2);
		recommendedBrandImage3 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag3);
		recommendedBrandImage4 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag4);
		recommendedBrandImage5 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag5);
		recommendedBrandImage6 = (ImageView) brandHeadView.findViewById(R.id.brand_recommended_imag6);
		recommendedBrandName1 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name1);
		recommendedBrandName2 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name2);
		recommendedBrandName3 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name3);	
		recommendedBrandName4 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name4);
		recommendedBrandName5 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name5);
		recommendedBrandName6 = (TextView) brandHeadView.findViewById(R.id.brand_recommended_name6);
		
		brandHeaderImage.setOnClickListener(new ShortcutClickListener(ShortcutClickListener.BRAND_HEADER));
		recommendedBrandLayout1.setOnClickListener(new ShortcutClickListener(ShortcutClickListener.RECOMMENDED_BRAND_LAY1));
		recommendedBrandLayout2.setOnClickListener(new ShortcutClickListener(ShortcutClickListener.RECOMMENDED_BRAND_LAY2));
		recommendedBrandLayout3.setOnClickListener(new ShortcutClickListener(ShortcutClickListener.RECOMMENDED_BRAND_LAY3));
		recommendedBrandLayout4.setOnClickListener(new ShortcutClickListener(ShortcutClickListener.RECOMMENDED_BRAND_LAY4));
		recommendedBrandLayout5.setOnClickListener(new ShortcutClickListener(ShortcutClickListener.RECOMMENDED_BRAND_LAY5));
		recommendedBrandLayout6.setOnClickListener(new ShortcutClickListener(ShortcutClickListener.RECOMMENDED_BRAND_LAY6));
		brandListView = (ListView) brandPageView.findViewById(R.id.mall_brand_list_shops);
		brandListView.addHeaderView(brandHeadView);
		brandPullToRefresh = (NewPullToRefreshView) brandPageView.findViewById(R.id.mallbrand_PullToRefreshView);
		// The footer is added after the header and, as on the home list, before any adapter is
		// set.
		brandListView.addFooterView(brandLoadingView);
		brandListView.setOnScrollListener(new BrandListScrollListener(this));
	}
	
	/**
	 * Starts the cart page with an empty session cart. items is cleared, and goods and shops are
	 * fresh empty maps. The same reset runs before every cart load in setPrimaryItem and onStart.
	 */
	@SuppressLint("HandlerLeak")
	private void initCartView() {
		
		UserSession.cartItems = null;
		UserSession.cartGoods = null;
		UserSession.cartShops = null;
		UserSession.cartGoods = new HashMap<>();
		UserSession.cartShops = new HashMap<>();
		
		LayoutInflater mInflater = getLayoutInflater();
		cartPageView = mInflater.inflate(R.layout.mall_shopping_cart_page, null);

		cartReturnLayout = (RelativeLayout) cartPageView.findViewById(R.id.left_return_btn);
		cartReturnLayout.setVisibility(View.GONE);
		cartTitle = (TextView) cartPageView.findViewById(R.id.the_title);
		cartTitle.setVisibility(View.GONE);
		cartTitleName = (TextView) cartPageView.findViewById(R.id.title_name);
		cartTitleName.setVisibility(View.VISIBLE);
		cartTitleName.setText(getResources().getString(R.string.shopping_cart));
		cartEditLayout = (RelativeLayout) cartPageView.findViewById(R.id.editor_btn);
		cartEditLayout.setVisibility(View.VISIBLE);
		
		cartEditText = (TextView) cartPageView.findViewById(R.id.editor_btn_text);
		
		cartEmptyLayout = (RelativeLayout) cartPageView.findViewById(R.id.mall_shopcar_noshoping);
		cartGoShoppingButton = (TextView) cartPageView.findViewById(R.id.mall_shopcar_go_shopping);
		cartListView = (ListView) cartPageView.findViewById(R.id.mall_shopcar_listview);

		cartGoShoppingButton.setOnClickListener(new ShortcutClickListener(ShortcutClickListener.GO_SHOPPING));
		// The edit button is handled by CartEditClickListener, which is built with this activity.
		// cartHandler below takes the cart's messages.
		cartEditLayout.setOnClickListener(new CartEditClickListener(this));
		
		cartHandler = new CartMessageHandler(this);
	}
	
	/**
	 * Inflates the personal center page and wires its 16 actions to MyCenterClickListener. The
	 * handler is created first because SettingsPopup is given it at construction.
	 */
	@SuppressLint("HandlerLeak")
	private void initMyCenterView() {
		LayoutInflater mInflater = getLayoutInflater();
		myCenterPageView = mInflater.inflate(R.layout.mall_my_center_page, null);

		myCenterHandler = new MyCenterMessageHandler(this);
		settingsPopup = new SettingsPopup(this, myCenterHandler);
		
		myCenterSettingsButton = (TextView) myCenterPageView.findViewById(R.id.mycenter_editor_btn);
		myCenterSettingsButton.setText(getResources().getString(R.string.set_up));
		myCenterAccountText = (TextView) myCenterPageView.findViewById(R.id.mall_myaccount_num);//账户电话
		myCenterHeadLayout = (RelativeLayout) myCenterPageView.findViewById(R.id.mall_mycenter_head);
		DampView myHeadScrollView = (DampView) myCenterPageView.findViewById(R.id.mall_mycenter_scrollview);
		// DampView gets the head layout so the scroll view can act on it while scrolling.
		myHeadScrollView.setView(myCenterHeadLayout);
		myCenterHeadImage = (RoundImageView) myCenterPageView.findViewById(R.id.mall_mycenter_head_image);
		payStateLayout = (RelativeLayout) myCenterPageView.findViewById(R.id.mycenter_state_nopay);
		deliveryStateLayout = (RelativeLayout) myCenterPageView.findViewById(R.id.mycenter_state_nodelivery);
		receiveStateLayout = (RelativeLayout) myCenterPageView.findViewById(R.id.mycenter_state_nogoods);
		
		evaluationStateLayout = (RelativeLayout) myCenterPageView.findViewById(R.id.mycenter_state_noevaluation);
		refundStateLayout = (RelativeLayout) myCenterPageView.findViewById(R.id.mycenter_state_norefund);
		payStateCount = (TextView) myCenterPageView.findViewById(R.id.mycenter_state_nopay_num);
		deliveryStateCount = (TextView) myCenterPageView.findViewById(R.id.mycenter_state_nodelivery_num);
		receiveStateCount = (TextView) myCenterPageView.findViewById(R.id.mycenter_state_nogoods_num);
		evaluationStateCount = (TextView) myCenterPageView.findViewById(R.id.mycenter_state_noevaluation_num);
		refundStateCount = (TextView) myCenterPageView.findViewById(R.id.mycenter_state_norefund_num);
		myAddressText = (TextView) myCenterPageView.findViewById(R.id.mall_myaddress);
		myOrderText = (TextView) myCenterPageView.findViewById(R.id.mall_myorder);
		myStoreText = (TextView) myCenterPageView.findViewById(R.id.mall_mystore);
		myProductText = (TextView) myCenterPageView.findViewById(R.id.mall_myproduct);
		myMessageText = (TextView) myCenterPageView.findViewById(R.id.mall_mymessage_box);
		myFoodText = (TextView) myCenterPageView.findViewById(R.id.mall_mythefood);
		myMovieText = (TextView) myCenterPageView.findViewById(R.id.mall_mylatest_movie);
		myAfterServiceText = (TextView) myCenterPageView.findViewById(R.id.mall_myafter_service);
		myAboutText = (TextView) myCenterPageView.findViewById(R.id.mall_myabout_our);

		// Two leading tabs indent every menu label.
		myAddressText.setText("\t\t" + getResources().getString(R.string.shipping_address));
		myOrderText.setText("\t\t" + getResources().getString(R.string.my_orders));
		myStoreText.setText("\t\t" + getResources().getString(R.string.collection_shops));
		myProductText.setText("\t\t" + getResources().getString(R.string.my_collection));
		myMessageText.setText("\t\t" + getResources().getString(R.string.the_message_box));
		myFoodText.setText("\t\t" + getResources().getString(R.string.hot_news));
		myMovieText.setText("\t\t" + getResources().getString(R.string.my_movie));
		myAfterServiceText.setText("\t\t" + getResources().getString(R.string.after_sales_service));
		myAboutText.setText("\t\t" + getResources().getString(R.string.about_us));
		
		
		myCenterSettingsButton.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.SETTINGS_BUTTON));
		payStateLayout.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.PAY_STATE));
		deliveryStateLayout.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.DELIVERY_STATE));
		receiveStateLayout.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.RECEIVE_STATE));
		evaluationStateLayout.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.EVALUATION_STATE));
		refundStateLayout.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.REFUND_STATE));
		myAddressText.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.MY_ADDRESS));
		myOrderText.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.MY_ORDER));
		myStoreText.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.MY_STORE));
		myProductText.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.MY_PRODUCT));
		myMessageText.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.MY_MESSAGE));
		myFoodText.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.MY_FOOD));
		myMovieText.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.MY_MOVIE));
		myAfterServiceText.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.MY_AFTER_SERVICE));
		myAboutText.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.MY_ABOUT));
		myCenterHeadImage.setOnClickListener(new MyCenterClickListener(MyCenterClickListener.HEAD_IMAGE));
	}
	
	/**
	 * 初始化主页面
	 */
	private void initPages() {
		// 初始化页面
		pageViews = new ArrayList<View>();
		// The order of these adds fixes the tab indices 0 to 4. All five init*View methods must
		// run before this point, or null views would be added.
		pageViews.add(homePageView);
		pageViews.add(categoryPageView);
		pageViews.add(brandPageView);
		pageViews.add(cartPageView);
		pageViews.add(myCenterPageView);

		mainPager.setAdapter(new HomePagerAdapter());
		mainPager.setCurrentItem(0);

		// Swipes restyle the tabs through TabPageChangeListener. Data loading is triggered
		// separately, from setPrimaryItem.
		mainPager.setOnPageChangeListener(new TabPageChangeListener());
	}
	
	/**
	 * Supplies the five main pages. It also fetches each page's data when that page becomes
	 * primary, which makes it the place where tab data loading starts.
	 */
	class HomePagerAdapter extends PagerAdapter {
		String sectionKey = "homePage";
		
		/**
		 * 100 matches no page, so the first setPrimaryItem call always sees a change and loads the
		 * home page.
		 */
		private int currentIndex = 100;

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		public int getCurrentPosition() {
			return currentIndex;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));

			return pageViews.get(position);
		}

		/**
		 * Records the page name in UserSession.currentPage and stores the index. An index outside
		 * 0 to 4 leaves currentPage as it was but still updates currentIndex.
		 */
		public void selectSection(int index) {
			switch (index) {
			case 0:
				UserSession.currentPage = "homePage";
				break;
			case 1:
				UserSession.currentPage = "category";
				break;
			case 2:
				UserSession.currentPage = "brand";
				break;
			case 3:
				UserSession.currentPage = "shoppingcart";
				break;
			case 4:
				UserSession.currentPage = "myCenter";
				break;
			default:
				break;
			}
			currentIndex = index;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}
		
		/**
		 * ViewPager calls setPrimaryItem on every layout and scroll pass. Comparing with
		 * currentIndex makes the loading below run only when the primary page has actually
		 * changed.
		 */
		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			super.setPrimaryItem(container, position, object);
			Log.i("setPrimaryItem", "position=="+ position);
			if (this.getCurrentPosition() != position) {
				// This switch has only a default branch, so it runs for any currentIndex value.
				switch (currentIndex) {
				default:
					selectSection(position);
					switch (position) {
					case 0: {
						// The banner is set up only when no list has been parsed, no load is in
						// flight and the state is idle. Both flags are set before initBanner
						// starts its threads.
						if (bannerList == null && !bannerLoading && bannerState == 0) {
							bannerLoading = true;
							bannerState = 1;
							initBanner();
						}
						// Brand street shops are requested with type "1". The flag is set before
						// the request, so switching tabs again does not send a second request.
						if (brandStreetList == null && !brandStreetLoading) {
							brandStreetLoading = true;
							loadShopList("1", (ViewGroup) homePageView, false);
						}
						if (UserSession.earlyBuyList == null && !earlyBuyLoading ) {
							earlyBuyLoading = true;
							loadEarlyBuy((ViewGroup) homePageView, false);
						}
						// The home page's hot market reuses the category request. requestType
						// "HomePage" is passed to the response handler so it knows which page
						// asked; the field is overwritten before every loadMallType call.
						if (categoryDataList == null && !homePageLoading) {
							homePageLoading = true;
							requestType = "HomePage";
							loadMallType("", (ViewGroup) homePageView, false, requestType);
						}
						// Empty id, action and clicknum values request the default goods list. The
						// pull-to-refresh listener below sends the same request.
						if (UserSession.goodsList == null && !goodsLoading) {
							goodsLoading = true;
							loadGoods("", "", "", (ViewGroup) homePageView,false);
						}
						
						// A new refresh listener replaces the old one each time home becomes
						// primary.
						homePullToRefresh.setOnHeaderRefreshListener(new HomeRefreshListener(this));
						}
						break;
					case 1:
						// Asks for categories the first time. While the list stays null or empty,
						// every later selection asks again. Example: on the first visit the flag
						// is false, so the first branch runs; on a second visit with no data, the
						// flag is true but the list is still null, so the second branch runs.
						if (categoryDataList == null && !mallTypeRequested) {
							mallTypeRequested = true;
							requestType = "MallType";
							loadMallType(getResources().getString(R.string.toast_reminder_colourful6), (ViewGroup)categoryPageView,false, requestType);
						} else if (categoryDataList == null || categoryDataList.size() == 0) {
							mallTypeRequested = true;
							requestType = "MallType";
							loadMallType(getResources().getString(R.string.toast_reminder_colourful6), (ViewGroup)categoryPageView,false, requestType);
						} else {
							// The adapter is built only once. On that first build, the details of
							// the first category are loaded with async set to true; later visits
							// only refresh the adapter.
							if (categoryAdapter == null){
								categoryAdapter = new CategoryAdapter(HomeShopActivity.this, categoryDataList);
								categoryListView.setAdapter(categoryAdapter);
								loadShops(true, categoryDataList.get(0).get("id").toString());
							} else {
								categoryAdapter.notifyDataSetChanged();
							}
							categoryListView.setOnItemClickListener(new CategoryItemClickListener(this));
							
						}
						break;
					case 2:
						// While homeShopDataLoaded is false, this test calls loadHomeShopData once
						// (when it returns null) or twice (to read size). That call parses the
						// cached shop JSON and sets the brand header image. The body leaves the
						// flag false.
						if (!homeShopDataLoaded && (loadHomeShopData() == null || loadHomeShopData().size() <=0 || homeShopData ==null)) {
							homeShopDataLoaded = false;
						}
						// The brand list is requested once with type "0". After that, only
						// pull-to-refresh reloads it.
						if (UserSession.brandList == null && !brandRequested) {
							brandRequested = true;
							loadShopListByType("0", "", "", (ViewGroup) brandPageView, false);
						}
                        brandPullToRefresh.setOnHeaderRefreshListener(new BrandRefreshListener(this));
						break;
					case 3:
						// A logged-out user sees the empty-cart layout with the edit button
						// hidden. A logged-in user gets a fresh session cart and a new cart
						// request on every selection of this tab.
						if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
							cartEditLayout.setVisibility(View.GONE);
							cartListView.setVisibility(View.GONE);
							cartEmptyLayout.setVisibility(View.VISIBLE);
						} else {
							UserSession.cartItems = null;
							UserSession.cartGoods = null;//清空原装购物车
							UserSession.cartShops = null;
							UserSession.cartGoods = new HashMap<>();
							UserSession.cartShops = new HashMap<>();//初始化新的购物车
							loadShoppingCart("", (ViewGroup) cartPageView,false);//请求新的购物车信息
						}
						break;
					case 4:
						// A logged-out user gets no order request here; onStart has already set
						// the guest labels on this page.
						if (UserSession.userInfo != null && UserSession.userInfo.get("token") != null && UserSession.userInfo.get("token").length() != 0) {
							// On this tab, order counts are fetched once per activity because
							// orderStatusRequested stays true. onStart requests them again on every start
							// while logged in.
							if (cartOrderInfo == null && !orderStatusRequested) {
								// The flag is set before the request, so later selections of this
								// tab do not send it again.
								orderStatusRequested = true;
								loadOrderStatus((ViewGroup) myCenterPageView,false);
							}
						}
						break;
					default:
						break;
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Restyles the tab bar when a swipe settles on a new page. Scroll callbacks are ignored.
	 */
	public class TabPageChangeListener implements OnPageChangeListener {
		
		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
	}
	
	
	/**
	 * Jumps the pager to its tab and restyles the bar. If the page actually changes,
	 * onPageSelected runs selectTab as well, and the second call gives the same result.
	 */
	private class TabClickListener implements OnClickListener {
		
		private int tabIndex = 0;
		
		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}

		@Override
		public void onClick(View v) {
			mainPager.setCurrentItem(tabIndex);
			 selectTab(tabIndex);
		}
	}
	
	/**
	 * 首页响应功能快捷方式
	 *
	 */
	private class QuickMenuClickListener implements OnClickListener {
		
		/**
		 * 100 matches no case. Every construction replaces it with one of the constants below.
		 */
		private int action = 100;
		
		public static final int QUICK_EVENT = 0;//赛事
		public static final int QUICK_FOOD = 1; //美食
		public static final int QUICK_MESSAGE = 2;//消息
		public static final int QUICK_QRCODE = 3;//二维码
		public static final int QUICK_ORDER = 4;//订单
		public static final int QUICK_MOVIE = 5;//电影
		public static final int QUICK_COLLECTION = 6;//收藏
		public static final int QUICK_KEFU = 7;//客服
		public static final int QUICK_SEARCH_BOX = 8;// 搜索框
		public static final int QUICK_VOICE = 9;//语音搜索
		public static final int BRAND_STREET_ENTRANCE = 10;
		public static final int RECOMMENDED_GOODS = 11;
		
		public QuickMenuClickListener(int action) {
			this.action = action;
		}
		
		/**
		 * Each case animates its own field view rather than v, then starts the target screen.
		 * Actions that need an account send a logged-out user to LoginActivity with "from" set to
		 * "home".
		 */
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (action) {
			case QUICK_EVENT:
				ViewAnimator.animateClick(quickEventButton, 0.85f);
				intent = new Intent(HomeShopActivity.this, MallEventListActivity.class);
				startActivity(intent);
				
				break;
			case QUICK_FOOD:
				ViewAnimator.animateClick(quickFoodButton, 0.85f);
				intent = new Intent(HomeShopActivity.this, HtmlActivity.class);
				intent.putExtra("addressUrl", "http://xw.qq.com");
				startActivity(intent);
				break;
			case QUICK_MESSAGE:
				ViewAnimator.animateClick(quickMessageButton, 0.85f);
				intent = new Intent();
				intent.setClass(HomeShopActivity.this, MessageBoxActivity.class);
				intent.putExtra("FROM_LAY", "shop_message");
				startActivity(intent);
				
				break;
			case QUICK_QRCODE:
				ViewAnimator.animateClick(quickQrcodeButton, 0.85f);//增加点击效果
				
				intent = new Intent(HomeShopActivity.this, BarCodeTestActivity.class);
	      		// The QR scanner receives the merchant id and the app's name.
	      		intent.putExtra("uid", AppIdentity.merchantId);
	      		intent.putExtra("app_name", getResources().getString(R.string.app_name));
	      		startActivity(intent);
				break;
			case QUICK_ORDER:
				ViewAnimator.animateClick(quickOrderButton, 0.85f);//增加点击效果
				
				// The user counts as logged out when userInfo is null or its token is missing or
				// empty. The same three-part test guards every account action in this class.
				if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
					intent = new Intent();
					intent.putExtra("from", "home");
					
					intent.setClass(HomeShopActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent();
					intent.setClass(HomeShopActivity.this, MyOrderActivity.class);
					intent.putExtra("from", "home_alllist");
					startActivity(intent);
				}
				break;
			case QUICK_MOVIE:

				ViewAnimator.animateClick(quickMovieButton, 0.85f);
				intent = new Intent(HomeShopActivity.this, HtmlActivity.class);
				intent.putExtra("addressUrl", "http://m.iqiyi.com/dianying/");
				startActivity(intent);	
				break;
			case QUICK_COLLECTION:
				ViewAnimator.animateClick(quickCollectionButton, 0.85f);//增加点击效果
				
				if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
					intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(HomeShopActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					
					intent = new Intent();
					intent.setClass(HomeShopActivity.this, MyCollectionActivity.class);
					intent.putExtra("from", "GoodsCollection");
					startActivity(intent);
				}
				break;
			case QUICK_KEFU:
				ViewAnimator.animateClick(quickKefuButton, 0.85f);//增加点击效果
				// The contact dialog always opens. Fields are filled only from non-empty "phone"
				// and "address" values; otherwise they stay empty strings.
				String contactAddress ="";
				String contactPhone ="";
				if( UserSession.contactInfo == null ||  UserSession.contactInfo.size() == 0) {
				} else{
					if(UserSession.contactInfo.get("phone") != null && !UserSession.contactInfo.get("phone").equals("")){// 电话不为空，商铺电话
						contactPhone = UserSession.contactInfo.get("phone"); 
					}
					if(UserSession.contactInfo.get("address") != null && !UserSession.contactInfo.get("address").equals("")) {// 地址不为空，商铺地址
						contactAddress = UserSession.contactInfo.get("address");
					}
				}
				ViewAnimator.showContactDialog(HomeShopActivity.this, contactPhone, contactAddress);
				break;
			case QUICK_SEARCH_BOX:
				ViewAnimator.animateClick(searchEdit, 0.85f);
				ViewAnimator.animateClick(searchEdit, 0.97f);
				intent = new Intent();
				intent.setClass(HomeShopActivity.this, SearchActivity.class);
				// SearchActivity is told "A" when opened from the text box and "B" when opened
				// from the voice button.
				intent.putExtra("from", "A");
				startActivity(intent);
				break;
			case QUICK_VOICE: 
				ViewAnimator.animateClick(voiceSearchLayout, 0.85f);//增加点击效果
				intent = new Intent();
				intent.setClass(HomeShopActivity.this, SearchActivity.class);
				intent.putExtra("from", "B");
				startActivity(intent);
				break;
			case BRAND_STREET_ENTRANCE:
				ViewAnimator.animateClick(brandStreetTitle2, 0.75f);
				// Both the page jump and the tab restyle are done here, the same way a tab tap
				// does them.
				mainPager.setCurrentItem(2);//导航到品牌项
				selectTab(2);//选择品牌项
				break;
			case RECOMMENDED_GOODS:
				ViewAnimator.animateClick(recommendedGoodsImage, 0.95f);
				// Uses the last banner entry. With no banners, or when that entry has no id,
				// AboutOurActivity opens. Otherwise MallEventActivity gets the id: with 4 banners,
				// for example, entry index 3 is read.
				if(bannerList == null || bannerList.size() == 0 || bannerList.equals("")) {
					intent = new Intent(HomeShopActivity.this, AboutOurActivity.class);
					startActivity(intent);
				} else if (bannerList.get(bannerList.size()-1).get("id") == null || bannerList.get(bannerList.size()-1).get("id").equals("")) {
					intent = new Intent(HomeShopActivity.this, AboutOurActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent();
					intent.setClass(HomeShopActivity.this, MallEventActivity.class);
					intent.putExtra("id", bannerList.get(bannerList.size()-1).get("id").toString());
					intent.putExtra("from","homeShop");
					startActivity(intent);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Handles clicks on the category search box, the cart's go-shopping button and the brand
	 * header. The six recommended slots pass their 0-based index with UserSession.brandList.
	 * Constant 2 is not used.
	 */
	private class ShortcutClickListener implements OnClickListener {
		
		public static final int CATEGORY_SEARCH = 0;
		public static final int GO_SHOPPING = 1;
		public static final int BRAND_HEADER = 3;
		public static final int RECOMMENDED_BRAND_LAY1 = 4;
		public static final int RECOMMENDED_BRAND_LAY2 = 5;
		public static final int RECOMMENDED_BRAND_LAY3 = 6;
		public static final int RECOMMENDED_BRAND_LAY4 = 7;
		public static final int RECOMMENDED_BRAND_LAY5 = 8;
		public static final int RECOMMENDED_BRAND_LAY6 = 9;
		
		private int action = 100;
		
		public ShortcutClickListener(int action) {
			this.action = action;
		}
		
		/**
		 * The brand header passes homeShopData and no list to PageNavigator.navigate. The six
		 * slots pass a list and null instead.
		 */
		@Override
		public void onClick(View v) {
			
			Intent intent;
			switch (action) {
			case CATEGORY_SEARCH:
				ViewAnimator.animateClick(categorySearchLayout, 0.95f);

				intent = new Intent();
				intent.setClass(HomeShopActivity.this, SearchActivity.class);
				intent.putExtra("from", "A");
				startActivity(intent);
				break;
			case GO_SHOPPING:
				ViewAnimator.animateClick(cartGoShoppingButton, 0.9f);
				// Going shopping jumps to the home page, index 0, and highlights its tab.
				mainPager.setCurrentItem(0);//导航到首页
				selectTab(0);//选择首页
				break;
			
			case BRAND_HEADER:
				ViewAnimator.animateClick(brandHeaderImage, 0.98f);
				PageNavigator.navigate(0, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", null, homeShopData);
				break;
			case RECOMMENDED_BRAND_LAY1:
				ViewAnimator.animateClick(recommendedBrandLayout1, 0.95f);
				PageNavigator.navigate(0, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", UserSession.brandList, null);
				break;
			case RECOMMENDED_BRAND_LAY2:
				ViewAnimator.animateClick(recommendedBrandLayout2, 0.95f);
				PageNavigator.navigate(1, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", UserSession.brandList, null);
				break;
			case RECOMMENDED_BRAND_LAY3:
				ViewAnimator.animateClick(recommendedBrandLayout3, 0.95f);
				PageNavigator.navigate(2, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", UserSession.brandList, null);
				break;
			case RECOMMENDED_BRAND_LAY4:
				ViewAnimator.animateClick(recommendedBrandLayout4, 0.95f);
				PageNavigator.navigate(3, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", UserSession.brandList, null);
				break;
			case RECOMMENDED_BRAND_LAY5:
				ViewAnimator.animateClick(recommendedBrandLayout5, 0.95f);
				PageNavigator.navigate(4, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", UserSession.brandList, null);
				break;
			case RECOMMENDED_BRAND_LAY6:
				ViewAnimator.animateClick(recommendedBrandLayout6, 0.95f);
				PageNavigator.navigate(5, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", UserSession.brandList, null);
				break;
			default:
				break;
			}

		}
	}
	
	/**
	 * Handles the home header's promotions. Brand street slots 1 to 7 open entries 0 to 6 of
	 * brandStreetList. Hot market slots 1 to 5 open entries 0 to 4 of categoryDataList. The title
	 * jumps to the category tab.
	 */
	private class PromotionClickListener implements OnClickListener {
		
		public static final int BRAND_STREET1 = 2;
		public static final int BRAND_STREET2 = 3;
		public static final int BRAND_STREET3 = 4;
		public static final int BRAND_STREET4 = 5 ;
		public static final int BRAND_STREET5 = 6;
		public static final int BRAND_STREET6 = 7;
		public static final int BRAND_STREET7 = 8;
		public static final int HOT_MARKET_TITLE = 9;
		public static final int HOT_MARKET1 = 10;
		public static final int HOT_MARKET2 = 11;
		public static final int HOT_MARKET3 = 12;
		public static final int HOT_MARKET4 = 13;
		public static final int HOT_MARKET5 = 14;

		/**
		 * The early-buy block uses 0. The other constants start at 2, so no two actions in this
		 * class share a value.
		 */
		public static final int EARLY_LISTENING = 0;
		private int action = 100;
		
		public PromotionClickListener(int action) {
			this.action = action;
		}
		
		/**
		 * Brand street and hot market slots rely on their lists being loaded. An unloaded list is
		 * passed to PageNavigator as null.
		 */
		@Override
		public void onClick(View v) {
			switch (action) {
			case BRAND_STREET1:
				ViewAnimator.animateClick(brandStreetLogo1, 0.95f);
				PageNavigator.navigate(0, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", brandStreetList, null);
				break;
			case BRAND_STREET2:
				ViewAnimator.animateClick(brandStreetTitleLayout2, 0.9f);
				PageNavigator.navigate(1, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", brandStreetList, null);
				break;
				
			case BRAND_STREET3:
				ViewAnimator.animateClick(brandStreetTitleLayout3, 0.9f);
				PageNavigator.navigate(2, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", brandStreetList, null);
				break;
			case BRAND_STREET4:
				ViewAnimator.animateClick(brandStreetLogo4, 0.75f);
				PageNavigator.navigate(3, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", brandStreetList, null);
				break;
			case BRAND_STREET5:
				ViewAnimator.animateClick(brandStreetLogo5, 0.75f);
				PageNavigator.navigate(4, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", brandStreetList, null);
				break;
			case BRAND_STREET6:
				ViewAnimator.animateClick(brandStreetLogo6, 0.75f);
				PageNavigator.navigate(5, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", brandStreetList, null);
				break;
			case BRAND_STREET7:
				ViewAnimator.animateClick(brandStreetLogo7, 0.75f);
				PageNavigator.navigate(6, HomeShopActivity.this, HomeStoreActivity.class, "HOMESHOP", brandStreetList, null);
				break;
			case HOT_MARKET_TITLE:
				ViewAnimator.animateClick(hotMarketTitle, 0.75f);
				mainPager.setCurrentItem(1);//导航到分类项
				selectTab(1);//选择分类项
				break;
			case HOT_MARKET1:
				ViewAnimator.animateClick(hotMarketLayout1, 0.95f);
				PageNavigator.navigateList(0, HomeShopActivity.this, ProductListActivity.class, "HOMESHOP", categoryDataList);
				break;
			case HOT_MARKET2:
				ViewAnimator.animateClick(hotMarketLayout2, 0.95f);
				PageNavigator.navigateList(1, HomeShopActivity.this, ProductListActivity.class, "HOMESHOP", categoryDataList);
				break;
			case HOT_MARKET3:
				ViewAnimator.animateClick(hotMarketLayout3, 0.95f);
				PageNavigator.navigateList(2, HomeShopActivity.this, ProductListActivity.class, "HOMESHOP", categoryDataList);
				break;
			case HOT_MARKET4:
				ViewAnimator.animateClick(hotMarketLayout4, 0.95f);
				PageNavigator.navigateList(3, HomeShopActivity.this, ProductListActivity.class, "HOMESHOP", categoryDataList);
				break;
			case HOT_MARKET5:
				ViewAnimator.animateClick(hotMarketLayout5, 0.95f);
				PageNavigator.navigateList(4, HomeShopActivity.this, ProductListActivity.class, "HOMESHOP", categoryDataList);
				break;
			case EARLY_LISTENING:
				ViewAnimator.animateClick(earlyListeningLayout, 0.98f);
				Intent intent = new Intent(HomeShopActivity.this, StartSnapUpActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Handles the 16 actions of the personal center, numbered 0 to 15. The three order-state
	 * buttons first need counts in cartOrderInfo, and then a logged-in user.
	 */
	class MyCenterClickListener implements OnClickListener {

		public static final int SETTINGS_BUTTON = 0;
		public static final int PAY_STATE = 1;
		public static final int DELIVERY_STATE = 2;
		public static final int RECEIVE_STATE = 3;
		public static final int EVALUATION_STATE = 4;
		public static final int REFUND_STATE = 5;
		public static final int MY_ADDRESS = 6;
		public static final int MY_ORDER = 7;
		public static final int MY_STORE = 8;
		public static final int MY_PRODUCT = 9;
		public static final int MY_MESSAGE = 10;
		public static final int MY_FOOD = 11;
		public static final int MY_MOVIE = 12;
		public static final int MY_AFTER_SERVICE = 13;
		public static final int MY_ABOUT = 14;
		public static final int HEAD_IMAGE = 15;
		
		private int action = 100;
		
		public MyCenterClickListener(int action) {
			this.action = action;
		}

		/**
		 * Evaluation and refund only show a toast. Settings, address, orders, shop and goods
		 * collections, and the head picture need a logged-in user. Message box, news, movie,
		 * after-sales service and about open directly.
		 */
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (action) {
			case SETTINGS_BUTTON:
				ViewAnimator.animateClick(myCenterSettingsButton, 0.8f);
				
				if(UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
					intent = new Intent();
					intent.setClass(HomeShopActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					// For a logged-in user, the settings popup drops below the button, moved 90 px
					// to the right.
					settingsPopup.showAsDropDown(myCenterSettingsButton, 90, 0);
				}
				break;
			case PAY_STATE:
				ViewAnimator.animateClick(payStateLayout, 0.95f);
				// Without order counts (not yet loaded, or an empty map), the state buttons only
				// show a toast.
				if (cartOrderInfo == null || cartOrderInfo.size() == 0){
					Toast.makeText(HomeShopActivity.this, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
				} else {
					// The "unpay" key must be present, since toString is called on its value
					// before any test. A non-empty count opens MyOrderActivity with status "1".
					// The delivery and receive cases below use "wait" with "2" and "road" with
					// "3".
					if (cartOrderInfo.get("unpay").toString() ==null || cartOrderInfo.get("unpay").toString().length() == 0 || cartOrderInfo.get("unpay").toString().equals("")) {
						Toast.makeText(HomeShopActivity.this, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
					} else {
						
						if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
							intent = new Intent();
							intent.putExtra("from", "home");
							intent.setClass(HomeShopActivity.this, LoginActivity.class);
							startActivity(intent);
						} else {
							intent = new Intent(HomeShopActivity.this, MyOrderActivity.class);
							intent.putExtra("from", "home_unpay");
							intent.putExtra("status", "1");
							startActivity(intent);
						}
					}
				}
				
				break;
			case DELIVERY_STATE:
				ViewAnimator.animateClick(deliveryStateLayout, 0.95f);
				if (cartOrderInfo == null || cartOrderInfo.size() == 0){
					Toast.makeText(HomeShopActivity.this, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
				} else {
					if (cartOrderInfo.get("wait").toString() ==null || cartOrderInfo.get("wait").toString().length() == 0|| cartOrderInfo.get("wait").toString().equals("")) {
						Toast.makeText(HomeShopActivity.this, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
					} else {

						if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
							intent = new Intent();
							intent.putExtra("from", "home");
							intent.setClass(HomeShopActivity.this, LoginActivity.class);
							startActivity(intent);
						} else {
							intent = new Intent(HomeShopActivity.this, MyOrderActivity.class);
							intent.putExtra("from", "home_wait");
							intent.putExtra("status", "2");
							startActivity(intent);
						}
					}
				}
				break;
			case RECEIVE_STATE:
				ViewAnimator.animateClick(receiveStateLayout, 0.95f);
				if (cartOrderInfo == null || cartOrderInfo.size() == 0){
					Toast.makeText(HomeShopActivity.this, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
				} else {
					if (cartOrderInfo.get("road").toString() ==null || cartOrderInfo.get("road").toString().length() == 0|| cartOrderInfo.get("road").toString().equals("")) {
						Toast.makeText(HomeShopActivity.this, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
					} else {
						if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
							intent = new Intent();
							intent.putExtra("from", "home");
							intent.setClass(HomeShopActivity.this, LoginActivity.class);
							startActivity(intent);
						} else {
							intent = new Intent(HomeShopActivity.this, MyOrderActivity.class);
							intent.putExtra("from", "home_road");
							intent.putExtra("status", "3");
							startActivity(intent);
						}
					}
				}
				break;
			case EVALUATION_STATE:
				ViewAnimator.animateClick(evaluationStateLayout, 0.95f);
				Toast.makeText(HomeShopActivity.this, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
				break;
			case REFUND_STATE:
				ViewAnimator.animateClick(refundStateLayout, 0.95f);
				Toast.makeText(HomeShopActivity.this, R.string.toast_reminder_colourful8, Toast.LENGTH_SHORT).show();
				break;
			case MY_ADDRESS:
				ViewAnimator.animateClick(myAddressText, 0.95f);
				
				if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
					intent = new Intent();
					intent.setClass(HomeShopActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(HomeShopActivity.this, AddressActivity.class);
					startActivity(intent);
				}
				break;
			case MY_ORDER:
				ViewAnimator.animateClick(myOrderText, 0.95f);
				if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
					intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(HomeShopActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(HomeShopActivity.this, MyOrderActivity.class);
					intent.putExtra("from", "home_alllist");
					startActivity(intent);
				}
				break;
			case MY_STORE:
				ViewAnimator.animateClick(myStoreText, 0.95f);
				if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
					intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(HomeShopActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(HomeShopActivity.this, MyCollectionActivity.class);
					intent.putExtra("from", "StoreCollection");
					startActivity(intent);
				}
				break;
			case MY_PRODUCT:
				ViewAnimator.animateClick(myProductText, 0.95f);
				if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
					intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(HomeShopActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent(HomeShopActivity.this, MyCollectionActivity.class);
					intent.putExtra("from", "GoodsCollection");
					startActivity(intent);
				}
				break;
			case MY_MESSAGE:
				ViewAnimator.animateClick(myMessageText, 0.95f);
				intent = new Intent(HomeShopActivity.this, MessageBoxActivity.class);
				intent.putExtra("FROM_LAY", "shop_message");
				startActivity(intent);
				break;
			case MY_FOOD:
				ViewAnimator.animateClick(myFoodText, 0.95f);
				intent = new Intent(HomeShopActivity.this, HtmlActivity.class);
				intent.putExtra("addressUrl", "http://xw.qq.com");
				startActivity(intent);
				break;
			case MY_MOVIE:
				ViewAnimator.animateClick(myMovieText, 0.95f);
				intent = new Intent(HomeShopActivity.this, HtmlActivity.class);
				intent.putExtra("addressUrl", "http://m.iqiyi.com/dianying/");
				startActivity(intent);
				break;
			case MY_AFTER_SERVICE:
				ViewAnimator.animateClick(myAfterServiceText, 0.95f);
				intent = new Intent(HomeShopActivity.this, AfterServiceActivity.class);
				startActivity(intent);
				break;
			case MY_ABOUT:
				ViewAnimator.animateClick(myAboutText, 0.95f);
				intent = new Intent(HomeShopActivity.this, AboutOurActivity.class);
				startActivity(intent);
				break;
			case HEAD_IMAGE:
				ViewAnimator.animateClick(myCenterHeadImage, 0.95f);
				if (UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {

					intent = new Intent();
					intent.putExtra("from", "home");
					intent.setClass(HomeShopActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					// The negative button opens the camera and the positive button opens the photo
					// gallery. Both start activities that onActivityResult handles.
					new AlertDialog.Builder(HomeShopActivity.this)
					.setTitle(getResources().getString(R.string.modify_the_picture) + "...")
					.setNegativeButton(getResources().getString(R.string.camera_picture), new CameraPickListener(this))
					.setPositiveButton(getResources().getString(R.string.photo_picture), new PhotoPickListener(this)).show();
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 切换底部标签的选中状态
	 */
	private void selectTab(int index) {
		// Every tab is first reset to its plain icon and white text. Then only the chosen one gets
		// its highlighted icon and the HIGHLIGHT_COLOR text color. An index outside 0 to 4 leaves every
		// tab plain.
		homeTabText.setBackgroundDrawable(null);
		categoryTabText.setBackgroundDrawable(null);
		brandTabText.setBackgroundDrawable(null);
		cartTabText.setBackgroundDrawable(null);
		myCenterTabText.setBackgroundDrawable(null);
		
		setTopDrawable(homeTabText, R.drawable.home_page_log, Color.WHITE);
		setTopDrawable(categoryTabText, R.drawable.category_log, Color.WHITE);
		setTopDrawable(brandTabText, R.drawable.brand_log, Color.WHITE);
		// The plain cart icon depends on an int preference whose key is the stored phone account.
		// A value of 0, or a logged-out user, gives shopping_cart_log; otherwise
		// shopping_cart_log3 is used. Selecting the cart tab below overrides both with
		// shopping_cart_log2.
		String preference_phoneAccount = PreferenceHelper.getInstance().getPreferences().getString("phone_account", "");
		if (PreferenceHelper.getInstance().getPreferences().getInt(preference_phoneAccount,0) == 0 || UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
			setTopDrawable(cartTabText, R.drawable.shopping_cart_log, Color.WHITE);
		} else {
			setTopDrawable(cartTabText, R.drawable.shopping_cart_log3, Color.WHITE);
		}

		setTopDrawable(myCenterTabText, R.drawable.mycenter_log, Color.WHITE);

		switch (index) {
		case 0:
			setTopDrawable(homeTabText, R.drawable.home_page_log2, HomeStoreActivity.HIGHLIGHT_COLOR);
			break;
		case 1:
			setTopDrawable(categoryTabText, R.drawable.category_log2, HomeStoreActivity.HIGHLIGHT_COLOR);
			break;
		case 2:
			setTopDrawable(brandTabText, R.drawable.brand_log2, HomeStoreActivity.HIGHLIGHT_COLOR);
			break;
		case 3:
			setTopDrawable(cartTabText, R.drawable.shopping_cart_log2, HomeStoreActivity.HIGHLIGHT_COLOR);
			break;
		case 4:
			setTopDrawable(myCenterTabText, R.drawable.mycenter_log2, HomeStoreActivity.HIGHLIGHT_COLOR);
			break;
		default:
			break;
		}
	}
	
	/**
	 * setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set to
	 * its minimum size before it is placed above the text.
	 */
	private void setTopDrawable(TextView view, int resourceId, int color) {
		Drawable drawable = getResources().getDrawable(resourceId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		view.setCompoundDrawables(null, drawable, null, null);
		view.setTextColor(color);
	}
	
    /**
     * Hands the URL to the app-wide image loader with its shared display options. The
     * ImageScaleListener receives the scale type to use for the loaded image.
     */
    private void loadImage(String imageUrl, ImageView view, ScaleType scaleType){
		MyApplication.getInstance().imageLoader.displayImage(imageUrl, view, MyApplication.getInstance().imageOptions,
				new ImageScaleListener(this, scaleType));
	}
	
	/**
	 * Parses the cached banner JSON and replaces bannerList when the response code is 1000. The
	 * raw JSON string is returned even when it is empty or parsing fails.
	 */
	public String loadHomeBanners() {//加载互动图片
		String homeShop_banner = StoreSession.getBannerJson();
		if (homeShop_banner != null && !homeShop_banner.equals("")) {
			HashMap resultMap = JsonRequestBuilder.parse(homeShop_banner, new BannerTypeToken(this));
			// The code goes through Double, so both "1000" and "1000.0" pass the check.
			if (resultMap != null && resultMap.get("code") != null && !resultMap.get("code").equals("") && (Double.valueOf(resultMap.get("code").toString())).intValue() == 1000) {
				ArrayList<ParamMap<String, Object>> tempList = (ArrayList<ParamMap<String, Object>>) resultMap.get("result");
				if (bannerList == null) {
					bannerList = tempList;
				} else {
					// The old list is emptied in place before the reference is replaced. Anything
					// still holding the old list sees it empty.
					bannerList.removeAll(bannerList);
					bannerList = tempList;
				}
			}
		}
		// Both flags are reset whatever the parse gave, so setPrimaryItem can try initBanner again
		// when bannerList is still null.
		bannerLoading = false;
		bannerState = 0;
		return homeShop_banner;
	}
	
	private boolean bannerLoading = false;
	/**
	 * Set by setPrimaryItem just before the brand street request, so the home page sends it only
	 * once.
	 */
	boolean brandStreetLoading = false;
	boolean earlyBuyLoading = false;
	
	/**
	 * Brand street shops for the home header. PromotionClickListener reads entries 0 to 6 by slot.
	 */
	ArrayList<ParamMap<String, Object>> brandStreetList = null;
	
	
	boolean goodsLoading = false;
	
	
	boolean pageReady = true;
	boolean homePageLoading = false;

	private int bannerState = 0;// 0 空闲，1 正在加载banner
	long lastRefreshTime = 0;
	/**
	 * Set to false in onDestroy, so code bound to this activity can tell when the activity is
	 * gone.
	 */
	boolean activityAlive = true;
	
	Thread bannerThread = null;
	
	/**
	 * Built once per activity with this activity. Its class decides how the messages are handled.
	 */
	@SuppressLint("HandlerLeak")
	final Handler messageHandler = new HomeMessageHandler(this);
	
	
	
	/**
	 * Parses the cached home shop JSON. On code 1000 it stores the result in homeShopData and
	 * loads the "pic" value into the brand header image. It returns the field, which keeps its
	 * earlier value when the cache is empty or the code differs.
	 */
	public ParamMap<String, Object> loadHomeShopData() {
		String homeShopJson = StoreSession.getHomeShopJson();
		if (homeShopJson != null && !homeShopJson.equals("")) {

			HashMap resultMap = JsonRequestBuilder.parse(homeShopJson,
					new HomeDataTypeToken(this));
			if (resultMap != null && !resultMap.equals("") && resultMap.get("code") != null && !resultMap.get("code").equals("") && (Double.valueOf(resultMap.get("code").toString())).intValue() == 1000) {
				
				homeShopData = (ParamMap<String, Object>) resultMap.get("result");
				
				// An empty or missing result marks the data as not loaded, so the brand tab tries
				// again on its next selection.
				if (homeShopData == null || homeShopData.size() == 0) {
					homeShopDataLoaded = false;
				} else {
					if (homeShopData.get("pic") != null && homeShopData.get("pic").toString().length() != 0) {
						ViewAnimator.loadImage(homeShopData.get("pic").toString(), brandHeaderImage, ScaleType.CENTER_CROP);
					}
					homeShopDataLoaded = true;
				}				
			}
		}
		return homeShopData;
	}
	
	/**
	 * 显示店铺的图片和名称
	 */
	public void showShopItem(int index, ImageView imageView, TextView nameView, ArrayList<ParamMap<String, Object>> list) {
		// The picture is chosen in this order: the first "threegood" entry's picture, then the
		// shop's own "pic", then the no_picture drawable. The name is set only when "app_name" is
		// non-empty, otherwise the old text stays. index must be inside the list, or get throws.
		if (list != null && !list.equals("") && list.get(index) != null) {
			if (list.get(index).get("threegood") != null && !list.get(index).get("threegood").equals("")) {
				ArrayList threeGoods = (ArrayList) list.get(index).get("threegood");
				if (threeGoods != null && threeGoods.size() != 0 && ((ParamMap) threeGoods.get(0)).get("picture") != null
						&& !((ParamMap) threeGoods.get(0)).get("picture").equals("")) {
					ViewAnimator.loadImage(((ParamMap) threeGoods.get(0)).get("picture").toString(), imageView, ScaleType.CENTER_CROP);
				} else if (list.get(index).get("pic") != null && !list.get(index).get("pic").equals("")) {
					ViewAnimator.loadImage(list.get(index).get("pic").toString(), imageView, ScaleType.CENTER_CROP);
				} else {
					imageView.setImageDrawable(getResources().getDrawable(R.drawable.no_picture));
				}
			} else if (list.get(index).get("pic") != null && !list.get(index).get("pic").equals("")) {
				ViewAnimator.loadImage(list.get(index).get("pic").toString(), imageView, ScaleType.CENTER_CROP);
			} else {
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.no_picture));
			}
			if (list.get(index).get("app_name") != null && !list.get(index).get("app_name").equals("")) {
				nameView.setText(list.get(index).get("app_name").toString());
			}
		}
	}
	
	/**
	 * 显示热卖项的名称、描述和图片
	 */
	public void showMarketItem(int index, TextView nameView, TextView describeView, ImageView imageView, ArrayList<ParamMap<String, Object>> list) {
		// Fills one hot market slot. The name is cut to 4 characters and the description to 6, so
		// "Fresh Fruit Corner" shows as "Fresh " in the description slot. Missing values leave
		// that view unchanged.
		if (list != null && !list.equals("") && list.get(index) != null) {
			if (list.get(index).get("name") != null && !list.get(index).get("name").equals("")) {
				nameView.setText(shortenText(list.get(index).get("name").toString(), "name"));
			}
			if (list.get(index).get("des") != null && !list.get(index).get("des").equals("")) {
				describeView.setText(shortenText(list.get(index).get("des").toString(), "describe"));
			}
			if (list.get(index).get("img") != null && !list.get(index).get("img").equals("")) {
				loadImage(list.get(index).get("img").toString(), imageView, ScaleType.CENTER_CROP);
			}
		}
	}
	
	/**
	 * Top categories from the MALLTYPE response. The category page lists them and the home hot
	 * market slots read their first five.
	 */
	ArrayList<ParamMap<String, Object>> categoryDataList = null;
	boolean mallTypeRequested = false;

	/**
	 * The page that asked for categories last, "MallType" or "HomePage". It is also passed
	 * straight to each MallTypeResponseHandler.
	 */
	String requestType = "MallType";
	
	/**
	 * Builds a request of the form {"request":"MALLTYPE","param":{"mid":<merchant id>}} and runs
	 * it on MallTypeTask. The handler is built with the same task and the requestType. The other
	 * load methods below follow this same pattern with their own request names and params.
	 */
	public void loadMallType(String toastNoData, ViewGroup container, boolean actAsync, String requestType) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppIdentity.merchantId);
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "MALLTYPE");
		requestMap.put("param", param);
		String requestString = JsonRequestBuilder.build(requestMap);
		
		MallTypeTask task = new MallTypeTask("", this, container, requestString, actAsync);
		MallTypeResponseHandler handler = new MallTypeResponseHandler(this, task, requestType);
		task.execute(handler);
	}
	
	/**
	 * Requests SHOPLIST with the merchant id and a shop type; the home page uses type "1". The
	 * type is also handed to the task itself.
	 */
	public void loadShopList(String type, ViewGroup container, boolean actAsync) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppIdentity.merchantId);
		param.put("type", type);
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "SHOPLIST");
		requestMap.put("param", param);
		String requestString = JsonRequestBuilder.build(requestMap);
		
		ShopListTask task = new ShopListTask("", this, container, requestString, type, actAsync);
		ShopListResponseHandler handler = new ShopListResponseHandler(this, task);
		task.execute(handler);
	}
	
	boolean brandRequested = false;// 品牌是否请求
	
	
	/**
	 * Same SHOPLIST request, with a user id and an action added. Its own handler class,
	 * ShopListByTypeResponseHandler, takes the reply; the brand page uses it with type "0".
	 */
	public void loadShopListByType(String type, String id, String action, ViewGroup container, boolean actAsync) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppIdentity.merchantId);
		param.put("type", type);
		param.put("uid", id);
		param.put("action", action);
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "SHOPLIST");
		requestMap.put("param", param);
		String requestString = JsonRequestBuilder.build(requestMap);
		
		ShopListTask task = new ShopListTask("", this, container, requestString, type, actAsync);
		ShopListByTypeResponseHandler handler = new ShopListByTypeResponseHandler(this, task);
		task.execute(handler);
	}
	
	boolean cartVisible = true;
	
	ArrayList<String> cartSelectedIds = new ArrayList<String>();
	boolean orderStatusRequested = false;//订单状态是否已经请求
	/**
	 * Order counts read by the personal center's state buttons under the keys "unpay", "wait" and
	 * "road". Null means no counts yet.
	 */
	ParamMap<String, Object> cartOrderInfo = null;
	private ParamMap<String, Object> homeShopData = null;
	private boolean homeShopDataLoaded = false;
	
	/**
	 * searchKey is sent as "id", searchValue as "action" and orderBy as "clicknum". The home page
	 * and its refresh send all three empty.
	 */
	public void loadGoods(String searchKey, String searchValue, String orderBy, ViewGroup container, boolean actAsync) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppIdentity.merchantId);
		param.put("id", searchKey);
		param.put("action", searchValue);
		param.put("clicknum", orderBy);
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "GOODS");
		requestMap.put("param", param);
		String requestString = JsonRequestBuilder.build(requestMap);
		
		GoodsTask task = new GoodsTask("", this, container, requestString, actAsync);
		GoodsResponseHandler handler = new GoodsResponseHandler(this, task);
		task.execute(handler);
	}
    
	/**
	 * Requests BUYEARLY with "limit" set to "1".
	 */
	public void loadEarlyBuy(ViewGroup container, boolean actAsync) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppIdentity.merchantId);
		param.put("limit", "1");
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "BUYEARLY");
		requestMap.put("param", param);
		String requestString = JsonRequestBuilder.build(requestMap);
		
		EarlyBuyTask task = new EarlyBuyTask("", this, container, requestString, actAsync);
		EarlyBuyResponseHandler handler = new EarlyBuyResponseHandler(this, task);
		task.execute(handler);
	}
	
	/**
	 * The token is added only for a logged-in user. onCreate calls this with a null action and
	 * container when no contact info is known yet; the QUICK_KEFU dialog reads that contact info.
	 */
	public void loadMallService(String action, ViewGroup container) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppIdentity.merchantId);		
		
		if(UserSession.userInfo != null && UserSession.userInfo.get("token") != null && UserSession.userInfo.get("token").length() != 0){
			param.put("token", UserSession.userInfo.get("token"));
		}

		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "MALLSERVICE");
		requestMap.put("param", param);
		String requestString = JsonRequestBuilder.build(requestMap);
		
		MallServiceTask task = new MallServiceTask(action, this, container, requestString);
		MallServiceResponseHandler handler = new MallServiceResponseHandler(this);
		task.execute(handler);
	}
	
	ArrayList<ParamMap<String, Object>> typeTwoList = null;
	boolean typeTwoAsync = false;
	
	/**
	 * Clears the current subcategory list in place before asking for the new one. The async flag
	 * is kept in typeTwoAsync, where the rest of this class can read it.
	 */
	public void loadShops(boolean flag, String id) {
		if (typeTwoList != null) {
			typeTwoList.clear();
		}
		typeTwoAsync = flag;
		loadTypeTwo("", (ViewGroup) categoryPageView, typeTwoAsync ,id);
	}
	
    /**
     * Requests TYPETWO, the subcategories of the category whose id is given.
     */
    public void loadTypeTwo(String toastNoData, ViewGroup container, boolean actAsync, String id) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppIdentity.merchantId);	
		param.put("id", id);	

		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "TYPETWO");
		requestMap.put("param", param);
		String requestString = JsonRequestBuilder.build(requestMap);
		
		TypeTwoTask task = new TypeTwoTask("", this, container, requestString);
		TypeTwoResponseHandler handler = new TypeTwoResponseHandler(this, task);
		task.execute(handler);
	}
    
    /**
     * Requires a logged-in user, because the token is read from UserSession.userInfo without a
     * null check. Both callers test the login state first.
     */
    public void loadOrderStatus(ViewGroup container, boolean actAsync) {
    	HashMap<String, Object> param = new HashMap<String, Object>();
    	param.put("mid", AppIdentity.merchantId);
    	param.put("token", UserSession.userInfo.get("token"));
    	HashMap<String, Object> requestMap = new HashMap<String, Object>();
    	requestMap.put("request", "ORDERSTATUS");
    	requestMap.put("param", param);
    	String requestString = JsonRequestBuilder.build(requestMap);
    	
    	OrderStatusTask task = new OrderStatusTask("", HomeShopActivity.this, container, requestString);
    	OrderStatusResponseHandler handler = new OrderStatusResponseHandler(HomeShopActivity.this, task);
    	task.execute(handler);
    }

	/**
	 * Requires a logged-in user for the same reason. The request always targets cartPageView.
	 */
	public void loadShoppingCart(String toastNoData, ViewGroup container, boolean actAsync) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppIdentity.merchantId);
		param.put("token", UserSession.userInfo.get("token"));
		
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "SHOPPINGCAR");
		requestMap.put("param", param);
		String requestString = JsonRequestBuilder.build(requestMap);
		
		ShoppingCartTask task = new ShoppingCartTask("", HomeShopActivity.this, (ViewGroup) cartPageView, requestString);
		ShoppingCartResponseHandler handler = new ShoppingCartResponseHandler(this, task);
		task.execute(handler);
	}
	
	 private SettingsPopup settingsPopup;
	 private Handler myCenterHandler;
	 Handler cartHandler;

		/**
		 * Clears the static goods, brand and early-buy lists so this activity's pages fetch them
		 * again. It then builds the views in order, ending with initPages, which needs all five
		 * page views.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.home_shop);
			
			UserSession.goodsList = null; //全局变量，特卖会全部商品
			UserSession.brandList = null; //全局变量，品牌商品
			UserSession.earlyBuyList = null;
			
			initAdBanner();
			lastBackTime = 0;
			
			initTabs();
			initHomeView();//加载首页
			initCategoryView();
			initBrandView();
			initCartView();
			initMyCenterView();
			initPages();
			
			if (UserSession.contactInfo == null) {
				loadMallService(null, null);
			}
	 }

		/**
		 * The activity is registered as the OnClickListener type but handles no id: every click
		 * returns right away.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				return;
			}
		}
	 
	 /**
	  * activityAlive is cleared after the base class finishes destroying.
	  */
	 @Override
	 protected void onDestroy() {
		 super.onDestroy();
		 activityAlive = false;
	 }
     
		/**
		 * Back needs two presses within 2 s to end the process. Example: a press at t = 10 000 ms
		 * shows the toast; a second press at 11 500 ms (1 500 ≤ 2 000) exits; a second press at 12
		 * 500 ms shows the toast again. Returning true consumes the back key.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_DOWN) {
				if (System.currentTimeMillis() - lastBackTime > 2000L) {
					 Toast.makeText(
					 getApplicationContext(),
					 getResources().getString(R.string.again_to_exit)
					 + "《"
					 + getResources().getString(R.string.app_name) + "》",
					 Toast.LENGTH_LONG).show();
					lastBackTime = System.currentTimeMillis();
				} else {
					// System.exit ends the whole process, not only this activity.
					System.exit(0);
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}
			
			return true;
		}
		
		@Override
		protected void onResume() {
			super.onResume();
		}
		
		/**
		 * Runs on every start. It picks the cart icon, reloads the cart for a logged-in user, and
		 * fills the account header as guest or as the user. The order counts are handled as the
		 * comment further down explains.
		 */
		@Override
		protected void onStart() {
			super.onStart();
			//根据购物车状态切换购物车图标
			String preference_phoneAccount = PreferenceHelper.getInstance().getPreferences().getString("phone_account", "");
			if (PreferenceHelper.getInstance().getPreferences().getInt(preference_phoneAccount,0) == 0 || UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0) {
				setTopDrawable(cartTabText, R.drawable.shopping_cart_log, Color.WHITE);
			} else {
				setTopDrawable(cartTabText, R.drawable.shopping_cart_log3, Color.WHITE);
			}
			
			
			if(UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0){
				cartEditLayout.setVisibility(View.GONE);
				cartListView.setVisibility(View.GONE);
				cartEmptyLayout.setVisibility(View.VISIBLE);
			} else {
				UserSession.cartItems = null;
				UserSession.cartGoods = null;//清空原装购物车
				UserSession.cartShops = null;
				UserSession.cartGoods = new HashMap<>();
				UserSession.cartShops = new HashMap<>();//初始化新的购物车
				loadShoppingCart("", (ViewGroup) cartPageView,false);//请求新的购物车信息
			}
			
			if(UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0){
				myCenterSettingsButton.setText(getResources().getString(R.string.the_login));
				myCenterAccountText.setText(getResources().getString(R.string.tourists));
				myCenterHeadImage.setImageDrawable(getResources().getDrawable(R.drawable.head));
			} else {
				myCenterSettingsButton.setText(getResources().getString(R.string.set_up));
				
				String accountName = PreferenceHelper.getInstance().getPreferences().getString("phone_account", "");
				myCenterAccountText.setText(accountName);
				//头像的实现
				String preference_head_portrait = PreferenceHelper.getInstance().getPreferences().getString("HeadPortrait", "");
				if (preference_head_portrait != null && !preference_head_portrait.equals("") && preference_head_portrait.length() != 0) {
					// The head picture is kept as Base64 PNG under "HeadPortrait", written by
					// onActivityResult. If the bytes don't decode to a bitmap, the current image
					// stays.
					byte[] headPortrait = Base64.decode(preference_head_portrait, Base64.DEFAULT);
					Bitmap headPortraitBitMap = BitmapFactory.decodeByteArray(headPortrait, 0, headPortrait.length);
					if (headPortraitBitMap != null) {
						myCenterHeadImage.setImageBitmap(headPortraitBitMap);
					}
				}
				
				// Order counts are requested on every start while logged in, whatever the
				// orderStatusRequested flag used by the My Center tab says.
				loadOrderStatus((ViewGroup) myCenterPageView,false);
			}

			// Makes the ViewPager run its update pass. getItemPosition returns the PagerAdapter
			// default, POSITION_UNCHANGED, so no page is rebuilt.
			mainPager.getAdapter().notifyDataSetChanged();
		}

	/** Pull-to-refresh on the home page: reloads the goods; GoodsResponseHandler ends the refresh. */
	final class HomeRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
		HomeRefreshListener(HomePagerAdapter owner) {
		}

		@Override
		public void onHeaderRefresh(NewPullToRefreshView view) {
			// Sends the same default goods request that the home page uses on first load.
			loadGoods("", "", "", (ViewGroup) homePageView, false);
		}
	}

	/**
	 * Pull-to-refresh on the brand page: loads the brand list again; its response handler ends the
	 * refresh.
	 */
	final class BrandRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
		BrandRefreshListener(HomePagerAdapter owner) {
		}

		@Override
		public void onHeaderRefresh(NewPullToRefreshView view) {
			// Uses type "0" and empty id and action, the same as the brand tab's first load.
			loadShopListByType("0", "", "", (ViewGroup) brandPageView, false);
		}
	}

	/**
	 * A tap on a category marks it and loads its subcategories; their response handler shows the
	 * category's picture in the billboard.
	 */
	final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
		CategoryItemClickListener(HomePagerAdapter adapter) {
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The tapped row is marked first, then the details of the category at the same
			// position are loaded with async set to true.
			categoryAdapter.setSelected(position);
			loadShops(true, categoryDataList.get(position).get("id").toString());
		}
	}

	/** A tapped banner opens its event; the placeholder shown without banners opens nothing. */
	final class BannerPageClickListener implements OnClickListener {
		private final int position;

		BannerPageClickListener(BannerPagerAdapter adapter, int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// position is an index into bannerList, because initBannerViews adds one view per
			// entry in list order.
			if (bannerList == null || bannerList.isEmpty()) {
				return;
			}
			Intent intent = new Intent(HomeShopActivity.this, MallEventActivity.class);
			intent.putExtra("id", bannerList.get(position).get("id").toString());
			intent.putExtra("from", "homeShop");
			startActivity(intent);
		}
	}

	/**
	 * Request codes passed to startActivityForResult. onActivityResult tells the camera result
	 * from the gallery result by these values.
	 */
	static final int CAMERA_REQUEST = 1;
	static final int PHOTO_REQUEST = 2;

	/** Takes a new head picture with the camera. */
	final class CameraPickListener implements DialogInterface.OnClickListener {
		CameraPickListener(MyCenterClickListener listener) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Without an output Uri, the camera app returns a small bitmap in the "data" extra,
			// which onActivityResult reads.
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
		}
	}

	/** Picks the head picture among the photos. */
	final class PhotoPickListener implements DialogInterface.OnClickListener {
		PhotoPickListener(MyCenterClickListener listener) {
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The gallery picker returns the chosen image's Uri in the result Intent's data.
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PHOTO_REQUEST);
		}
	}

	/**
	 * The picture taken (the "data" Bitmap extra) or picked (its Uri) becomes the head, kept as
	 * Base64 PNG under "HeadPortrait", which onStart reads.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing result Intent changes nothing.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap picture = null;
		if (requestCode == CAMERA_REQUEST) {
			picture = (Bitmap) data.getParcelableExtra("data");
		} else if (requestCode == PHOTO_REQUEST) {
			// try-with-resources closes the stream. A read failure is logged, and picture stays
			// null.
			try (InputStream in = getContentResolver().openInputStream(data.getData())) {
				picture = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				Log.w("HomeShopActivity", "head picture unreadable", e);
			}
		}
		if (picture == null) {
			return;
		}
		myCenterHeadImage.setImageBitmap(picture);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		// apply writes the preference in the background. The next onStart decodes it back into the
		// head image.
		PreferenceHelper.getInstance().getPreferences().edit()
				.putString("HeadPortrait", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT)).apply();
	}
}
