/*
 * Both constructors hand the request's JSON to RequestTask unchanged; which list comes back
 * depends only on that JSON.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A list of shops or goods: SHOPLIST for the home and brand pages, SHOP and HUNTGOOD for a search.
 */
public class ShopListTask extends RequestTask {

	public ShopListTask(String distance, Context context, ViewGroup container, String request) {
		super(context, container, request);
	}

	public ShopListTask(String action, Context context, ViewGroup container, String request, String type,
			boolean actAsync) {
		super(context, container, request);
	}
}
