/*
 * Passes the goods-list request's JSON to RequestTask unchanged; its execute sends it and hands
 * the reply to the callback.
 */
package request;

import android.content.Context;
import android.view.ViewGroup;

import task.RequestTask;

/**
 * A shop's goods lists, named by the request: NEWGOOD (new goods) or GLIST (all goods).
 */
public class StoreRequestTask extends RequestTask {

	public StoreRequestTask(String action, Context context, ViewGroup container, String requestName, String request,
			boolean forceRefresh) {
		super(context, container, request);
	}
}
