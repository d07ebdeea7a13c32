package com.jalrilio.utills;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

/**
 * MultiAutoCompleteTextView that filters without a typing threshold and shows its suggestions as
 * soon as it gains focus. The tokenizer must be set with the adapter.
 */
public class InstantMultiAutoComplete extends MultiAutoCompleteTextView {

    public InstantMultiAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getAdapter() != null && getWindowToken() != null) {
            performFiltering(getText(), 0);
            showDropDown();
        }
    }
}
