/*
 * Binds the four text views of a payment-history row into PaymentHistoryAdapter.ViewHolder and
 * releases them. The constructor must run with the inflated row before the holder's fields are
 * used. unbind nulls those fields and drops the target, so a binding can be released just once.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class PaymentHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PaymentHistoryAdapter.ViewHolder target;

    @UiThread
    public PaymentHistoryAdapter$ViewHolder_ViewBinding(PaymentHistoryAdapter.ViewHolder target, View source) {
        this.target = target;

        // Fails at once with an exception naming the field if the row lacks that id or the view
        // there is not a TextView.
        target.mTxtPlanName = Utils.findRequiredViewAsType(source, R.id.txtPlanName, "field 'mTxtPlanName'", TextView.class);
        target.mTxtPeriod = Utils.findRequiredViewAsType(source, R.id.txtPeriod, "field 'mTxtPeriod'", TextView.class);
        target.mTxtPurchasedDate = Utils.findRequiredViewAsType(source, R.id.txtPurchasedDate, "field 'mTxtPurchasedDate'", TextView.class);
        target.mTxtPaymentPending = Utils.findRequiredViewAsType(source, R.id.txtPaymentPending, "field 'mTxtPaymentPending'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentHistoryAdapter.ViewHolder target = this.target;
        // A second unbind lands here because the target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtPlanName = null;
        target.mTxtPeriod = null;
        target.mTxtPurchasedDate = null;
        target.mTxtPaymentPending = null;
    }
}
