/*
 * Passes the shop-details request's JSON to RequestTask, whose execute sends it and delivers the
 * reply.
 */
package request;

import android.content.Context;
import android.view.ViewGroup;

import task.RequestTask;

/**
 * STOREINFO: one shop's details and its event.
 */
public class StoreInfoTask extends RequestTask {

	public StoreInfoTask(String action, Context context, ViewGroup container, String request, boolean forceRefresh) {
		super(context, container, request);
	}
}
