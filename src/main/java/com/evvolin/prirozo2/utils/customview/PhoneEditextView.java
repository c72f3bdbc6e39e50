package com.evvolin.prirozo2.utils.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Phone number field; the screens add the "(XXX) XXX-XXXX" formatting and the length limit.
 */
public class PhoneEditextView extends AppCompatEditText {

    public PhoneEditextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
