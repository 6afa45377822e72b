/*
 * Builds a store screen with three swipeable pages (store home, all goods, and the store
 * introduction with contact details), held in a ViewPager and kept in step with three text tabs.
 * onCreate inflates every page once and caches its widgets in fields. The pager adapter's
 * setPrimaryItem then starts each page's network loads the first time the page becomes current,
 * using per-request boolean flags so revisiting a page does not resend a request. Each request is
 * a map with a "request" name and a "param" map, serialized by JsonRequestBuilder and run by a
 * task whose callback is built with this activity. storeInfo, collected, requestName and the flags
 * are state shared by the click listeners, the pager and the loaders.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.GoodsAdapter;
import cache.StoreSession;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;
import com.mx.talbetia.lord.ui.view.NewPullToRefreshView;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.mx.store14377.R;
import appdata.AppIdentity;
import appdata.UserSession;
import bean.ParamMap;
import favorite.FavAddTask;
import favorite.FavDelTask;
import request.CategoryRequestTask;
import request.StoreInfoTask;
import request.StoreRequestTask;
import request.WeekRequestTask;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("ResourceAsColor")
public class HomeStoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Assigned in initTabs and read by tab clicks, openSection and setupPager, so initTabs has to
	 * run before any of them.
	 */
	private ViewPager pager;
	/**
	 * Keeps tab colors in step when the user swipes: onPageSelected forwards the page index to highlightTab.
	 * The other callbacks are left empty.
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {
			highlightTab(position);		
		}
		
	}
	
	/////////////////////////////////////////////////////////////
	//  tabs 
	//////////////////////////////////////////////////////////
	
	private TextView homeTab, allGoodsTab, contactTab;
	/**
	 * Binds the three tabs to pager pages 0, 1 and 2 in that order. The home tab starts
	 * highlighted because setupPager opens the pager on page 0.
	 */
	private void initTabs() { 
		
		pager = (ViewPager) findViewById(R.id.store_pager);
		
		homeTab = (TextView) findViewById(R.id.store_title);
		allGoodsTab = (TextView) findViewById(R.id.store_title2);
		contactTab = (TextView) findViewById(R.id.store_title3);
		
		homeTab.setTextColor( HIGHLIGHT_COLOR );
		homeTab.setFocusable( true );
		
		homeTab.setOnClickListener( new TabClickListener(0) );
		allGoodsTab.setOnClickListener( new TabClickListener(1) );
		contactTab.setOnClickListener( new TabClickListener(2) );
		
	}
	
	/**
	 * Each tab holds the fixed page index it was built with. A click both moves the pager and
	 * recolors the tabs. When the page actually changes, onPageSelected recolors them again, which
	 * gives the same result.
	 */
	private class TabClickListener implements android.view.View.OnClickListener {
		
		private int tabIndex = 0;
		
		public TabClickListener( int tabIndex ) { 
			this.tabIndex = tabIndex;
		}
		
		public void onClick( View v ) { 
			pager.setCurrentItem( tabIndex );
			
			highlightTab( tabIndex );
		}
		
	}
	
	/**
	 * Resets all three tabs to the normal font color, then highlights only the one at position. A
	 * position outside 0 to 2 leaves every tab in the normal color.
	 */
	private void highlightTab( int position ) { 
		
		homeTab.setTextColor( getResources().getColor(R.color.font_color) );
		allGoodsTab.setTextColor( getResources().getColor(R.color.font_color) );
		contactTab.setTextColor( getResources().getColor(R.color.font_color) );

		switch ( position ) {
			case 0:
				homeTab.setTextColor( HIGHLIGHT_COLOR );
				break;
			case 1:
				allGoodsTab.setTextColor( HIGHLIGHT_COLOR );
				break;
			case 2:
				contactTab.setTextColor( HIGHLIGHT_COLOR );
				break;
		}
		
	}
	
	//////////////////////////////////////////////////////////
	//  center view 
	/////////////////////////////////////////////////////////
	
	private ArrayList<View> pageViews;
	private View homeView, allGoodsView, contactView;
	
	/**
	 * homeHeaderView becomes the home list's header and loadingView its footer, so both scroll
	 * with the list items.
	 */
	private View homeHeaderView, loadingView;
	
	private TextView homeTitle, allGoodsTitle, contactTitle;
	private RelativeLayout homeBackBtn, allGoodsBackBtn, contactBackBtn;
	
	/**
	 * homeNoGoods and homeLoadingLay sit inside the footer loadingView. setPrimaryItem hides both
	 * each time page 0 becomes current.
	 */
	TextView homeNoGoods;
	LinearLayout homeLoadingLay;
	ListView homeList;
	NewPullToRefreshView homeRefresh;
	
	/**
	 * Inflates the home page, the list header with the store banner, counters, event picture,
	 * recommendation slots and category gallery, and a loading footer. Every header widget is kept
	 * in a field so that bindStoreHeader and the request callbacks can fill it later. The title
	 * uses storeName, so onCreate reads the intent extra before calling this.
	 */
	private void initHomeView() {
		
		LayoutInflater inflater = this.getLayoutInflater();
		
		homeView = inflater.inflate(R.layout.store_home_page, null);
		homeHeaderView = inflater.inflate(R.layout.storehome_headlan, null);
		loadingView = inflater.inflate(R.layout.loading_lay, null);
		
		homeBackBtn = (RelativeLayout) homeView.findViewById(R.id.left_return_btn);
		homeBackBtn.setVisibility( View.VISIBLE );
		
		homeTitle = (TextView) homeView.findViewById(R.id.title_name);
		homeTitle.setVisibility( View.VISIBLE );
		homeTitle.setText( storeName );
		
		homeLoadingLay = (LinearLayout) loadingView.findViewById(R.id.loading_lay);
		homeNoGoods = (TextView) loadingView.findViewById(R.id.noGoods);
		 
		homeList = (ListView) homeView.findViewById(R.id.storehome_lay_list);
		homeRefresh = (NewPullToRefreshView) homeView.findViewById(R.id.storehome_PullToRefreshView);
		
		// Header and footer are attached here, before any adapter is set on the list, because
		// ListView may refuse header views added after setAdapter.
		homeList.addHeaderView( homeHeaderView );
		homeList.addFooterView( loadingView );
		
		homeList.setOnScrollListener( new HomeScrollListener(this) );
		
		headerImage = (ImageView) homeHeaderView.findViewById(R.id.storehome_header_imag);
		headerLogo = (ImageView) homeHeaderView.findViewById(R.id.storehome_header_log);
		headerName = (TextView) homeHeaderView.findViewById(R.id.storehome_header_name);
		headerFans = (TextView) homeHeaderView.findViewById(R.id.storehome_header_fans);
		collectButton = (TextView) homeHeaderView.findViewById(R.id.storehome_collection);
		
		allBabyLay = (RelativeLayout) homeHeaderView.findViewById(R.id.storehome_header_allbaby_lay);
		newLay = (RelativeLayout) homeHeaderView.findViewById(R.id.storehome_header_new_lay);
		discountLay = (RelativeLayout) homeHeaderView.findViewById(R.id.storehome_header_discount_lay);
		broadcastLay = (RelativeLayout) homeHeaderView.findViewById(R.id.storehome_header_broadcast_lay);
		
		allBabyText = (TextView) homeHeaderView.findViewById(R.id.storehome_header_allbaby);
		newText = (TextView) homeHeaderView.findViewById(R.id.storehome_header_new);
		discountText = (TextView) homeHeaderView.findViewById(R.id.storehome_header_discount);
		broadcastText = (TextView) homeHeaderView.findViewById(R.id.storehome_header_broadcast);

		eventPicLayout = (RelativeLayout) homeHeaderView.findViewById(R.id.event_pic_title);
		eventPic = (ImageView) homeHeaderView.findViewById(R.id.event_pic);
		
		todayRecommendLay = (RelativeLayout) homeHeaderView.findViewById(R.id.todays_recommendation_lay);
		
		recommendLay1 = (RelativeLayout) homeHeaderView.findViewById(R.id.recommend_goods_lay);
		recommendLay2 = (RelativeLayout) homeHeaderView.findViewById(R.id.recommend_goods_lay2);
		recommendLay3 = (RelativeLayout) homeHeaderView.findViewById(R.id.recommend_goods_lay3);

		recommendImage1 = (ImageView) homeHeaderView.findViewById(R.id.recommend_goods_imag);
		recommendImage2 = (ImageView) homeHeaderView.findViewById(R.id.recommend_goods_imag2);
		recommendImage3 = (ImageView) homeHeaderView.findViewById(R.id.recommend_goods_imag3);

		recommendContent1 = (TextView) homeHeaderView.findViewById(R.id.recommend_goods_content);
		recommendContent2 = (TextView) homeHeaderView.findViewById(R.id.recommend_goods_content2);
		recommendContent3 = (TextView) homeHeaderView.findViewById(R.id.recommend_goods_content3);

		recommendPrice1 = (TextView) homeHeaderView.findViewById(R.id.recommend_goods_price);
		recommendPrice2 = (TextView) homeHeaderView.findViewById(R.id.recommend_goods_price2);
		recommendPrice3 = (TextView) homeHeaderView.findViewById(R.id.recommend_goods_price3);

		categoryLay = (RelativeLayout) homeHeaderView.findViewById(R.id.category_lay);
		categoryGallery = (LinearLayout) homeHeaderView.findViewById(R.id.storehome_category_gallery);
		recommendName = (TextView) homeHeaderView.findViewById(R.id.storehome_recommended_name);

		// The numbers select branches in HomeActionListener.onClick: 0 to 5 here and 7 for the
		// event picture. Code 6 belongs to the all-goods back button, so the codes are shared
		// across pages.
		homeBackBtn.setOnClickListener( new HomeActionListener(0) );
		collectButton.setOnClickListener( new HomeActionListener(1) );
		
		allBabyLay.setOnClickListener( new HomeActionListener(2) );
		newLay.setOnClickListener( new HomeActionListener(3) );
		discountLay.setOnClickListener( new HomeActionListener(4) );
		broadcastLay.setOnClickListener( new HomeActionListener(5) );
		
		eventPic.setOnClickListener( new HomeActionListener(7) );
		
	}
	
	/**
	 * One listener class serves every clickable home widget, keyed by an int code. The default 100
	 * matches no case. Each branch first plays a press animation on the tapped view with the given
	 * scale, then acts.
	 */
	private class HomeActionListener implements android.view.View.OnClickListener {
		
		private int action = 100;
		
		public HomeActionListener( int action ) { 
			this.action = action;
		}
		
		@Override
		public void onClick( View v ) { 
			switch ( action ) {
				case 0:
					ViewAnimator.animateClick( homeBackBtn, 0.75F );
					finish();
					break;
				case 1:
					ViewAnimator.animateClick( collectButton, 0.9F );
					// Setting homeRequested stops setPrimaryItem from starting another
					// store-detail load while the favorite request runs. "storehome" is passed to
					// toggleFavorite as the tab and then on to its callback.
					homeRequested = true;
					requestName = "storehome";
					toggleFavorite( collected, requestName );
					break;
				case 2:
					ViewAnimator.animateClick( allBabyLay, 0.9F );
					openSection(1);
					break;
				case 3:
					ViewAnimator.animateClick( newLay, 0.9F );
					openSection(2);
					break;
				case 4:
					ViewAnimator.animateClick( discountLay, 0.9F );
					openSection(3);
					break;
				case 5:
					ViewAnimator.animateClick( broadcastLay, 0.9F );
					openSection(4);
					break;
				case 6:
					ViewAnimator.animateClick( allGoodsBackBtn, 0.75F );
					finish();
					break;
				case 7:
					ViewAnimator.animateClick( eventPic, 0.98F );
					// Opens MallEventActivity only once loadStoreInfo has filled eventInfo with a
					// non-empty "id". Before that, a tap only plays the animation.
					if ( eventInfo != null && eventInfo.size() != 0 && ! eventInfo.equals("") && 
							eventInfo.get("id") != null && ! eventInfo.get("id").equals("") ) { 
						Intent intent = new Intent();
						intent.setClass( HomeStoreActivity.this, MallEventActivity.class );
						intent.putExtra( "id", eventInfo.get("id").toString() );
						intent.putExtra( "from", "homeStore" );
						HomeStoreActivity.this.startActivity(intent);
					}
					break;
			}
		}
		
	}

	LinearLayout allGoodsLoadingLay;
	TextView allGoodsNoGoods;
	
	ListView allGoodsList;
	NewPullToRefreshView allGoodsRefresh;
	
	private View allGoodsFooter;
	/**
	 * Builds page 1 with its own back button (code 6 of HomeActionListener), a loading footer and
	 * the goods list. The list's data comes from the GLIST request that setPrimaryItem starts the
	 * first time page 1 becomes current.
	 */
	private void initAllGoodsView() { 
		LayoutInflater inflater = this.getLayoutInflater();
		
		allGoodsView = inflater.inflate(R.layout.store_all_goods, null);
		
		allGoodsBackBtn = (RelativeLayout) allGoodsView.findViewById(R.id.left_return_btn);
		allGoodsBackBtn.setVisibility( View.VISIBLE );
		
		allGoodsTitle = (TextView) allGoodsView.findViewById(R.id.title_name);
		allGoodsTitle.setVisibility( View.VISIBLE );
		allGoodsTitle.setText( getResources().getString( R.string.all_goods ) );
		
		allGoodsBackBtn.setOnClickListener( new HomeActionListener(6) );
		
		allGoodsFooter = inflater.inflate(R.layout.loading_lay, null);
		
		allGoodsLoadingLay = (LinearLayout) allGoodsFooter.findViewById(R.id.loading_lay);
		allGoodsNoGoods = (TextView) allGoodsFooter.findViewById(R.id.noGoods);
		
		allGoodsRefresh = (NewPullToRefreshView) allGoodsView.findViewById(R.id.allgoods_PullToRefreshView);
		allGoodsList = (ListView) allGoodsView.findViewById(R.id.store_allgoods_listview);
		allGoodsList.addFooterView( allGoodsFooter );
		allGoodsList.setOnScrollListener( new AllGoodsScrollListener(this) );
		
	}
	
	/**
	 * Builds page 2 and caches its header, introduction, address, shopkeeper, phone and QR
	 * widgets. Its clickable widgets are keyed by StoreActionListener codes 0 to 8.
	 */
	private void initContactView() { 
		contactView = this.getLayoutInflater().inflate(R.layout.store_contactseller, null);

		contactBackBtn = (RelativeLayout) contactView.findViewById(R.id.left_return_btn);
		contactBackBtn.setVisibility( View.VISIBLE );
		
		contactTitle = (TextView) contactView.findViewById(R.id.title_name);
		contactTitle.setVisibility( View.VISIBLE );
		contactTitle.setText( getResources().getString( R.string.shop_introduction ) );
		
		storeLogo = (ImageView) contactView.findViewById(R.id.store_contactseller_header_log);
		storeNameText = (TextView) contactView.findViewById(R.id.store_contactseller_header_name);
		storeCollectButton = (TextView) contactView.findViewById(R.id.store_collection);
		storeFans = (TextView) contactView.findViewById(R.id.store_header_fans_num);
		storeAllBabyText = (TextView) contactView.findViewById(R.id.store_contactseller_allbaby);
		storeNewText = (TextView) contactView.findViewById(R.id.store_contactseller_new);
		storeDiscountText = (TextView) contactView.findViewById(R.id.store_contactseller_discount);
		storeBroadcastText = (TextView) contactView.findViewById(R.id.store_contactseller_broadcast);
		storeAllBabyLay = (RelativeLayout) contactView.findViewById(R.id.store_contactseller_allbaby_lay);
		storeNewLay = (RelativeLayout) contactView.findViewById(R.id.store_contactseller_new_lay);
		storeDiscountLay = (RelativeLayout) contactView.findViewById(R.id.store_contactseller_discount_lay);
		storeBroadcastLay = (RelativeLayout) contactView.findViewById(R.id.store_contactseller_broadcast_lay);
		
		storeIntro = (TextView) contactView.findViewById(R.id.store_introduce_content);
		storeAddress = (TextView) contactView.findViewById(R.id.store_introduce_address_content);
		storeShopkeeper = (TextView) contactView.findViewById(R.id.store_shopkeeper);
		shopkeeperLogo = (ImageView) contactView.findViewById(R.id.store_shopkeeper_log);
		storePhone = (TextView) contactView.findViewById(R.id.store_service_telephone);
		phoneLogo = (ImageView) contactView.findViewById(R.id.store_service_telephone_log);
		qrCodeLogo = (ImageView) contactView.findViewById(R.id.store_qrcode_log);
		
		storeCollectButton.setOnClickListener( new StoreActionListener(0) );
		storeAllBabyLay.setOnClickListener( new StoreActionListener(1) );
		storeNewLay.setOnClickListener( new StoreActionListener(2) );
		storeDiscountLay.setOnClickListener( new StoreActionListener(3) );
		storeBroadcastLay.setOnClickListener( new StoreActionListener(4) );
		shopkeeperLogo.setOnClickListener( new StoreActionListener(5) );
		phoneLogo.setOnClickListener( new StoreActionListener(6) );
		qrCodeLogo.setOnClickListener( new StoreActionListener(7) );
		contactBackBtn.setOnClickListener( new StoreActionListener(8) );
		
	}
	
	ImageView storeLogo;
	TextView storeNameText, storeCollectButton, storeFans;
	TextView storeNewText, storeAllBabyText, storeDiscountText, storeBroadcastText;
	private RelativeLayout storeAllBabyLay, storeNewLay, storeDiscountLay, storeBroadcastLay;
	TextView storeIntro, storeAddress, storeShopkeeper, storePhone;
	private ImageView shopkeeperLogo, phoneLogo, qrCodeLogo;
	
	/**
	 * Mirrors HomeActionListener for the introduction page. The counters lead to the same
	 * openSection codes, and the favorite button uses requestName "contactseller" so the result is
	 * bound to this page's button.
	 */
	private class StoreActionListener implements android.view.View.OnClickListener {
		
		private int action = 100;
		
		public StoreActionListener( int action ) { 
			this.action = action;
		}
		
		@Override
		public void onClick( View v ) { 
			switch ( action ) {
				case 0:
					ViewAnimator.animateClick( storeCollectButton, 0.9F );
					homeRequested = true;
					requestName = "contactseller";
					toggleFavorite( collected, requestName );
					break;
				case 1:
					ViewAnimator.animateClick( storeAllBabyLay, 0.9F );
					openSection(1);
					break;
				case 2:
					ViewAnimator.animateClick( storeNewLay, 0.9F );
					openSection(2);
					break;
				case 3:
					ViewAnimator.animateClick( storeDiscountLay, 0.9F );
					openSection(3);
					break;
				case 4:
					ViewAnimator.animateClick( storeBroadcastLay, 0.9F );
					openSection(4);
					break;
				case 6: {
					ViewAnimator.animateClick( phoneLogo, 0.9F );
					// Uses the text storePhone currently shows, which setPrimaryItem fills from
					// storeInfo "phone". While the text is empty, no intent is sent. ACTION_DIAL
					// only opens the dialer with the number filled in and does not place the call.
					String phone = storePhone.getText().toString();
					if ( phone != null && ! phone.equals("") && phone.length() != 0 ) { 
						Intent intent = new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:" + phone ) );
						intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
						HomeStoreActivity.this.startActivity(intent);
					}
					break;
				}
				case 7: {
					ViewAnimator.animateClick( qrCodeLogo, 0.8F );
					// The QR screen gets the store id as "uid" and the store's "app_name". It gets
					// an empty string when store info has not loaded yet.
					Intent intent = new Intent( HomeStoreActivity.this, BarCodeTestActivity.class );
					intent.putExtra( "uid", AppIdentity.storeId );
					if ( storeInfo != null && storeInfo.get("app_name") != null && ! storeInfo.get("app_name").equals("") ) { 
						intent.putExtra( "app_name", storeInfo.get("app_name").toString() );
					} else { 
						intent.putExtra( "app_name", "" );
					}
					HomeStoreActivity.this.startActivity(intent);
					break;
				}
				case 8:
					ViewAnimator.animateClick( contactBackBtn, 0.75F );
					finish();
					break;
			}
		}
		
	}
	
	/**
	 * The order of pageViews fixes the pager positions: 0 home, 1 all goods, 2 contact. Tab
	 * indexes, openSection(1) and the switch in setPrimaryItem all depend on this order. It must
	 * run after the three init methods, or the list would hold null views.
	 */
	private void setupPager() {
		pageViews = new ArrayList<View>();

		pageViews.add( homeView );
		pageViews.add( allGoodsView );
		pageViews.add( contactView );

		pager.setAdapter( new StorePagerAdapter() );
		pager.setCurrentItem( 0 );
		pager.setOnPageChangeListener( new PageChangeListener() );
	}

	/**
	 * The highlighted tab's text color, here and on the main screen's tabs.
	 */
	static final int HIGHLIGHT_COLOR = -10037794;
	
	//////////////////////////////////////////////////////////////
	//  store info 
	//////////////////////////////////////////////////////////////
	
	private String storeName = "";
	
	/**
	 * Mirrors the server's "collect" flag as last applied by bindStoreHeader. Both action
	 * listeners pass it to toggleFavorite to choose between removing and adding the favorite.
	 */
	private boolean collected = false;
	
	/**
	 * Names the page whose store header should be refreshed, either "storehome" or
	 * "contactseller". It is set on page changes and favorite taps, and onRestart reuses it for
	 * its forced reload.
	 */
	String requestName;
	
	/**
	 * Store detail map. null means not loaded, which setPrimaryItem treats as the cue to request
	 * it on pages 0 and 2.
	 */
	ParamMap<String, Object> storeInfo = null;
	/**
	 * Like storeInfo, these stay null until loaded, and setPrimaryItem checks them for null before
	 * requesting the weekly rank, the event and the categories.
	 */
	ArrayList<ParamMap<String, Object>> weekRankList = null;
	ParamMap<String, Object> eventInfo = null;
	
	ArrayList<ParamMap<String, Object>> categoryList = null;
	
	GoodsAdapter homeAdapter;
	GoodsAdapter allGoodsAdapter;
	
	TextView headerName, headerFans, 
		allBabyText,newText, discountText, broadcastText;
	
	TextView collectButton;
	
	/**
	 * Each xxxRequested flag marks a request already started. setPrimaryItem sends a request only
	 * while its data is still null and its flag is still false.
	 */
	boolean homeRequested = false, eventRequested = false, weekRequested = false, categoryRequested = false,
			newGoodsRequested = false, firstLoad = true, allGoodsRequested = false, allGoodsFirstLoad = true;
	

	private RelativeLayout allBabyLay, newLay, discountLay, broadcastLay, eventPicLayout;
	private ImageView eventPic;
	
	ImageView headerImage, headerLogo, recommendImage1, recommendImage2, recommendImage3;
	RelativeLayout recommendLay1, recommendLay2, recommendLay3, todayRecommendLay;
	
	TextView recommendName, recommendContent1, recommendContent2, recommendContent3;
	TextView recommendPrice1, recommendPrice2, recommendPrice3;
	
	RelativeLayout categoryLay;
	LinearLayout categoryGallery;
	
	@Override
	public void onClick(View v) {
		switch ( v.getId() ) {
			default: 
				break;
		}
	}
	
	/**
	 * Maps a section code to a destination. 1 switches to the all-goods page in place. 2 and 3
	 * open ProductListActivity with a FROM_LAY value for new or discounted products. 4 opens
	 * MessageBoxActivity. Other codes do nothing. Both action listeners use these codes.
	 */
	public void openSection(int action) { 
		Intent intent = null;
		switch ( action ) {
			case 1: 
				pager.setCurrentItem(1);
				highlightTab(1);
				break;
			case 2: 
				intent = new Intent();
				intent.setClass( HomeStoreActivity.this, ProductListActivity.class );
				intent.putExtra("FROM_LAY", "store_new_product");
				HomeStoreActivity.this.startActivity(intent);
				break;
			case 3: 
				intent = new Intent();
				intent.setClass( HomeStoreActivity.this, ProductListActivity.class );
				intent.putExtra("FROM_LAY", "store_discount_product");
				HomeStoreActivity.this.startActivity(intent);
				break;
			case 4: 
				intent = new Intent();
				intent.setClass( HomeStoreActivity.this, MessageBoxActivity.class );
				intent.putExtra( "FROM_LAY", "store_message" );
				HomeStoreActivity.this.startActivity(intent);
				break;
		}
	}
	
	/**
	 * Fills one recommendation slot from goodsList at position: picture, name and a price prefixed
	 * with the currency symbol. "dprice" wins when it parses to a non-zero float, otherwise
	 * "price" is used. For example, dprice "0" with price "59" shows the symbol plus "59", while
	 * dprice "45.5" shows the symbol plus "45.5". A non-numeric dprice makes Float.parseFloat
	 * throw NumberFormatException. position must lie inside the list.
	 */
	public void bindGoodsItem( Context context, int position, ImageView imageView, TextView title, TextView price, 
			RelativeLayout relaLayout, ArrayList<ParamMap<String, Object>> goodsList ) { 
		
		// The slot is made visible even when the list is null or empty. In that case its previous
		// picture, text and listener stay.
		relaLayout.setVisibility( View.VISIBLE );
		
		if ( goodsList != null && goodsList.size() != 0 && ! goodsList.equals("") ) { 
		
			// picture
			if (goodsList.get( position ).get( "picture" ) != null && 
					! goodsList.get( position ).get( "picture" ).equals("") && 
					goodsList.get( position ).get( "picture" ).toString().length() != 0 ) { 
				ViewAnimator.loadImage(goodsList.get( position ).get( "picture" ).toString(), imageView, ScaleType.CENTER_CROP);
			}

			// name 
			if (goodsList.get( position ).get( "name" ) != null && 
					! goodsList.get( position ).get( "name" ).equals("") && 
					goodsList.get( position ).get( "name" ).toString().length() != 0 ) { 
				title.setText(goodsList.get( position ).get( "name" ).toString());
			}
			
			// price
			if ( goodsList.get(position).get("dprice") != null && 
					! goodsList.get(position).get("dprice").equals("") && 
					goodsList.get(position).get("dprice").toString().length() != 0 && 
					Float.parseFloat(goodsList.get(position).get("dprice").toString()) != 0 ) { 
				price.setText(context.getResources().getString( R.string.currency_symbol ) + 
						goodsList.get(position).get("dprice").toString() );
			} else if ( goodsList.get(position).get("price") != null && 
					goodsList.get(position).get("price").toString().length() != 0 && 
					! goodsList.get(position).get("price").toString().equals("") ) { 
				
				price.setText(context.getResources().getString( R.string.currency_symbol ) 
						+goodsList.get(position).get("price").toString() );
			}
			
			relaLayout.setOnClickListener( new GoodsClickListener(this, goodsList, position, relaLayout, context) );
		}
		
	}
	
	/**
	 * Sends a STOREINFO request with merchant id, store id and the user's token, which is an empty
	 * string for a signed-out user. tab is passed to StoreDetailCallback together with the task,
	 * and forceRefresh goes to StoreInfoTask.
	 */
	public void loadStoreDetail( Context context, ViewGroup parentLay, boolean forceRefresh, String tab ) {
		
		HashMap<String, String> param = new HashMap<String, String>();
		
		param.put("mid", AppIdentity.merchantId);
		
		param.put("uid", AppIdentity.storeId);

		if ( UserSession.userInfo == null || UserSession.userInfo.get( "token" ) == null || 
				UserSession.userInfo.get( "token" ).length() == 0 ) {
			
			param.put("token", "");
			
		} else {
		
			param.put("token", UserSession.userInfo.get( "token" ) );
		}
		
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "STOREINFO");
		request.put("param", param);

		String jsonRequest = JsonRequestBuilder.build(request);

		StoreInfoTask task = new StoreInfoTask( "", context, parentLay, jsonRequest, forceRefresh );
		task.execute( new StoreDetailCallback( this, task, tab, context ) );
	}
	
	/**
	 * Copies store fields into the widget set the caller passes, so the home header and the
	 * introduction page share it. Each text is written only when its value is non-empty, otherwise
	 * the old text stays. "collect" equal to exactly "Y" shows the collected style and sets
	 * collected to true. Any other value, or a missing one, shows the follow style and sets it to
	 * false. A null or empty map changes nothing, collected included.
	 */
	public void bindStoreHeader( ImageView header, TextView name, TextView fans, TextView allBaby, TextView newGoods, 
			TextView discount, TextView broadcastGoods, TextView collect, ParamMap<String, Object> map) { 
		
		if ( map != null && map.size() != 0 && ! map.equals("") ) { 
			
			// header image
			if ( map.get("pic") != null && ! map.get("pic").equals("") && map.get("pic").toString().length() != 0 ) { 
				ViewAnimator.loadImage( map.get("pic").toString(), header, ScaleType.FIT_CENTER);
			}
			
			// header name 
			if ( map.get("app_name") != null && ! map.get("app_name").equals("") && map.get("app_name").toString().length() != 0 ) { 
				name.setText( map.get("app_name").toString() );
			}
			
			// fans
			if ( map.get("fans") != null && ! map.get("fans").equals("") && map.get("fans").toString().length() != 0 ) { 
				fans.setText( map.get("fans").toString() );
			}
			
			// all baby 
			if ( map.get("goods") != null && ! map.get("goods").equals("") && map.get("goods").toString().length() != 0 ) { 
				allBaby.setText( map.get("goods").toString() );
			}
			
			// new
			if ( map.get("newIn") != null && ! map.get("newIn").equals("") && map.get("newIn").toString().length() != 0 ) { 
				newGoods.setText( map.get("newIn").toString() );
			}
			
			// discount
			if ( map.get("discount") != null && ! map.get("discount").equals("") && map.get("discount").toString().length() != 0 ) { 
				discount.setText( map.get("discount").toString() );
			}
			
			// broadcast
			if ( map.get("news") != null && ! map.get("news").equals("") && map.get("news").toString().length() != 0 ) { 
				broadcastGoods.setText( map.get("news").toString() );
			}
			
			// collect
			if ( map.get("collect") != null && ! map.get("collect").equals("") && map.get("collect").toString().length() != 0 ) { 
				
				if ( map.get("collect").toString().equals("Y") ) {
					
					collected = true;
					
					Drawable topDrawable = this.getResources().getDrawable( R.drawable.haveyes );
					// setBounds is needed because setCompoundDrawables, unlike the
					// intrinsic-bounds variant, draws nothing for a drawable without bounds. The
					// icon goes in the left slot.
					topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
					collect.setCompoundDrawables( topDrawable, null, null, null );
					
					collect.setText( getResources().getString(R.string.already_collected) );
					collect.setTextColor(Color.rgb(131, 130, 129) );
					collect.setBackgroundDrawable( getResources().getDrawable( R.drawable.shape_corner4 ) );
				} else {
					
					collected = false;
					
					Drawable topDrawable = this.getResources().getDrawable( R.drawable.focuson );
					topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
					collect.setCompoundDrawables( topDrawable, null, null, null );
					
					collect.setText( getResources().getString(R.string.focus_on) );
					collect.setTextColor(Color.WHITE );
					collect.setBackgroundDrawable( getResources().getDrawable( R.drawable.ellipse_red_background_bg2 ) );
				}
				
			} else { 
				
				collected = false;
				
				Drawable topDrawable = this.getResources().getDrawable( R.drawable.focuson );
				topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
				collect.setCompoundDrawables( topDrawable, null, null, null );
				
				collect.setText( getResources().getString(R.string.focus_on) );
				collect.setTextColor(Color.WHITE );
				collect.setBackgroundDrawable( getResources().getDrawable( R.drawable.ellipse_red_background_bg2 ) );
				
			}
			
		}
		
	}
	
	/**
	 * The parameter collected shadows the field of the same name. When true, a FAVDEL request is
	 * sent, but only for tab "storehome". When false, a signed-out user is sent to LoginActivity
	 * and a signed-in user triggers an AFAV request. Both requests name the store through "oid",
	 * and their callbacks get the tab.
	 */
	public void toggleFavorite(boolean collected, String tab) {

		if ( collected ) { 
			
			if ( tab.equals("storehome") ) {
				
				HashMap<String, String> param = new HashMap<String, String>();
				
				param.put("mid", AppIdentity.merchantId);

				param.put("oid", AppIdentity.storeId);
				
				param.put("type", "2");
				
				// Unlike the add branch, this reads the token without checking whether the user is
				// signed in, so UserSession.userInfo must be non-null here.
				param.put("token", UserSession.userInfo.get("token"));

				HashMap<String, Object> request = new HashMap<String, Object>();
				request.put("request", "FAVDEL");
				request.put("param", param);

				String jsonRequest = JsonRequestBuilder.build(request);

				FavDelTask task = new FavDelTask( "", this, null, jsonRequest );
				task.execute( new FavDelCallback( this, tab ) );
				
			} 
			
		} else {
			
			if ( UserSession.userInfo == null || UserSession.userInfo.get("token") == null || UserSession.userInfo.get("token").length() == 0 ) { 
				
				// The "from" extra tells LoginActivity which screen sent the user. When the user
				// returns, onRestart reloads the store details.
				Intent intent = new Intent(this, LoginActivity.class);
				
				intent.putExtra("from", "HomeStoreActivity");
				
				this.startActivity(intent);
				
			} else { 

				HashMap<String, String> param = new HashMap<String, String>();
				
				param.put("mid", AppIdentity.merchantId);

				param.put("oid", AppIdentity.storeId);
				
				param.put("type", "2");
				
				param.put("token", UserSession.userInfo.get("token"));

				HashMap<String, Object> request = new HashMap<String, Object>();
				request.put("request", "AFAV");
				request.put("param", param);

				String jsonRequest = JsonRequestBuilder.build(request);

				FavAddTask task = new FavAddTask( "", this, null, jsonRequest );
				task.execute( new FavAddCallback( this, tab ) );
			}
			
		}
		
	}
	
	//////////////////////////////////////////////////////////////////////
	//                       request                                /////
	//////////////////////////////////////////////////////////////////////
	
	public void loadWeeklyRank( Context context, ViewGroup parentLay, boolean forceRefresh ) {
		
		// Starts a WEEK request that carries only the store id. WeekCallback receives this
		// activity and the task.
		HashMap<String, String> param = new HashMap<String, String>();
		
		param.put("uid", AppIdentity.storeId);

		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "WEEK");
		request.put("param", param);

		String jsonRequest = JsonRequestBuilder.build(request);

		WeekRequestTask task = new WeekRequestTask( "", context, parentLay, jsonRequest, forceRefresh );
		task.execute( new WeekCallback( this, task, context ) );
	}
	
	/**
	 * Starts a STORETYPE request for the store's categories. CategoryCallback receives this
	 * activity and the task.
	 */
	public void loadCategoryTypes( Context context, ViewGroup parentLay, boolean forceRefresh ) {
		
		HashMap<String, String> param = new HashMap<String, String>();
		
		param.put("uid", AppIdentity.storeId);

		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", "STORETYPE");
		request.put("param", param);

		String jsonRequest = JsonRequestBuilder.build(request);

		CategoryRequestTask task = new CategoryRequestTask( "", context, parentLay, jsonRequest, forceRefresh );
		task.execute( new CategoryCallback( this, task, context ) );
	}

	/**
	 * The cached value is treated as a JSON response. The raw string is returned unchanged on
	 * every path. Any missing or failed data hides the event picture row.
	 */
	public String loadStoreInfo() {
		// The event data comes from StoreSession rather than the network, so this finishes at once
		// and clears eventRequested before returning.
		String eventJson = StoreSession.getEventInfo();
		
		if ( eventJson == null || eventJson.equals("") ) {
			eventPicLayout.setVisibility(View.GONE);
			eventRequested = false;
			return eventJson;
		}
		
		HashMap<String, Object> map = JsonRequestBuilder.parse( eventJson, new MapParser(this) );
		
		// code is parsed as a Double, so "1000" and "1000.0" both pass, while any other value such
		// as 1001 hides the event row. A code that is not numeric throws NumberFormatException.
		if ( map == null || map.get("code") == null || map.get("code").equals("") || 
				Double.valueOf(map.get("code").toString()).intValue() != 1000 ) {
			eventPicLayout.setVisibility(View.GONE);
			eventRequested = false;
			return eventJson;
		}
		
		// result
		ParamMap<String, Object> anEventInfo = (ParamMap<String, Object>) map.get("result");
		
		if ( eventInfo == null ) {
			eventInfo = anEventInfo;
		} else {
			eventInfo.remove(eventInfo);
			eventInfo = anEventInfo;
		}
		
		// event info
		if ( eventInfo == null || eventInfo.size() == 0 || eventInfo.equals("") ||
				eventInfo.get("picture") == null || eventInfo.get("picture").equals("") ) { 
			eventPicLayout.setVisibility( View.GONE );
		} else { 
			eventPicLayout.setVisibility( View.VISIBLE );
			
			ViewAnimator.loadImage(eventInfo.get("picture").toString(), eventPic, ScaleType.CENTER_CROP);
		}
		
		eventRequested = false;
		
		return eventJson;
		
	}
	
	// category 
	
	public void bindCategoryGallery( Context context, ArrayList<ParamMap<String, Object>> categoryList, LinearLayout gallery ) {
		
		// Clears the gallery first, so a repeated call replaces the items instead of appending to
		// them. categoryList must be non-null, because size() is called before the checks inside
		// the loop.
		gallery.removeAllViews();
		
		LayoutInflater inflater = LayoutInflater.from(context);
		
		for ( int i=0; i < categoryList.size(); i++ ) { 
			
			// Inflating with the gallery as parent but attachToRoot false applies the gallery's
			// layout params to the item. The addView call below attaches it.
			View pageView = inflater.inflate(R.layout.storehome_category_lay_scroll_item, gallery, false);
			
			RelativeLayout categoryLay = (RelativeLayout) pageView.findViewById(R.id.storehome_category_scroll_item_lay);
			
			ImageView category = (ImageView) pageView.findViewById(R.id.storehome_category_gallery_image);
			
			TextView categoryName = (TextView) pageView.findViewById(R.id.storehome_category_gallery_text);
			
			if ( categoryList != null && categoryList.size() != 0 && 
					categoryList.get(i).get("picture") != null && ! categoryList.get(i).get("picture").equals("") && 
					categoryList.get(i).get("picture").toString().length() != 0 ) { 
				
				ViewAnimator.loadImage(categoryList.get(i).get("picture").toString(), category, ScaleType.CENTER_CROP);
			}
			
			if ( categoryList != null && categoryList.size() != 0 && 
					categoryList.get(i).get("name") != null && ! categoryList.get(i).get("name").equals("") && 
					categoryList.get(i).get("name").toString().length() != 0 ) { 
				
				categoryName.setText( categoryList.get(i).get("name").toString() );
			}
			
			// The local categoryLay shadows the field of the same name. Each listener keeps the
			// list and its own index i.
			categoryLay.setOnClickListener( new CategoryClickListener( this, categoryList, i, pageView, context ) );
			
			gallery.addView( pageView );
			
		}
		
	}

	// goods 
	
	public void loadStoreRequest( Context context, String goodsId, String valueId, 
			String requestName, ViewGroup parentLay, boolean forceRefresh ) {
		
		HashMap<String, String> param = new HashMap<String, String>();
		
		param.put("uid", AppIdentity.storeId);

		param.put("mid", AppIdentity.merchantId);
		
		param.put("id", goodsId);
		
		param.put("action", valueId);
		
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("request", requestName );
		request.put("param", param);

		String jsonRequest = JsonRequestBuilder.build(request);

		StoreRequestTask task = new StoreRequestTask( "", context, parentLay, requestName, jsonRequest, forceRefresh );
		task.execute( new RequestCallback(this, requestName, context, task, forceRefresh) );
		
	}
	
	/////////////////////////////////////////////////////////////////////
	//  pager 
	////////////////////////////////////////////////////////////////////

	class StorePagerAdapter extends PagerAdapter { 
		
		String pageName = "storehome";

		/**
		 * Last page that setPrimaryItem handled. It starts at 100, outside 0 to 2, so the first
		 * call for page 0 counts as a change.
		 */
		private int position = 100;
		
		public int getPosition() {
			return position;
		}
		
		/**
		 * Stores the page's name in the shared UserSession.currentPage and remembers position,
		 * which makes later calls for the same page do nothing.
		 */
		public void selectPage(int position) {
			
			switch ( position ) {
				case 0: 
					UserSession.currentPage = "storehome";
					break;
				case 1: 
					UserSession.currentPage = "allgoods";
					break;
				case 2: 
					UserSession.currentPage = "contactseller";
					break;
			}
			
			this.position = position;
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the cached view for position from the pager. instantiateItem adds the same view
		 * object back later, so each page keeps its widgets and their content.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager)container).removeView( pageViews.get(position) );
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so comparing identities is
			// enough.
			return view == object;
		}

		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			// ViewPager calls setPrimaryItem on every populate pass, not only when the page
			// changes. The position check below turns it into a hook that runs once per page
			// change.
			super.setPrimaryItem(container, position, object);
				
			Log.i("setPrimaryItem", "position==" + position );
			
			if ( getPosition() != position ) {
			
				selectPage(position);
				
				switch ( position ) {
					case 0:
						homeLoadingLay.setVisibility( View.GONE );
						homeNoGoods.setVisibility( View.GONE );
						
						// Store details are requested only if none are loaded and no load is
						// pending. Otherwise the cached storeInfo is bound again, so the header
						// shows the latest collect state after a visit to page 2.
						if ( storeInfo == null && ! homeRequested ) { 
							homeRequested = true;
							requestName = "storehome";
							loadStoreDetail(HomeStoreActivity.this, (ViewGroup) homeView, false, requestName);
						} else { 
							requestName = "storehome";
							
							// store header 
							if ( storeInfo != null && storeInfo.size() != 0 ) { 
								
								bindStoreHeader( headerLogo, headerName, headerFans, allBabyText,  
										newText, discountText, broadcastText, collectButton, storeInfo);
								
								// header image
								if ( storeInfo != null && storeInfo.size() != 0 && 
										storeInfo.get("brand") != null && ! storeInfo.get("brand").equals("") ) { 
									
									// "brand" is drawn into the wide header image, while
									// bindStoreHeader draws "pic" into the logo.
									ViewAnimator.loadImage( storeInfo.get("brand").toString(), headerImage, ScaleType.CENTER_CROP);
								}
								
							}
							
						}
						
						// event info
						if ( eventInfo == null && ! eventRequested ) { 
							eventRequested = true;
							loadStoreInfo();
						}
						
						// weekly rank 
						if ( weekRankList == null && ! weekRequested ) { 
							weekRequested = true;
							loadWeeklyRank( HomeStoreActivity.this, (ViewGroup) homeView, false );
						}
						
						// load store category types 
						if ( categoryList == null && ! categoryRequested ) { 
							categoryRequested = true;
							loadCategoryTypes(HomeStoreActivity.this, (ViewGroup) homeView, false);
						}
						
						// new goods  
						if ( UserSession.newGoodsList == null && ! newGoodsRequested) {
							newGoodsRequested = true;
							loadStoreRequest(HomeStoreActivity.this, "0", "", "NEWGOOD", (ViewGroup) homeView, false);
						}
						
						// The pull-to-refresh listener is set again on each visit to page 0.
						// Setting it again replaces the earlier one.
						homeRefresh.setOnHeaderRefreshListener( new HomeRefreshListener(this) );
						
						break;
					case 1: 
						
						allGoodsLoadingLay.setVisibility( View.GONE );
						allGoodsNoGoods.setVisibility( View.GONE );
						
						// goods list 
						if ( UserSession.allGoodsList == null && ! allGoodsRequested ) {
							allGoodsRequested = true;
							loadStoreRequest(HomeStoreActivity.this, "", "", "GLIST", (ViewGroup) allGoodsView, false);
						}
						
						allGoodsRefresh.setOnHeaderRefreshListener( new AllGoodsRefreshListener(this) );
						
						break;
					case 2: 
						// Pages 0 and 2 share homeRequested because both need the same store
						// details. A load started from either page stops the other from starting
						// one.
						if ( storeInfo == null && ! homeRequested ) { 
							homeRequested = true;
							requestName = "contactseller";
							loadStoreDetail(HomeStoreActivity.this, (ViewGroup) contactView, false, requestName);
						} else { 
							requestName = "contactseller";
							
							// contact header 
							if ( storeInfo != null && storeInfo.size() != 0 ) { 
								
								bindStoreHeader( storeLogo, storeNameText, storeFans, storeAllBabyText,  
										storeNewText, storeDiscountText, storeBroadcastText, storeCollectButton, 
										storeInfo );
								
								// intro 
								if ( storeInfo != null && storeInfo.size() != 0 && 
										storeInfo.get("info") != null && ! storeInfo.get("info").equals("") ) { 
									
									storeIntro.setText( storeInfo.get("info").toString() );
								}
								
								// address 
								if ( storeInfo != null && storeInfo.size() != 0 && 
										storeInfo.get("address") != null && ! storeInfo.get("address").equals("") ) { 
									
									storeAddress.setText( storeInfo.get("address").toString() );
								} 
								
								// phone  
								if ( storeInfo != null && storeInfo.size() != 0 && 
										storeInfo.get("phone") != null && ! storeInfo.get("phone").equals("") ) { 
								
									storePhone.setText( storeInfo.get("phone").toString() );
								}
								
								// shopkeeper 
								if ( storeInfo != null && storeInfo.size() != 0 && 
										storeInfo.get("app_name") != null && ! storeInfo.get("app_name").equals("") ) { 
								
									storeShopkeeper.setText( storeInfo.get("app_name").toString() );
								}
							} else { 
								// no usable store info yet: request it again
								homeRequested = true;
								// requestName is "contactseller" here, so the reload is bound to
								// this page's widgets.
								loadStoreDetail(HomeStoreActivity.this, (ViewGroup) contactView, false, requestName);
							}
						}
						
						break;
					}
			}
			
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView( pageViews.get( position ) );
			return pageViews.get( position );
		}
		
	}

	/**
	 * The shared goods lists are cleared before any page loads, so the new goods and the all-goods
	 * list are fetched again for this instance. The order matters: initTabs assigns pager, the
	 * store_name extra must be read before initHomeView sets the title, and all three pages must
	 * exist before setupPager.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_store);
		
		
		//////////////////////////////////////////////////////////////
		//  clean up
		/////////////////////////////////////////////////////////////
		
		UserSession.allGoodsList = null;
		UserSession.newGoodsList = null;
		
		////////////////////////////////////////////////////////////////////// 
		//  init views
		///////////////////////////////////////////////////////////////////
		initTabs();
		
		// The extra is optional. When it is missing or empty, storeName stays "" and the home
		// title is blank.
		String name = this.getIntent().getStringExtra("store_name");
		if ( name != null && ! name.equals("") && name.length() != 0 ) {
			storeName = name;
		}
		
		initHomeView();
		
		initAllGoodsView();
		
		initContactView();
		
		setupPager();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		// Runs when the user comes back after this activity was stopped, for example from the
		// LoginActivity opened by toggleFavorite. forceRefresh is true and no parent layout is
		// passed, and requestName decides which page's header the result refreshes.
		loadStoreDetail(HomeStoreActivity.this, null, true, requestName );
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// getItemPosition keeps the default POSITION_UNCHANGED, so the pages are kept rather than
		// rebuilt. The repopulate calls setPrimaryItem again, which does nothing while the current
		// page stays the same.
		pager.getAdapter().notifyDataSetChanged();
		
	}

	/** Pulling the home list down reloads the new goods. */
	final class HomeRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
		HomeRefreshListener(StorePagerAdapter owner) {
		}

		@Override
		public void onHeaderRefresh(NewPullToRefreshView view) {
			// Setting the flag stops a page-0 visit during the refresh from sending a second
			// NEWGOOD request. forceRefresh is true here, unlike the first load.
			newGoodsRequested = true;
			loadStoreRequest(HomeStoreActivity.this, "0", "", "NEWGOOD", (ViewGroup) homeView, true);
		}
	}

	/** Pulling the all-goods list down reloads it. */
	final class AllGoodsRefreshListener implements NewPullToRefreshView.OnHeaderRefreshListener {
		AllGoodsRefreshListener(StorePagerAdapter owner) {
		}

		@Override
		public void onHeaderRefresh(NewPullToRefreshView view) {
			// Marks GLIST as sent and passes forceRefresh true, in the same way as the home
			// refresh.
			allGoodsRequested = true;
			loadStoreRequest(HomeStoreActivity.this, "", "", "GLIST", (ViewGroup) allGoodsView, true);
		}
	}
}
