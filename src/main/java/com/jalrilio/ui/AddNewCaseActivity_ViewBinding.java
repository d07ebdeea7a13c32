/*
 * Looks up each of AddNewCaseActivity's twelve bound views by id under a root view, casting each
 * to its declared type, and clears all twelve in unbind. The constructor must run after the
 * content view is set, because every lookup is required and throws if its view is absent.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

/**
 * Hand-written in the form ButterKnife generates: assigns the activity's bound fields from the
 * layout and clears them in unbind.
 */
public class AddNewCaseActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fields; it is null after unbind.
     */
    private AddNewCaseActivity target;

    @UiThread
    public AddNewCaseActivity_ViewBinding(AddNewCaseActivity target) {
        // Defaults the root to the decor view, which covers the activity's whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddNewCaseActivity_ViewBinding(AddNewCaseActivity target, View source) {
        this.target = target;

        // The quoted field names only feed the exception message when a view is missing or has
        // another type, such as a Spinner id bound where an EditText is expected.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtCaseNo = Utils.findRequiredViewAsType(source, R.id.edtCaseNo, "field 'mEdtCaseNo'", EditText.class);
        target.mSpinnerCaseType = Utils.findRequiredViewAsType(source, R.id.spinnerCaseType, "field 'mSpinnerCaseType'", Spinner.class);
        target.mSpinnerListTypeId = Utils.findRequiredViewAsType(source, R.id.spinnerListTypeId, "field 'mSpinnerListTypeId'", Spinner.class);
        target.mEdtCategory = Utils.findRequiredViewAsType(source, R.id.edtCategory, "field 'mEdtCategory'", EditText.class);
        target.mEdtDiaryNo = Utils.findRequiredViewAsType(source, R.id.edtDiaryNo, "field 'mEdtDiaryNo'", EditText.class);
        target.mEdtDistrictName = Utils.findRequiredViewAsType(source, R.id.edtDistrictName, "field 'mEdtDistrictName'", EditText.class);
        target.mEdtMainCase = Utils.findRequiredViewAsType(source, R.id.edtMainCase, "field 'mEdtMainCase'", EditText.class);
        // The two radio buttons are bound separately; at save time the activity reads which one is
        // chosen from mBtnPetition.
        target.mBtnPetition = Utils.findRequiredViewAsType(source, R.id.btnPetition, "field 'mBtnPetition'", RadioButton.class);
        target.mBtnRespondent = Utils.findRequiredViewAsType(source, R.id.btnRespondent, "field 'mBtnRespondent'", RadioButton.class);
        target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
        target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewCaseActivity target = this.target;
        // Stops a second unbind. The local copy lets the fields be cleared after this.target is
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view drops the activity's references to its view hierarchy even if the
        // activity object itself lives on.
        target.mToolbar = null;
        target.mEdtCaseNo = null;
        target.mSpinnerCaseType = null;
        target.mSpinnerListTypeId = null;
        target.mEdtCategory = null;
        target.mEdtDiaryNo = null;
        target.mEdtDistrictName = null;
        target.mEdtMainCase = null;
        target.mBtnPetition = null;
        target.mBtnRespondent = null;
        target.mTxtSave = null;
        target.mTxtCancel = null;
    }
}
