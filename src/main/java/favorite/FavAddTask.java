/*
 * Hands the add-favourite request's JSON to RequestTask unchanged; execute sends it and returns
 * the reply.
 */
package favorite;

import android.content.Context;
import android.view.ViewGroup;

import task.RequestTask;

/**
 * AFAV: adds a goods or a shop to the user's favourites.
 */
public class FavAddTask extends RequestTask {

	public FavAddTask(String action, Context context, ViewGroup container, String request) {
		super(context, container, request);
	}
}
