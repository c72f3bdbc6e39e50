/*
 * Guide screen shown when no biometric data is enrolled. Its single button opens the system
 * settings and finishes the guide, so the guide does not stay in the back stack.
 */
package com.evvolin.prirozo2;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

public class BiometricSignInActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFrame(R.layout.activity_biometric_sign_in);

        mTitle.setText(getString(R.string.biometric_sign_in_title));
        findViewById(R.id.btn_device_settings).setOnClickListener(v -> {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            finish();
        });
    }
}
