/*
 * Connects CompletedTaskAdapter.ViewHolder's four TextView fields, the mark-uncomplete text among
 * them, to views found by id in the row. unbind sets them back to null so the holder stops holding
 * those views.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class CompletedTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CompletedTaskAdapter.ViewHolder target;

  @UiThread
  public CompletedTaskAdapter$ViewHolder_ViewBinding(CompletedTaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, throws here with the field named in the
    // message.
    target.mTxtTaskName = Utils.findRequiredViewAsType(source, R.id.txtTaskName, "field 'mTxtTaskName'", TextView.class);
    target.mTxtCaseNo = Utils.findRequiredViewAsType(source, R.id.txtCaseNo, "field 'mTxtCaseNo'", TextView.class);
    target.mTxtTaskDetail = Utils.findRequiredViewAsType(source, R.id.txtTaskDetail, "field 'mTxtTaskDetail'", TextView.class);
    target.mTxtMarkUncomplete = Utils.findRequiredViewAsType(source, R.id.txtMarkUncomplete, "field 'mTxtMarkUncomplete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedTaskAdapter.ViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTaskName = null;
    target.mTxtCaseNo = null;
    target.mTxtTaskDetail = null;
    target.mTxtMarkUncomplete = null;
  }
}
