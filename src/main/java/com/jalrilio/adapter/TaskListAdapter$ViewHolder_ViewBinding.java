/*
 * Connects a TaskListAdapter.ViewHolder to the views of its row and releases them again. The
 * constructor finds five views in source by id, checks each against its expected class and stores
 * it in the matching holder field. A missing or wrongly typed view fails here, at bind time.
 * unbind later drops the holder and nulls those same fields.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class TaskListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TaskListAdapter.ViewHolder target;

  @UiThread
  public TaskListAdapter$ViewHolder_ViewBinding(TaskListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtSubTitle = Utils.findRequiredViewAsType(source, R.id.txtSubTitle, "field 'mTxtSubTitle'", TextView.class);
    target.mTxtDaysNumber = Utils.findRequiredViewAsType(source, R.id.txtDaysNumber, "field 'mTxtDaysNumber'", TextView.class);
    target.mTxtDays = Utils.findRequiredViewAsType(source, R.id.txtDays, "field 'mTxtDays'", TextView.class);
    target.mLayoutDays = Utils.findRequiredViewAsType(source, R.id.layoutDays, "field 'mLayoutDays'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskListAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so a second call throws before touching any field. Each
    // binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtSubTitle = null;
    target.mTxtDaysNumber = null;
    target.mTxtDays = null;
    target.mLayoutDays = null;
  }
}
