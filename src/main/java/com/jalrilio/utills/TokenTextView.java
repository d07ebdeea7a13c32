/*
 * A TextView subclass whose selection change passes straight to the base class.
 */
package com.jalrilio.utills;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TokenTextView extends TextView{
    public TokenTextView(Context context) {
        super(context);
    }

    public TokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Delegates unchanged, so selection still drives the base view's selected state.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
