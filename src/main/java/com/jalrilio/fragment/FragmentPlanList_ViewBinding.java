/*
 * Binds the seven @BindView fields of FragmentPlanList to views found by id in an inflated layout
 * and sets them back to null on unbind. ButterKnife.bind(this, view) creates it, and
 * findRequiredViewAsType fails, naming the field, when an id is missing or the view has another
 * type. unbind clears its target reference first, so a second call throws.
 */
package com.jalrilio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.jalrilio.R;

public class FragmentPlanList_ViewBinding implements Unbinder {
  /**
   * Held until unbind so that the same fields can be nulled; null afterwards marks the binding as
   * cleared.
   */
  private FragmentPlanList target;

  @UiThread
  public FragmentPlanList_ViewBinding(FragmentPlanList target, View source) {
    this.target = target;

    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mImgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mImgNoRecord'", ImageView.class);
    target.mRelativeNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mRelativeNoRecord'", RelativeLayout.class);
    target.mRecyclerCase = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerCase'", RecyclerView.class);
    target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingBtn'", FloatingActionButton.class);
    target.mLazyBar = Utils.findRequiredViewAsType(source, R.id.prgrsLazyLoad, "field 'mLazyBar'", ProgressBar.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPlanList target = this.target;
    // A second unbind finds no target and throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mImgNoRecord = null;
    target.mRelativeNoRecord = null;
    target.mRecyclerCase = null;
    target.mFloatingBtn = null;
    target.mLazyBar = null;
    target.mSwipeRefresh = null;
  }
}
