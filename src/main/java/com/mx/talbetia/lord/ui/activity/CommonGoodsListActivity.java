/*
 * Runs one search picked by the "from" intent extra: a goods keyword search for 1, a shop-name
 * search for 2, and none for any other value. Both search methods put the merchant id and the
 * search terms into a parameter map and wrap it under a request name. They turn the map into a
 * string with JsonRequestBuilder and run a ShopListTask with a callback that is given this
 * activity and the task. The loading footer is added to the list and a scroll listener is attached
 * before either search starts. isSearching is raised just before a request is sent.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import appdata.AppIdentity;
import appdata.UserSession;
import task.ShopListTask;
import loader.GoodsLoaderBase;
import loader.ListLoaderBase;

import java.util.HashMap;

/**
 * 普通商品搜索
 *
 */
public class CommonGoodsListActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout leftReturnBtn; //返回按钮
	private TextView titleText, titleNameText;
	
	ListView goodsListView;
	Button noGoodsButton;
	LinearLayout loadingLayout;
	TextView noGoodsText;
	/**
	 * Defaults to 0 when the extra is absent, and 0 starts no search at all.
	 */
	int fromType; // 1=搜索商品，2=搜索店铺
	String searchKeyword; // 搜索关键字
	private View loadingFooter;
	GoodsLoaderBase goodsLoader;
	ListLoaderBase listLoader;
	/**
	 * Both flags are package-visible, so code handed this activity, such as the scroll listener,
	 * can read them; hasMore starts true and isSearching starts false.
	 */
	boolean hasMore, isSearching;
	
	private void initViews() {
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		leftReturnBtn.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.the_title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText(getResources().getString(R.string.search));
		titleNameText = (TextView) findViewById(R.id.title_name);
		titleNameText.setVisibility(View.GONE);
		
		goodsListView = (ListView)this.findViewById(R.id.common_goods_listview);
		noGoodsButton = (Button)this.findViewById(R.id.no_goods);
		
		// The footer is inflated with no parent and added during initViews, before any adapter is
		// set on the list, which older Android versions require for footer views.
		loadingFooter = getLayoutInflater().inflate(R.layout.loading_lay, null);
		loadingLayout = (LinearLayout)loadingFooter.findViewById(R.id.loading_lay); /// * 可以让加载更多显示隐藏
		noGoodsText = (TextView)loadingFooter.findViewById(R.id.noGoods);
		goodsListView.addFooterView(loadingFooter);
		// init action
		leftReturnBtn.setOnClickListener(this);
	}

	/**
	 * Sends a SHOP request whose parameters hold only mid and name; distance and rootGroup go to
	 * the task instead. Example: loadShops("tea", "", "", root) sends param {mid, name: "tea"}.
	 */
	public void loadShops(String shopName, String category, String distance, ViewGroup rootGroup){
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("mid", AppIdentity.merchantId);
		reqParams.put("name", shopName);

		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("request", "SHOP");
		reqMap.put("param", reqParams);
		
		String requestStr = JsonRequestBuilder.build(reqMap);
		
		ShopListTask listTask = new ShopListTask(distance, this, rootGroup, requestStr);
		listTask.execute(new ShopListCallback(this, listTask));
	}
	
	/**
	 * Sends a HUNTGOOD request: the shop id goes under "id" and the category under "action".
	 * onCreate passes shop id "0" and an empty category.
	 */
	public void searchGoods(String shopId, String keyword, String category_id, String distance, ViewGroup rootGroup){
		HashMap<String, Object> reqParams = new HashMap<String, Object>();
		reqParams.put("mid", AppIdentity.merchantId);
		reqParams.put("keyword", keyword);
		reqParams.put("id", shopId);
		reqParams.put("action", category_id);

		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("request", "HUNTGOOD");
		reqMap.put("param", reqParams);
		
		String requestStr = JsonRequestBuilder.build(reqMap);
		
		ShopListTask listTask = new ShopListTask(distance, this, rootGroup, requestStr);
		listTask.execute(new GoodsSearchCallback(this, listTask));
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnBtn, 0.75f);
			finish();
			break;
		}
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_goods_lay);
		
		fromType = getIntent().getIntExtra("from", 0);
		// getStringExtra gives null when "wd" is missing, and that null goes into the request as
		// the keyword or shop name.
		searchKeyword = getIntent().getStringExtra("wd");
		UserSession.cachedList = null;
		hasMore = true; // 初始为true
		isSearching = false; // 当前不处于搜索状态
		
		initViews();
		
		// Attach scroll listener
		goodsListView.setOnScrollListener(new GoodsListScrollListener(this));
		
		// isSearching is set before the task is created, so it is already true while the request
		// runs.
		if(fromType == 1) {
			isSearching = true;
			// Both search paths use the type_search_lay group as the task's root view.
			searchGoods("0", searchKeyword, "", "", ((ViewGroup)findViewById(R.id.type_search_lay)) );
		}
		else if(fromType == 2) {
			isSearching = true;
			loadShops(searchKeyword, "", "", ((ViewGroup)findViewById(R.id.type_search_lay)) );
		}
	}
	
}
