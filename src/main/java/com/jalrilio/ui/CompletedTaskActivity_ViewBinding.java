/*
 * Fills CompletedTaskActivity's three bound view fields from a root view and sets them back to
 * null on unbind; the one-argument constructor takes the window's decor view as that root.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class CompletedTaskActivity_ViewBinding implements Unbinder {
  private CompletedTaskActivity target;

  @UiThread
  public CompletedTaskActivity_ViewBinding(CompletedTaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompletedTaskActivity_ViewBinding(CompletedTaskActivity target, View source) {
    this.target = target;

    // Lookups are required and typed; the quoted field name labels the error raised when an id is
    // absent or the view has another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerViewTasks = Utils.findRequiredViewAsType(source, R.id.recyclerviewTask, "field 'mRecyclerViewTasks'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedTaskActivity target = this.target;
    // Clearing target before the fields makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerViewTasks = null;
    target.mTxtEmpty = null;
  }
}
