/*
 * Assigns MainActivity's toolbar, floating menu, its enclosing layout and the search field from
 * the activity's views, and clears them again on unbind. It works like the login binding class,
 * and a second unbind throws.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.jalrilio.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds a different view type, so the layout
    // must contain all four.
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.floatMenu = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatMenu'", FloatingActionMenu.class);
    target.mLayoutFloat = Utils.findRequiredViewAsType(source, R.id.layoutFloatingMenu, "field 'mLayoutFloat'", RelativeLayout.class);
    target.mAutoSearch = Utils.findRequiredViewAsType(source, R.id.autoSearch, "field 'mAutoSearch'", AutoCompleteTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the check above.
    this.target = null;

    target.mToolBar = null;
    target.floatMenu = null;
    target.mLayoutFloat = null;
    target.mAutoSearch = null;
  }
}
