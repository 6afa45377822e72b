/*
 * Sends its request through RequestTask with the given context and container; the action argument
 * is not kept.
 */
package cart;

import android.content.Context;
import android.view.ViewGroup;

import task.RequestTask;

/**
 * SHOPPINGCAR: the signed-in user's cart.
 */
public class ShoppingCartTask extends RequestTask {

	public ShoppingCartTask(String action, Context context, ViewGroup container, String request) {
		super(context, container, request);
	}
}
