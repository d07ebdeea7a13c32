/*
 * Builds a spannable of the given text followed by an asterisk, with only the asterisk coloured
 * red, as soon as an instance is constructed.
 */
package com.jalrilio.utills;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class AestrikSign {
    private Context mContext;
    private String mText;

    public AestrikSign(Context pContext, String pText) {
        this.mContext = pContext;
        this.mText = pText;

        setAestingSign(this.mContext, mText);
    }

    private void setAestingSign(Context context, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(text);
        // The start is taken after the text is appended, so the red span covers exactly the one
        // "*" character. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        int astrikStart = builder.length();
        builder.append("*");
        int astrikEnd = builder.length();

        builder.setSpan(new ForegroundColorSpan(Color.RED), astrikStart, astrikEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

}
