/*
 * Wires the five text views of a plan row into PlanListAdapter.ViewHolder and releases them again.
 * The constructor fills the holder's fields from the inflated row before any bind uses them.
 * unbind nulls those fields and the target, so each binding can be released only once.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class PlanListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PlanListAdapter.ViewHolder target;

    @UiThread
    public PlanListAdapter$ViewHolder_ViewBinding(PlanListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws at once, naming the field, if the row has no view with that id or the view is not
        // a TextView.
        target.mTxtCost = Utils.findRequiredViewAsType(source, R.id.txtCost, "field 'mTxtCost'", TextView.class);
        target.mTxtSubscriptionPeriod = Utils.findRequiredViewAsType(source, R.id.txtSubscriptionPeriod, "field 'mTxtSubscriptionPeriod'", TextView.class);
        target.mTxtPlanName = Utils.findRequiredViewAsType(source, R.id.txtPlanName, "field 'mTxtPlanName'", TextView.class);
        target.mTxtUsers = Utils.findRequiredViewAsType(source, R.id.txtUsers, "field 'mTxtUsers'", TextView.class);
        target.mTxtDiskUsage = Utils.findRequiredViewAsType(source, R.id.txtDiskUsage, "field 'mTxtDiskUsage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlanListAdapter.ViewHolder target = this.target;
        // After the first unbind the target is null, so a repeated call stops here with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtCost = null;
        target.mTxtSubscriptionPeriod = null;
        target.mTxtPlanName = null;
        target.mTxtUsers = null;
        target.mTxtDiskUsage = null;
    }
}
