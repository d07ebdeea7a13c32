/*
 * Assigns the activity's five bound view fields by looking each id up under a root view, and sets
 * them back to null on unbind. The one-argument constructor uses the window's decor view as that
 * root, and unbind may run only once.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class ChossePlanListActivity_ViewBinding implements Unbinder {
  private ChossePlanListActivity target;

  @UiThread
  public ChossePlanListActivity_ViewBinding(ChossePlanListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChossePlanListActivity_ViewBinding(ChossePlanListActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed; the quoted field name labels the error raised when the id
    // is absent from the layout or the view has another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mImgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mImgNoRecord'", ImageView.class);
    target.mRelativeNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mRelativeNoRecord'", RelativeLayout.class);
    target.mRecyclerTeam = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerTeam'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChossePlanListActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTxtEmpty = null;
    target.mImgNoRecord = null;
    target.mRelativeNoRecord = null;
    target.mRecyclerTeam = null;
  }
}
