package com.mx.talbetia.lord.ui.activity;

/**
 * A screen that the others open with extras; it has no content of its own here.
 */
public class MallEventActivity extends BaseActivity {
}
