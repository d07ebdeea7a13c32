/*
 * Binds AddUserGroupsActivity's toolbar, OK and title texts, empty-message text and list view to
 * their layout ids, and releases them on unbind. Each findRequiredViewAsType lookup fails when the
 * id is absent or the view has another type, and it names the field in the error. The one-argument
 * constructor uses the activity's decor view, so the layout must be set before binding.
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

public class AddUserGroupsActivity_ViewBinding implements Unbinder {
  private AddUserGroupsActivity target;

  @UiThread
  public AddUserGroupsActivity_ViewBinding(AddUserGroupsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddUserGroupsActivity_ViewBinding(AddUserGroupsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtOk = Utils.findRequiredViewAsType(source, R.id.txtOk, "field 'mTxtOk'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerAddUserGroups = Utils.findRequiredViewAsType(source, R.id.recyclerAddUser_Groups, "field 'mRecyclerAddUserGroups'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserGroupsActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtOk = null;
    target.mTxtTitle = null;
    target.mTxtEmpty = null;
    target.mRecyclerAddUserGroups = null;
  }
}
