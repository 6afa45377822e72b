/*
 * Passes the early-buy request's JSON to RequestTask, whose execute sends it and delivers the
 * reply.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

/**
 * BUYEARLY: the early-buy goods.
 */
public class EarlyBuyTask extends RequestTask {

	public EarlyBuyTask(String action, Context context, ViewGroup container, String request, boolean actAsync) {
		super(context, container, request);
	}
}
