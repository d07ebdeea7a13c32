/*
 * Binds the activity's six view fields by looking each one up by id in a view tree, with the
 * activity's decor view used by default. Each lookup fails if the view is missing or has a
 * different type. unbind clears the same fields again and refuses to run twice.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class SelectCalendarDateActivity_ViewBinding implements Unbinder {
  private SelectCalendarDateActivity target;

  @UiThread
  public SelectCalendarDateActivity_ViewBinding(SelectCalendarDateActivity target) {
    // Uses the window's decor view, so views anywhere in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCalendarDateActivity_ViewBinding(SelectCalendarDateActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view is missing or of the wrong
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerViewTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerViewTime'", RecyclerView.class);
    target.mRecyclerTask = Utils.findRequiredViewAsType(source, R.id.recyclerViewList, "field 'mRecyclerTask'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.widget = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
    target.chkAll = Utils.findRequiredViewAsType(source, R.id.chkAll, "field 'chkAll'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCalendarDateActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerViewTime = null;
    target.mRecyclerTask = null;
    target.mTxtEmpty = null;
    target.widget = null;
    target.chkAll = null;
  }
}
