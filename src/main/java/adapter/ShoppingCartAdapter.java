/*
 * Draws the cart's flat list, in which a shop row and its goods rows share one layout; bind shows
 * one half or the other depending on whether the entry has an "id". The selected-ids list and the
 * handler come from the page and are shared with it. A check-box tap edits that list in place and
 * sends message 0, and setEditing redraws every row to show or hide the boxes.
 */
package adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import bean.ParamMap;

import com.mx.talbetia.lord.ui.view.ViewAnimator;
import com.mx.store14377.R;

/**
 * The cart's rows: each shop's name followed by its goods. While editing, every goods row shows a
 * check box that adds or removes the goods' id in the selected ids and tells the page through the
 * handler that its rows changed.
 */
public class ShoppingCartAdapter extends RowAdapter {

	private final List<String> selectedIds;
	private final Handler handler;
	/**
	 * Starts false, so the check boxes are hidden at first.
	 */
	private boolean editing = false;

	public ShoppingCartAdapter(Activity activity, ArrayList<ParamMap<String, Object>> items, List<String> selectedIds, Handler handler) {
		super(activity, items, R.layout.item_shopping_cart);
		this.selectedIds = selectedIds;
		this.handler = handler;
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
		notifyDataSetChanged();
	}

	@Override
	protected void bind(int position, View row, ParamMap<String, Object> item) {
		TextView shopName = (TextView) row.findViewById(R.id.cart_shop_name);
		View goodsLayout = row.findViewById(R.id.cart_goods_lay);
		// Shop rows have no goods id.
		if (item.get("id") == null) {
			// Both halves are set on every bind because a recycled row may have been of the other
			// kind.
			shopName.setVisibility(View.VISIBLE);
			goodsLayout.setVisibility(View.GONE);
			shopName.setText((String) item.get("app_name"));
			return;
		}
		shopName.setVisibility(View.GONE);
		goodsLayout.setVisibility(View.VISIBLE);
		final String id = (String) item.get("id");
		// Same rule as the home rows: a dprice of "0" shows price, any other value shows dprice.
		String price = "0".equals(item.get("dprice")) ? (String) item.get("price") : (String) item.get("dprice");
		((TextView) row.findViewById(R.id.cart_goods_name)).setText((String) item.get("name"));
		((TextView) row.findViewById(R.id.cart_goods_price)).setText(activity.getString(R.string.currency_symbol) + price);
		((TextView) row.findViewById(R.id.cart_goods_num)).setText("×" + item.get("num"));
		ViewAnimator.loadImage((String) item.get("picture"), (ImageView) row.findViewById(R.id.cart_goods_pic), ScaleType.CENTER_CROP);

		CheckBox check = (CheckBox) row.findViewById(R.id.cart_goods_check);
		check.setVisibility(editing ? View.VISIBLE : View.GONE);
		// The checked state comes from the shared list, not from the box, so a recycled row shows
		// the correct mark.
		check.setChecked(selectedIds.contains(id));
		check.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the id, so through this path the list never holds an id twice: tapping a
				// selected goods removes it, and tapping it again adds it back.
				if (selectedIds.contains(id)) {
					selectedIds.remove(id);
				} else {
					selectedIds.add(id);
				}
				// Message 0 carries no data; the page's handler decides what to redraw.
				handler.sendEmptyMessage(0);
			}
		});
	}
}
