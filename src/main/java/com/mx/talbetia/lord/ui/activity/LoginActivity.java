/*
 * Sign-in screen with an account field and a button. A non-blank account is turned into a session
 * token and saved in preferences, and then the screen closes. A blank account only shows a toast.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.PreferenceHelper;

import appdata.UserSession;

import java.util.HashMap;

/**
 * A stand-in for the mall's sign-in service, which is not rebuilt here: an account field and a
 * button. Signing in gives UserSession.userInfo a token made from the account, keeps the account
 * under the "phone_account" preference and closes the screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText accountEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_lay);
		accountEdit = (EditText) findViewById(R.id.login_account);
		findViewById(R.id.login_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The account is trimmed, so input made only of blanks counts as empty and signs nobody
		// in.
		String account = accountEdit.getText().toString().trim();
		if (account.length() == 0) {
			Toast.makeText(this, R.string.account_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// A new map replaces any previous userInfo. The token is the account prefixed with
		// "token-", so "abc" gives "token-abc".
		UserSession.userInfo = new HashMap<String, String>();
		UserSession.userInfo.put("token", "token-" + account);
		// commit writes synchronously, so the account is stored before finish closes the screen.
		PreferenceHelper.getInstance().getPreferences().edit().putString("phone_account", account).commit();
		finish();
	}
}
