/*
 * Binds six views from an inflated layout into the fields of a FragmentTask and later releases
 * them. The constructor does all the lookups at once, and unbind nulls the same fields so the
 * fragment stops holding its views.
 */
package com.jalrilio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.jalrilio.R;

public class FragmentTask_ViewBinding implements Unbinder {
  private FragmentTask target;

  @UiThread
  public FragmentTask_ViewBinding(FragmentTask target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerTask = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerTask'", RecyclerView.class);
    target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingBtn'", FloatingActionButton.class);
    target.mImgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mImgNoRecord'", ImageView.class);
    target.mRelativeNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mRelativeNoRecord'", RelativeLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first. A second call then hits the
    // check below and throws "Bindings already cleared." instead of silently doing nothing.
    FragmentTask target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mRecyclerTask = null;
    target.mFloatingBtn = null;
    target.mImgNoRecord = null;
    target.mRelativeNoRecord = null;
    target.mSwipeRefresh = null;
  }
}
