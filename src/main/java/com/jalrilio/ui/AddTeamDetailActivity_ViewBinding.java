/*
 * Links AddTeamDetailActivity's toolbar and advocate spinner fields to views in its layout, and
 * clears them again on unbind. The one-argument constructor searches the activity's decor view.
 * Each lookup fails if the id is missing or the view has another type.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class AddTeamDetailActivity_ViewBinding implements Unbinder {
  private AddTeamDetailActivity target;

  @UiThread
  public AddTeamDetailActivity_ViewBinding(AddTeamDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTeamDetailActivity_ViewBinding(AddTeamDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mSpinnerAdvocate = Utils.findRequiredViewAsType(source, R.id.spinnerAdvocate, "field 'mSpinnerAdvocate'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTeamDetailActivity target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mSpinnerAdvocate = null;
  }
}
