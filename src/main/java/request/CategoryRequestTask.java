/*
 * Passes the shop-category request's JSON to RequestTask, whose execute sends it and delivers the
 * reply.
 */
package request;

import android.content.Context;
import android.view.ViewGroup;

import task.RequestTask;

/**
 * STORETYPE: a shop's categories.
 */
public class CategoryRequestTask extends RequestTask {

	public CategoryRequestTask(String action, Context context, ViewGroup container, String request, boolean forceRefresh) {
		super(context, container, request);
	}
}
