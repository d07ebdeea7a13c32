/*
 * Binds the six views of a party row into the PartyDetailAdapter.ViewHolder fields and clears them
 * again. The constructor looks each view up by id in the inflated row and stores it on the holder.
 * unbind nulls the same fields so the holder no longer keeps the views, and it can succeed only
 * once per binding.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class PartyDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PartyDetailAdapter.ViewHolder target;

    /**
     * Runs on the UI thread once the row is inflated. All six ids must exist in the row layout.
     */
    @UiThread
    public PartyDetailAdapter$ViewHolder_ViewBinding(PartyDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the row has no view with that id or the view is of another type,
        // and the quoted field name goes into that error message.
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
        target.mTxtContact = Utils.findRequiredViewAsType(source, R.id.txtContact, "field 'mTxtContact'", TextView.class);
        target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'mTxtAddress'", TextView.class);
        target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'mImgDelete'", ImageView.class);
        target.mCheckBoxParty = Utils.findRequiredViewAsType(source, R.id.checkBoxParty, "field 'mCheckBoxParty'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartyDetailAdapter.ViewHolder target = this.target;
        // The target is cleared before the fields are nulled, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtName = null;
        target.mTxtEmail = null;
        target.mTxtContact = null;
        target.mTxtAddress = null;
        target.mImgDelete = null;
        target.mCheckBoxParty = null;
    }
}
