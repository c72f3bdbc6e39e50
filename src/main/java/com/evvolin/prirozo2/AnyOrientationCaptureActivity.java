package com.evvolin.prirozo2;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * QR scanner that follows the device orientation (screenOrientation="fullSensor" in the manifest).
 */
public class AnyOrientationCaptureActivity extends CaptureActivity {
}
