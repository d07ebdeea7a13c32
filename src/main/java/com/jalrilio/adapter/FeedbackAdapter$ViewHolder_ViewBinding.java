/*
 * Connects the five text fields of a FeedbackAdapter row holder to views inside the row layout,
 * and later disconnects them. The constructor looks up each field by id in the source view. unbind
 * clears the same fields and may run only once per binding.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class FeedbackAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FeedbackAdapter.ViewHolder target;

    @UiThread
    public FeedbackAdapter$ViewHolder_ViewBinding(FeedbackAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view there is not a TextView;
        // the quoted field name goes into that error message.
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
        target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'mTxtPhone'", TextView.class);
        target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
        target.mTxtExperience = Utils.findRequiredViewAsType(source, R.id.txtExperience, "field 'mTxtExperience'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackAdapter.ViewHolder target = this.target;
        // A second unbind call finds target already null and throws, so the holder's fields are
        // cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtName = null;
        target.mTxtEmail = null;
        target.mTxtPhone = null;
        target.mTxtDetail = null;
        target.mTxtExperience = null;
    }
}
