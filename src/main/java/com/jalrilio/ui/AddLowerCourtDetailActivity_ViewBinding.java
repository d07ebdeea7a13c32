/*
 * Attaches the views of AddLowerCourtDetailActivity's layout to its fields through ButterKnife and
 * later releases them. Lookups happen either under the activity window's decor view or under a
 * root passed in. unbind clears every field once; a repeated call fails.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class AddLowerCourtDetailActivity_ViewBinding implements Unbinder {
    private AddLowerCourtDetailActivity target;

    @UiThread
    public AddLowerCourtDetailActivity_ViewBinding(AddLowerCourtDetailActivity target) {
        // Using the decor view searches the entire window, content included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddLowerCourtDetailActivity_ViewBinding(AddLowerCourtDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has a different
        // class, so the layout must supply all of these views.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSpinnerCourtType = Utils.findRequiredViewAsType(source, R.id.spinnerCourtType, "field 'mSpinnerCourtType'", Spinner.class);
        target.mEdtCaseNo = Utils.findRequiredViewAsType(source, R.id.edtCaseNo, "field 'mEdtCaseNo'", EditText.class);
        target.mEdtOrderDate = Utils.findRequiredViewAsType(source, R.id.edtOrderDate, "field 'mEdtOrderDate'", EditText.class);
        // The judge field is bound to the id edtJudge, not one matching its field name.
        target.mEdtJudgeName = Utils.findRequiredViewAsType(source, R.id.edtJudge, "field 'mEdtJudgeName'", EditText.class);
        target.mEdtDistrict = Utils.findRequiredViewAsType(source, R.id.edtDistrict, "field 'mEdtDistrict'", EditText.class);
        target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
        target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddLowerCourtDetailActivity target = this.target;
        // Calling unbind twice on the same binding throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the reference first makes any repeated call hit the check above.
        this.target = null;

        target.mToolbar = null;
        target.mSpinnerCourtType = null;
        target.mEdtCaseNo = null;
        target.mEdtOrderDate = null;
        target.mEdtJudgeName = null;
        target.mEdtDistrict = null;
        target.mTxtSave = null;
        target.mTxtCancel = null;
    }
}
