package com.evvolin.prirozo2.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * The country spinner of the registration form.
 */
public class HerculesSpinner extends AppCompatSpinner {

    public HerculesSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
