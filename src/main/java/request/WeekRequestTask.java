/*
 * Passes the weekly best-seller request's JSON to RequestTask, whose execute sends it and delivers
 * the reply.
 */
package request;

import android.content.Context;
import android.view.ViewGroup;

import task.RequestTask;

/**
 * WEEK: a shop's best sellers of the week.
 */
public class WeekRequestTask extends RequestTask {

	public WeekRequestTask(String action, Context context, ViewGroup container, String request, boolean forceRefresh) {
		super(context, container, request);
	}
}
