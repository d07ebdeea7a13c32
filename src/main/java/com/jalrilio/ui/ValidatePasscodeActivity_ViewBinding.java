/*
 * Connects ValidatePasscodeActivity's annotated fields to the views under a given root and routes
 * submit-button clicks to its onCLick. unbind reverses these steps. The one-argument constructor
 * uses the window's decor view as the root. Every lookup is required, so a missing id or a view of
 * the wrong type fails when binding. unbind may run only once; a second call throws.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class ValidatePasscodeActivity_ViewBinding implements Unbinder {
    private ValidatePasscodeActivity target;

    /**
     * Keeps the submit view so that unbind can detach its listener after the target's fields have
     * been nulled.
     */
    private View view2131230805;

    @UiThread
    public ValidatePasscodeActivity_ViewBinding(ValidatePasscodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ValidatePasscodeActivity_ViewBinding(final ValidatePasscodeActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtCode = Utils.findRequiredViewAsType(source, R.id.edtCode, "field 'mEdtCode'", EditText.class);
        target.mTxtResendCode = Utils.findRequiredViewAsType(source, R.id.txtResendCode, "field 'mTxtResendCode'", TextView.class);
        target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
        // The submit view is looked up once as a plain View and then cast, because the same view
        // backs both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onCLick'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        view2131230805 = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap starts validateOTP only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCLick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ValidatePasscodeActivity target = this.target;
        // A null target marks bindings that have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mEdtCode = null;
        target.mTxtResendCode = null;
        target.mBtnCancel = null;
        target.mBtnSubmit = null;

        view2131230805.setOnClickListener(null);
        view2131230805 = null;
    }
}
