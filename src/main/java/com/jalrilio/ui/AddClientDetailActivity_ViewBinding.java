/*
 * Links AddClientDetailActivity's toolbar, four EditText inputs and the save and cancel labels to
 * views found by id, and nulls those fields on unbind. Binding has to happen after the layout is
 * in place, and unbind may run only once.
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

public class AddClientDetailActivity_ViewBinding implements Unbinder {
  private AddClientDetailActivity target;

  @UiThread
  public AddClientDetailActivity_ViewBinding(AddClientDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddClientDetailActivity_ViewBinding(AddClientDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field name goes into that error, so a layout change fails at bind time rather than
    // later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEdtPartyName = Utils.findRequiredViewAsType(source, R.id.edtPartyName, "field 'mEdtPartyName'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtContanct = Utils.findRequiredViewAsType(source, R.id.edtContact, "field 'mEdtContanct'", EditText.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'mEdtAddress'", EditText.class);
    target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
    target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClientDetailActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEdtPartyName = null;
    target.mEdtEmail = null;
    target.mEdtContanct = null;
    target.mEdtAddress = null;
    target.mTxtSave = null;
    target.mTxtCancel = null;
  }
}
