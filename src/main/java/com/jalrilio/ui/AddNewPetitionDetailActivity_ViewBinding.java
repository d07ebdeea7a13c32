/*
 * Finds the petition form's toolbar, five text fields and the Save and Cancel labels under a root
 * view and stores them in AddNewPetitionDetailActivity's fields. unbind sets them back to null.
 * The one-argument constructor uses the window's decor view as the root.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class AddNewPetitionDetailActivity_ViewBinding implements Unbinder {
    private AddNewPetitionDetailActivity target;

    @UiThread
    public AddNewPetitionDetailActivity_ViewBinding(AddNewPetitionDetailActivity target) {
        // The decor view covers the whole window, so ids are searched across all of the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddNewPetitionDetailActivity_ViewBinding(AddNewPetitionDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the given
        // class, and it names the quoted field in the message. A layout without any one of these
        // widgets fails here.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtPetitionNo = Utils.findRequiredViewAsType(source, R.id.edtPetitionNo, "field 'mEdtPetitionNo'", EditText.class);
        target.mEdtPetitionDate = Utils.findRequiredViewAsType(source, R.id.edtPetitionDate, "field 'mEdtPetitionDate'", EditText.class);
        target.mEdtPetitionType = Utils.findRequiredViewAsType(source, R.id.edtPetitionType, "field 'mEdtPetitionType'", EditText.class);
        target.mEdtAppliedBy = Utils.findRequiredViewAsType(source, R.id.edtAppliedBy, "field 'mEdtAppliedBy'", EditText.class);
        target.mEdtStatus = Utils.findRequiredViewAsType(source, R.id.edtStatus, "field 'mEdtStatus'", EditText.class);
        target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
        target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewPetitionDetailActivity target = this.target;
        // Only one unbind is allowed. After the first, target is null and this throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the activity's references to the views. The activity must
        // not use them after unbind.
        target.mToolbar = null;
        target.mEdtPetitionNo = null;
        target.mEdtPetitionDate = null;
        target.mEdtPetitionType = null;
        target.mEdtAppliedBy = null;
        target.mEdtStatus = null;
        target.mTxtSave = null;
        target.mTxtCancel = null;
    }
}
