/*
 * Links AddGroupDetailActivity's toolbar and group-name input to views found by id, and nulls both
 * fields when unbound.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class AddGroupDetailActivity_ViewBinding implements Unbinder {
  private AddGroupDetailActivity target;

  @UiThread
  public AddGroupDetailActivity_ViewBinding(AddGroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGroupDetailActivity_ViewBinding(AddGroupDetailActivity target, View source) {
    this.target = target;

    // Throws at bind time if the layout lacks either id or holds a view of another type.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mEdtGroupName = Utils.findRequiredViewAsType(source, R.id.edtGroupName, "field 'mEdtGroupName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGroupDetailActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mEdtGroupName = null;
  }
}
