package com.velvitro.mobook.activity;

/**
 * 扫码页：zxing-android-embedded's capture screen, handed to IntentIntegrator.setCaptureActivity by
 * the scanning screens; the result goes back through IntentIntegrator.parseActivityResult.
 */
public class CaptureActivity extends com.journeyapps.barcodescanner.CaptureActivity {
}
