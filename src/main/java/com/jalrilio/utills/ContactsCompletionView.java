package com.jalrilio.utills;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrilio.R;
import com.jalrilio.objects.ActivityItems;
import com.tokenautocomplete.TokenCompleteTextView;

/**
 * Token field whose tokens are ActivityItems; each token is shown by its sender name.
 */
public class ContactsCompletionView extends TokenCompleteTextView<ActivityItems> {

    {
        // A token's text starts with the first split char, so '@' makes each token "@@@ " in the
        // text, the marker that AddNewActivity replaces with the tagged name.
        setSplitChar('@');
    }

    public ContactsCompletionView(Context context) {
        super(context);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContactsCompletionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getViewForObject(ActivityItems person) {

        LayoutInflater l = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed only for layout params; attachToRoot is false because the view is
        // returned here, not added.
        TokenTextView view = (TokenTextView) l.inflate(R.layout.contact_token, (ViewGroup)getParent(), false);
        view.setText(person.getmSenderName());
        return view;

    }

    @Override
    protected CharSequence convertSelectionToString(Object object) {
        // The library keeps the chosen token here; the text after the leading split char is "@@ ".
        super.convertSelectionToString(object);
        return "@@ ";
    }

    @Override
    protected ActivityItems defaultObject(String completionText) {
        // Typed text is never turned into an ActivityItems; every completion text yields null.
        return null;
    }



}
