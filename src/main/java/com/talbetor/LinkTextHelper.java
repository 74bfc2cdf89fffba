/*
 * Builds one spannable string from two resource strings, the prefix and then the link text, with a
 * clickable span over the link part only, so a tap on the prefix does nothing. Tapping the link
 * opens WebActivity titled with the link text and loaded with the agreement URL resource.
 */
package com.talbetor;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.torrora.android.sdk.R;
import com.torrora.android.sdk.activity.WebActivity;

/**
 * Writes the agreement line next to the agreement box, its link opening the user agreement.
 */
public final class LinkTextHelper {
    private LinkTextHelper() {
    }

    public static void setAgreementLink(final Activity activity, TextView textView) {
        // A null view returns before any string is read; activity itself must be non-null, since
        // it is used right after.
        if (textView == null) return;
        final String linkText = activity.getString(R.string.sdk_agreement_link);
        SpannableStringBuilder text = new SpannableStringBuilder(activity.getString(R.string.sdk_agreement_prefix));
        // start is the prefix length, so a 10-character prefix and a 4-character link give a span
        // from 10 to 14.
        int start = text.length();
        text.append(linkText);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(activity, linkText, activity.getString(R.string.sdk_agreement_url));
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
