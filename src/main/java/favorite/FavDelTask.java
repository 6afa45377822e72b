/*
 * Hands the remove-favourite request's JSON to RequestTask unchanged; execute sends it and returns
 * the reply.
 */
package favorite;

import android.content.Context;
import android.view.ViewGroup;

import task.RequestTask;

/**
 * FAVDEL: removes a goods or a shop from the user's favourites.
 */
public class FavDelTask extends RequestTask {

	public FavDelTask(String action, Context context, ViewGroup container, String request) {
		super(context, container, request);
	}
}
