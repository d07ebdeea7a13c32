/*
 * Binds the views of AddJudgementDetailsActivity's layout to its fields through ButterKnife and
 * clears those fields again. The one-argument constructor looks views up in the activity window's
 * decor view, and the two-argument one looks them up under any given root. unbind nulls every
 * bound field and may run only once per binding object.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class AddJudgementDetailsActivity_ViewBinding implements Unbinder {
    private AddJudgementDetailsActivity target;

    @UiThread
    public AddJudgementDetailsActivity_ViewBinding(AddJudgementDetailsActivity target) {
        // The decor view is the root of the whole window, so every view in the activity's content
        // can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddJudgementDetailsActivity_ViewBinding(AddJudgementDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view is of another class, so layout ids and field types must change
        // together.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSpinnerOrderType = Utils.findRequiredViewAsType(source, R.id.spinnerOrderType, "field 'mSpinnerOrderType'", Spinner.class);
        target.mEdtOrderDate = Utils.findRequiredViewAsType(source, R.id.edtOrderDate, "field 'mEdtOrderDate'", EditText.class);
        target.mEdtBench = Utils.findRequiredViewAsType(source, R.id.edtBench, "field 'mEdtBench'", EditText.class);
        target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
        target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
        target.mBtnBrowse = Utils.findRequiredViewAsType(source, R.id.btnBrowse, "field 'mBtnBrowse'", Button.class);
        target.mTxtSelectFile = Utils.findRequiredViewAsType(source, R.id.txtSelectFile, "field 'mTxtSelectFile'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddJudgementDetailsActivity target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so any later call reaches the check above.
        this.target = null;

        target.mToolbar = null;
        target.mSpinnerOrderType = null;
        target.mEdtOrderDate = null;
        target.mEdtBench = null;
        target.mTxtSave = null;
        target.mTxtCancel = null;
        target.mBtnBrowse = null;
        target.mTxtSelectFile = null;
    }
}
