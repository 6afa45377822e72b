/*
 * Callback for the home page's brand-street SHOPLIST. It stores the shops and fills up to seven
 * logo slots, giving a name only to slots 2 and 3.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import bean.ParamMap;
import task.TaskCallback;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;

/**
 * Handles the home page's SHOPLIST (type "1"): keeps the brand-street shops in brandStreetList and
 * shows up to seven of them in the brand-street slots; only slots 2 and 3 have a name.
 */
public class ShopListResponseHandler implements TaskCallback {

	private final HomeShopActivity activity;

	public ShopListResponseHandler(HomeShopActivity activity, task.ShopListTask task) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// The loading flag is cleared first, so it is also cleared after a failure.
		activity.brandStreetLoading = false;
		Object result = JsonRequestBuilder.result(response, new ListTypeToken(activity));
		// On failure brandStreetList and the slots keep their earlier contents.
		if (result == null) {
			Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<ParamMap<String, Object>> shops = (ArrayList<ParamMap<String, Object>>) result;
		activity.brandStreetList = shops;
		ImageView[] logos = { activity.brandStreetLogo1, activity.brandStreetLogo2, activity.brandStreetLogo3,
				activity.brandStreetLogo4, activity.brandStreetLogo5, activity.brandStreetLogo6, activity.brandStreetLogo7 };
		// The slots without a name view get one that is never shown.
		TextView noName = new TextView(activity);
		TextView[] names = { noName, activity.brandStreetName2, activity.brandStreetName3, noName, noName, noName, noName };
		// The loop is bounded by both the slots and the shops. Nine shops fill seven slots; three
		// fill slots 1 to 3 and leave 4 to 7 as they were.
		for (int i = 0; i < Math.min(logos.length, shops.size()); i++) {
			activity.showShopItem(i, logos[i], names[i], shops);
		}
	}
}
