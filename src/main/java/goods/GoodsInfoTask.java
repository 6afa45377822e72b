/*
 * Passes the goods-details request's JSON straight to RequestTask, whose execute sends it.
 */
package goods;

import android.content.Context;
import android.view.ViewGroup;

import task.RequestTask;

/**
 * GINFO: one goods' details.
 */
public class GoodsInfoTask extends RequestTask {

	public GoodsInfoTask(String action, Context context, ViewGroup container, String request) {
		super(context, container, request);
	}
}
