/*
 * Exercises the shared layer with no screen behind it. JsonRequestBuilder.parse must turn JSON
 * into ParamMap rows inside ArrayLists. MallTypeTask must show a loading view and hand the raw
 * response to its callback, or null on a failed connection. PageNavigator must open the entry at
 * an index, or nothing past the list.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.mx.talbetia.lord.common.util.JsonRequestBuilder;
import com.mx.talbetia.lord.ui.view.PageNavigator;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

import appdata.AppIdentity;
import bean.ParamMap;
import server.ServerConfig;
import task.MallTypeTask;

public class SharedLayerTest extends MallTestBase {

	@Test
	public void parseGivesParamMapsAndLists() {
		HashMap<String, Object> map = JsonRequestBuilder.parse(
				"{\"code\":1000,\"result\":[{\"shop\":{\"uid\":\"7\"},\"n\":2}]}", new ListTypeToken(null));
		ParamMap<?, ?> row = (ParamMap<?, ?>) ((ArrayList<?>) map.get("result")).get(0);
		assertEquals("7", ((ParamMap<?, ?>) row.get("shop")).get("uid"));
		// Numbers come back as doubles: code goes through toString and Double to compare with
		// 1000, and n equals 2.0, not 2.
		assertEquals(1000, Double.valueOf(map.get("code").toString()).intValue());
		assertEquals(2.0, row.get("n"));
		// Text that is not JSON and null both give null instead of an exception.
		assertNull(JsonRequestBuilder.parse("not json", new ListTypeToken(null)));
		assertNull(JsonRequestBuilder.parse(null, new ListTypeToken(null)));
	}

	@Test
	public void taskShowsLoadingAndHandsOnTheResponse() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout container = new FrameLayout(activity);
		String[] response = new String[1];
		// NOSUCH is no request the stub knows, so it answers with code 1003 and an empty result;
		// the test only needs some code other than 1000.
		new MallTypeTask("", activity, container, "{\"request\":\"NOSUCH\",\"param\":{}}", false)
				.execute(json -> response[0] = json);
		// The loading view is added as soon as execute is called and must be gone once the
		// callback has run.
		assertEquals(1, container.getChildCount());
		waitFor(() -> response[0] != null);
		assertEquals(0, container.getChildCount());
		HashMap<String, Object> map = JsonRequestBuilder.parse(response[0], new ListTypeToken(null));
		assertTrue(Double.valueOf(map.get("code").toString()).intValue() != 1000);

		// The test relies on port 1 of the loopback refusing the connection, so the callback must
		// get null, here with no container at all. The next test's setup restores the URL.
		ServerConfig.requestUrl = "http://127.0.0.1:1/api";
		boolean[] called = new boolean[1];
		new MallTypeTask("", activity, null, "{}", false).execute(json -> called[0] = json == null);
		waitFor(() -> called[0]);
	}

	@Test
	public void navigatorOpensTheEntryOrNothingPastTheList() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<ParamMap<String, Object>> shops = new ArrayList<ParamMap<String, Object>>();
		ParamMap<String, Object> shop = new ParamMap<String, Object>();
		shop.put("uid", "s9");
		shop.put("app_name", "Nine");
		shop.put("id", "c3");
		shop.put("name", "Shoes");
		shops.add(shop);

		// Index 1 is past the one-entry list, so neither call may start an activity.
		PageNavigator.navigate(1, activity, HomeStoreActivity.class, "HOMESHOP", shops, null);
		PageNavigator.navigateList(1, activity, ProductListActivity.class, "HOMESHOP", shops);
		assertNull(shadowOf(activity).getNextStartedActivity());

		PageNavigator.navigate(0, activity, HomeStoreActivity.class, "HOMESHOP", shops, null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// navigate also records the shop's uid as the current store and passes its app_name and
		// the layer tag on.
		assertEquals("s9", AppIdentity.storeId);
		assertEquals("Nine", intent.getStringExtra("store_name"));
		assertEquals("HOMESHOP", intent.getStringExtra("FROM_LAY"));

		PageNavigator.navigateList(0, activity, ProductListActivity.class, "HOMESHOP", shops);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("c3", intent.getStringExtra("id"));
		assertEquals("Shoes", intent.getStringExtra("name"));
	}
}
