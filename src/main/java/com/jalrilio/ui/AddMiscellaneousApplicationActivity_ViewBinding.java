/*
 * Binds the activity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup by id fails with an error
 * naming the field if the view is missing or has another type. unbind nulls every field it set and
 * may be called only once.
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

public class AddMiscellaneousApplicationActivity_ViewBinding implements Unbinder {
  private AddMiscellaneousApplicationActivity target;

  @UiThread
  public AddMiscellaneousApplicationActivity_ViewBinding(AddMiscellaneousApplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMiscellaneousApplicationActivity_ViewBinding(AddMiscellaneousApplicationActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSpinnerSubCase = Utils.findRequiredViewAsType(source, R.id.spinnerSubCase, "field 'mSpinnerSubCase'", Spinner.class);
    target.mEdtDetail = Utils.findRequiredViewAsType(source, R.id.edtDetails, "field 'mEdtDetail'", EditText.class);
    target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
    target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMiscellaneousApplicationActivity target = this.target;
    // A second call throws because target was already cleared. Subclasses that override this
    // method must call it too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSpinnerSubCase = null;
    target.mEdtDetail = null;
    target.mTxtSave = null;
    target.mTxtCancel = null;
  }
}
