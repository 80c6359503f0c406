package com.google.zxing.client.android;

import android.app.Activity;

/**
 * Stand-in for the barcode scanner app's SCAN screen, which needs a camera device. It shows
 * nothing; the scan result (SCAN_RESULT, SCAN_RESULT_FORMAT) is handed back by the host, as the
 * scanner app would return it.
 */
public class CaptureActivity extends Activity {
}
