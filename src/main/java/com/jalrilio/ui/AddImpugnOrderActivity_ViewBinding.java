/*
 * Binds AddImpugnOrderActivity's toolbar, three text inputs and save/cancel labels by looking each
 * id up under a root view and casting it, then nulls all six in unbind. A binding must be built
 * after the activity's content view exists, and it can be unbound only once.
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

/**
 * Hand-written in the form ButterKnife generates: assigns the activity's bound fields from the
 * layout and clears them in unbind.
 */
public class AddImpugnOrderActivity_ViewBinding implements Unbinder {
    /**
     * This is the activity whose fields get set. It is nulled in unbind to mark this binding as
     * used.
     */
    private AddImpugnOrderActivity target;

    @UiThread
    public AddImpugnOrderActivity_ViewBinding(AddImpugnOrderActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's content can be
        // found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddImpugnOrderActivity_ViewBinding(AddImpugnOrderActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or has another view type, and the quoted field
        // name goes into that exception's message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtAuthority = Utils.findRequiredViewAsType(source, R.id.edtAuthority, "field 'mEdtAuthority'", EditText.class);
        target.mEdtDistrict = Utils.findRequiredViewAsType(source, R.id.edtDistrict, "field 'mEdtDistrict'", EditText.class);
        target.mEdtOrderDate = Utils.findRequiredViewAsType(source, R.id.edtOrderDate, "field 'mEdtOrderDate'", EditText.class);
        target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
        target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddImpugnOrderActivity target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mEdtAuthority = null;
        target.mEdtDistrict = null;
        target.mEdtOrderDate = null;
        target.mTxtSave = null;
        target.mTxtCancel = null;
    }
}
