/*
 * Finds each widget of the listing form under a root view and stores it in the matching field of
 * an AddNewListingActivity, then clears those fields again in unbind. The one-argument constructor
 * picks the window's decor view as the root and hands off to the two-argument constructor. The
 * binding holds its activity until unbind runs, and it can be unbound only once, because a second
 * call finds the target already null and throws.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

/**
 * Implements ButterKnife's Unbinder, so the activity can release all of its view references with a
 * single unbind call.
 */
public class AddNewListingActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. It is null afterwards, and that is how a repeated
     * unbind is detected.
     */
    private AddNewListingActivity target;

    @UiThread
    public AddNewListingActivity_ViewBinding(AddNewListingActivity target) {
        // The decor view is the root of the whole window, so every id below is searched across all
        // of the activity's content, toolbar included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddNewListingActivity_ViewBinding(AddNewListingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is not found under source or the view is not of the given
        // class, and it puts the quoted field text in the message. A layout that lacks any of
        // these widgets therefore fails here instead of leaving a null field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSpinnerListType = Utils.findRequiredViewAsType(source, R.id.spinnerListType, "field 'mSpinnerListType'", Spinner.class);
        target.mEdtHearingDate = Utils.findRequiredViewAsType(source, R.id.edtHearingDate, "field 'mEdtHearingDate'", EditText.class);
        target.mEdtCauseListDate = Utils.findRequiredViewAsType(source, R.id.edtCauseListDate, "field 'mEdtCauseListDate'", EditText.class);
        target.mEdtSrNo = Utils.findRequiredViewAsType(source, R.id.edtSrNo, "field 'mEdtSrNo'", EditText.class);
        target.mEdtBench = Utils.findRequiredViewAsType(source, R.id.edtBench, "field 'mEdtBench'", EditText.class);
        target.mEdtNextHearingDate = Utils.findRequiredViewAsType(source, R.id.edtNextHearingDate, "field 'mEdtNextHearingDate'", EditText.class);
        target.mEdtRemarks = Utils.findRequiredViewAsType(source, R.id.edtRemarks, "field 'mEdtRemarks'", EditText.class);
        target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
        target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
        target.mBtnBrowse = Utils.findRequiredViewAsType(source, R.id.btnBrowse, "field 'mBtnBrowse'", Button.class);
        target.mTxtSelectFile = Utils.findRequiredViewAsType(source, R.id.txtSelectFile, "field 'mTxtSelectFile'", TextView.class);
        target.mLaykoutAssignedTask = Utils.findRequiredViewAsType(source, R.id.layoutAssignedTask, "field 'mLaykoutAssignedTask'", RelativeLayout.class);
        target.mCheckIsTaskCreate = Utils.findRequiredViewAsType(source, R.id.checkIsTaskCreate, "field 'mCheckIsTaskCreate'", CheckBox.class);
        target.mCheckIsNotify = Utils.findRequiredViewAsType(source, R.id.checkIsNotify, "field 'mCheckIsNotify'", CheckBox.class);
        target.mSpinnerAssignedTo = Utils.findRequiredViewAsType(source, R.id.spinnerAssignedTo, "field 'mSpinnerAssignedTo'", Spinner.class);
        target.mImgTest = Utils.findRequiredViewAsType(source, R.id.imgtest, "field 'mImgTest'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewListingActivity target = this.target;
        // A second unbind fails fast here, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so even if the nulling below is interrupted,
        // the binding counts as released.
        this.target = null;

        // Nulling every field drops the activity's hold on its views so they can be reclaimed.
        // After this the activity must not use these fields.
        target.mToolbar = null;
        target.mSpinnerListType = null;
        target.mEdtHearingDate = null;
        target.mEdtCauseListDate = null;
        target.mEdtSrNo = null;
        target.mEdtBench = null;
        target.mEdtNextHearingDate = null;
        target.mEdtRemarks = null;
        target.mTxtSave = null;
        target.mTxtCancel = null;
        target.mBtnBrowse = null;
        target.mTxtSelectFile = null;
        target.mLaykoutAssignedTask = null;
        target.mCheckIsTaskCreate = null;
        target.mCheckIsNotify = null;
        target.mSpinnerAssignedTo = null;
        target.mImgTest = null;
    }
}
