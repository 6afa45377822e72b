/*
 * Passes the mall-goods request's JSON to RequestTask, whose execute sends it and delivers the
 * reply.
 */
package service;

import android.content.Context;
import android.view.ViewGroup;

import task.RequestTask;

/**
 * GOODS: the mall's goods.
 */
public class GoodsTask extends RequestTask {

	public GoodsTask(String action, Context context, ViewGroup container, String request, boolean actAsync) {
		super(context, container, request);
	}
}
