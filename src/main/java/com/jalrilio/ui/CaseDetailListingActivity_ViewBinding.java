/*
 * Assigns the activity's four @BindView fields by id from a view tree; ButterKnife.bind(activity)
 * reaches the one-argument constructor, which searches the window's decor view, and unbind clears
 * the fields again.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.jalrilio.R;

public class CaseDetailListingActivity_ViewBinding implements Unbinder {
  private CaseDetailListingActivity target;

  @UiThread
  public CaseDetailListingActivity_ViewBinding(CaseDetailListingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseDetailListingActivity_ViewBinding(CaseDetailListingActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.floatMenu = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatMenu'", FloatingActionMenu.class);
    target.mLayoutFloat = Utils.findRequiredViewAsType(source, R.id.layoutFloatingMenu, "field 'mLayoutFloat'", RelativeLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDetailListingActivity target = this.target;
    // target is nulled after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.floatMenu = null;
    target.mLayoutFloat = null;
    target.mTabLayout = null;
  }
}
