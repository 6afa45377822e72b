/*
 * Passes the order-count request's JSON to RequestTask, whose execute sends it and delivers the
 * reply.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

/**
 * ORDERSTATUS: the user's order counts by state.
 */
public class OrderStatusTask extends RequestTask {

	public OrderStatusTask(String action, Context context, ViewGroup container, String request) {
		super(context, container, request);
	}
}
