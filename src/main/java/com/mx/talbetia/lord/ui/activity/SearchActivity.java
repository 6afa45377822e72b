package com.mx.talbetia.lord.ui.activity;

/** SKELETON: to be written. */
public class SearchActivity extends BaseActivity {
}
