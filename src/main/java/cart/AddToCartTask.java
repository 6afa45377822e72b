/*
 * Sends its request through RequestTask with the given context and container; the action argument
 * is not kept.
 */
package cart;

import android.content.Context;
import android.view.ViewGroup;

import task.RequestTask;

/**
 * ADDCAR: puts one goods into the signed-in user's cart.
 */
public class AddToCartTask extends RequestTask {

	public AddToCartTask(String action, Context context, ViewGroup container, String request) {
		super(context, container, request);
	}
}
