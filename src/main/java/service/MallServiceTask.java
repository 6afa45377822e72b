/*
 * Passes the mall-service request's JSON to RequestTask, whose execute sends it and delivers the
 * reply.
 */
package service;

import android.content.Context;
import android.view.ViewGroup;

import task.RequestTask;

/**
 * MALLSERVICE: the mall's own shop, its contact and its ads.
 */
public class MallServiceTask extends RequestTask {

	public MallServiceTask(String action, Context context, ViewGroup container, String request) {
		super(context, container, request);
	}
}
