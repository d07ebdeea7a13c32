/*
 * Connects ChangePasswordActivity's bound view fields to the views with matching ids when created,
 * and sets them back to null on unbind.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no source view given, the activity window's decor view is searched, so the activity's
    // layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not of
    // the given class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEdtOldPassword = Utils.findRequiredViewAsType(source, R.id.edtOldPassword, "field 'mEdtOldPassword'", EditText.class);
    target.mEdtNewPassword = Utils.findRequiredViewAsType(source, R.id.edtNewPassword, "field 'mEdtNewPassword'", EditText.class);
    target.mEdtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edtConfirmPassword, "field 'mEdtConfirmPassword'", EditText.class);
    target.mBtnChangePassword = Utils.findRequiredViewAsType(source, R.id.btnChangePassword, "field 'mBtnChangePassword'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Each binding can be unbound once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEdtOldPassword = null;
    target.mEdtNewPassword = null;
    target.mEdtConfirmPassword = null;
    target.mBtnChangePassword = null;
  }
}
