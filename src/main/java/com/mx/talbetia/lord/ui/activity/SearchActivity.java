/*
 * Search screen: a keyword field and two buttons that open CommonGoodsListActivity with "from" and
 * "wd" extras. An empty keyword only shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mx.store14377.R;

/**
 * A keyword field with two buttons that open the search results: goods ("from" 1) or shops
 * ("from" 2), the keyword as "wd".
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private EditText keywordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_lay);
		keywordEdit = (EditText) findViewById(R.id.search_keyword);
		findViewById(R.id.search_goods).setOnClickListener(this);
		findViewById(R.id.search_shops).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The keyword is trimmed, so blanks alone are refused and the keyword passed on has no
		// outer blanks.
		String keyword = keywordEdit.getText().toString().trim();
		if (keyword.length() == 0) {
			Toast.makeText(this, R.string.keyword_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, CommonGoodsListActivity.class);
		// Any clicked view other than search_goods gives "from" 2.
		intent.putExtra("from", v.getId() == R.id.search_goods ? 1 : 2);
		intent.putExtra("wd", keyword);
		startActivity(intent);
	}
}
