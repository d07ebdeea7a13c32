/*
 * Assigns AddMyTeamDetailActivity's single toolbar field from the layout and nulls it in unbind.
 * Unbind may run only once, because a second call throws.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class AddMyTeamDetailActivity_ViewBinding implements Unbinder {
  private AddMyTeamDetailActivity target;

  @UiThread
  public AddMyTeamDetailActivity_ViewBinding(AddMyTeamDetailActivity target) {
    // Searches the whole window content through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMyTeamDetailActivity_ViewBinding(AddMyTeamDetailActivity target, View source) {
    this.target = target;

    // Throws, with the quoted field name in its message, if R.id.toolbar is missing or is not a
    // Toolbar.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMyTeamDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
  }
}
