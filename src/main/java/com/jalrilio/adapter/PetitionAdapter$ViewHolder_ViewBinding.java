/*
 * Attaches the seven views of a petition row, six texts and an edit icon, to
 * PetitionAdapter.ViewHolder and later detaches them. Lookups happen once in the constructor
 * against the inflated row. unbind releases the same fields, and the cleared target makes any
 * later unbind throw.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class PetitionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PetitionAdapter.ViewHolder target;

    /**
     * Runs on the UI thread. A missing id or wrong view type throws right away with the quoted
     * field name, so the row layout must keep all seven ids.
     */
    @UiThread
    public PetitionAdapter$ViewHolder_ViewBinding(PetitionAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtPetitionNo = Utils.findRequiredViewAsType(source, R.id.txtPetitionNo, "field 'mTxtPetitionNo'", TextView.class);
        target.mTxtPetitionNumber = Utils.findRequiredViewAsType(source, R.id.txtPetitionNumber, "field 'mTxtPetitionNumber'", TextView.class);
        target.mTxtPetitionType = Utils.findRequiredViewAsType(source, R.id.txtPetitionType, "field 'mTxtPetitionType'", TextView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
        target.mTxtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'mTxtStatus'", TextView.class);
        target.mImgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'mImgEdit'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PetitionAdapter.ViewHolder target = this.target;
        // Guards against a second release, since the target is cleared before the fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtPetitionNo = null;
        target.mTxtPetitionNumber = null;
        target.mTxtPetitionType = null;
        target.mTxtName = null;
        target.mTxtDate = null;
        target.mTxtStatus = null;
        target.mImgEdit = null;
    }
}
