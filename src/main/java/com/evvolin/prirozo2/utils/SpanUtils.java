/*
 * Swaps each URLSpan in a TextView's text for a ClickableSpan that opens the URL with an
 * ACTION_VIEW intent through the context given to getInstance.
 */
package com.evvolin.prirozo2.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Makes the links in a TextView's text open in a browser.
 */
public class SpanUtils {
    private final Context mContext;

    private SpanUtils(Context context) {
        mContext = context;
    }

    public static SpanUtils getInstance(Context context) {
        return new SpanUtils(context);
    }

    /**
     * Call after the text is set. Web addresses in plain text become links; each link opens its
     * URL in a browser.
     */
    public void interceptHyperLink(TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        // Linkify runs only when the text has no URLSpans, so text that already carries links
        // keeps them and its plain addresses stay unlinked.
        if (builder.getSpans(0, builder.length(), URLSpan.class).length == 0) {
            Linkify.addLinks(builder, Linkify.WEB_URLS);
        }
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            final String url = span.getURL();
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            // URLSpan is itself a ClickableSpan; removing it leaves the new span, at the same
            // range and flags, as the only one answering the tap.
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }, start, end, flags);
        }
        textView.setText(builder);
        // Without LinkMovementMethod the TextView would not pass taps to the spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
