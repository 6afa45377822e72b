package com.mx.talbetia.sdk.qrcode.activity;

import android.app.Activity;

/**
 * Stand-in for the QR-code SDK's screen, which is not rebuilt: it opens, with the "uid" and
 * "app_name" extras it is given, and shows nothing.
 */
public class BarCodeTestActivity extends Activity {
}
