/*
 * Passes the mall-category request's JSON to RequestTask, whose execute sends it and delivers the
 * reply.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

/**
 * MALLTYPE: the mall's categories.
 */
public class MallTypeTask extends RequestTask {

	public MallTypeTask(String action, Context context, ViewGroup container, String request, boolean actAsync) {
		super(context, container, request);
	}
}
