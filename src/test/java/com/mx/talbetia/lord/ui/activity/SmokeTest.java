package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SmokeTest extends MallTestBase {
	@Test
	public void starts() {
		HomeShopActivity a = Robolectric.buildActivity(HomeShopActivity.class).setup().get();
		assertNotNull(a);
	}
}
