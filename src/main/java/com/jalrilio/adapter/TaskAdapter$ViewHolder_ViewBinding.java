/*
 * Binds the six TextViews of a TaskAdapter.ViewHolder by id and expected type under a root view,
 * and clears them on unbind. A second unbind throws, because target is already null by then.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class TaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskAdapter.ViewHolder target;

  @UiThread
  public TaskAdapter$ViewHolder_ViewBinding(TaskAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the source view or is not a TextView;
    // the quoted field name is used in that error message.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'mTxtSubTitle'", TextView.class);
    target.mTxtDaysNumber = Utils.findRequiredViewAsType(source, R.id.txtDaysNumber, "field 'mTxtDaysNumber'", TextView.class);
    target.mTxtCaseNumber = Utils.findRequiredViewAsType(source, R.id.txtCaseNumber, "field 'mTxtCaseNumber'", TextView.class);
    target.mTxtDays = Utils.findRequiredViewAsType(source, R.id.txtDays, "field 'mTxtDays'", TextView.class);
    target.mTxtNow = Utils.findRequiredViewAsType(source, R.id.txtNow, "field 'mTxtNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields, so any repeat call stops at the guard above.
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtSubTitle = null;
    target.mTxtDaysNumber = null;
    target.mTxtCaseNumber = null;
    target.mTxtDays = null;
    target.mTxtNow = null;
  }
}
