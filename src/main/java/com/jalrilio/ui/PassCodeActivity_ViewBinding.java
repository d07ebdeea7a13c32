package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class PassCodeActivity_ViewBinding implements Unbinder {
  private PassCodeActivity target;

  @UiThread
  public PassCodeActivity_ViewBinding(PassCodeActivity target) {
    // The window's decor view is used as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassCodeActivity_ViewBinding(PassCodeActivity target, View source) {
    this.target = target;

    target.mEdtPassCode = Utils.findRequiredViewAsType(source, R.id.edtPassCode, "field 'mEdtPassCode'", EditText.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassCodeActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPassCode = null;
    target.mBtnSubmit = null;
  }
}
