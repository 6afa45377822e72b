/*
 * Passes the subcategory request's JSON to RequestTask, whose execute sends it.
 */
package task;

import android.content.Context;
import android.view.ViewGroup;

/**
 * TYPETWO: the subcategories of one category.
 */
public class TypeTwoTask extends RequestTask {

	public TypeTwoTask(String action, Context context, ViewGroup container, String request) {
		super(context, container, request);
	}
}
