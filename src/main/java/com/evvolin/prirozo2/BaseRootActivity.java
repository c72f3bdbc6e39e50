package com.evvolin.prirozo2;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.evvolin.prirozo2.utils.Utils;

/**
 * Base of the screens outside the drawer shell; it only applies the app language.
 */
public class BaseRootActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Utils.attachBaseContext(newBase));
    }
}
