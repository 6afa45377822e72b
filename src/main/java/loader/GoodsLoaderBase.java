/*
 * Adds nothing to HomeGoodsAdapter, so search goods are bound exactly like the home page's goods
 * rows.
 */
package loader;

import android.app.Activity;

import java.util.ArrayList;

import adapter.HomeGoodsAdapter;
import bean.ParamMap;

/**
 * The goods rows of a search: the same rows as the home page's goods list.
 */
public class GoodsLoaderBase extends HomeGoodsAdapter {

	public GoodsLoaderBase(Activity activity, ArrayList<ParamMap<String, Object>> goods) {
		super(activity, goods);
	}
}
