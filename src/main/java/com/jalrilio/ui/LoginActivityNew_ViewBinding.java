/*
 * Connects LoginActivityNew's annotated view fields to the views of its layout and later releases
 * them. The constructor looks up each id under the given root and assigns the view straight into
 * the activity's package-visible field. unbind sets them all back to null and detaches from the
 * activity, so it may be called only once.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class LoginActivityNew_ViewBinding implements Unbinder {
  private LoginActivityNew target;

  @UiThread
  public LoginActivityNew_ViewBinding(LoginActivityNew target) {
    // Uses the window's decor view as the root, so a view anywhere in the activity's hierarchy can
    // be found; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivityNew_ViewBinding(LoginActivityNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is used only in that error message.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'mEdtUserName'", EditText.class);
    target.mEdtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'mEdtPassword'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    target.mBtnGuest = Utils.findRequiredViewAsType(source, R.id.btnGuestLogin, "field 'mBtnGuest'", Button.class);
    target.mTxtForgot = Utils.findRequiredViewAsType(source, R.id.txtForgot, "field 'mTxtForgot'", TextView.class);
    target.mTxtPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.txtCheckBox, "field 'mTxtPrivacyPolicy'", TextView.class);
    target.mCheckPrivacy = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckPrivacy'", CheckBox.class);
    target.mLayoutCheckBox = Utils.findRequiredViewAsType(source, R.id.layoutCheckBox, "field 'mLayoutCheckBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivityNew target = this.target;
    // A second unbind fails here rather than silently clearing an activity that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mTxtTitle = null;
    target.mEdtUserName = null;
    target.mEdtPassword = null;
    target.mBtnSubmit = null;
    target.mBtnGuest = null;
    target.mTxtForgot = null;
    target.mTxtPrivacyPolicy = null;
    target.mCheckPrivacy = null;
    target.mLayoutCheckBox = null;
  }
}
