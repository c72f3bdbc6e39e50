/*
 * Activity that only shows the activity_bottom layout, set directly rather than through initFrame.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;

public class BottomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom);
    }

}
