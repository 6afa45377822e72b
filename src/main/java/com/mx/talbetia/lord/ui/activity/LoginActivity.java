package com.mx.talbetia.lord.ui.activity;

/** SKELETON: to be written. */
public class LoginActivity extends BaseActivity {
}
