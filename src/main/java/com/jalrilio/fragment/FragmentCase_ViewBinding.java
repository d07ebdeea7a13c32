/*
 * Binds the case list layout's views to fields of a FragmentCase instance. The constructor finds
 * the empty-state views, the list, the add button, the paging progress bar and the swipe layout
 * under the given root. unbind clears them, and it may run only once.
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

public class FragmentCase_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks this binding as cleared.
   */
  private FragmentCase target;

  @UiThread
  public FragmentCase_ViewBinding(FragmentCase target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has a different class; the
    // quoted string names the field in that error.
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
    FragmentCase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind call throws instead of repeating.
    this.target = null;

    // A field newly bound in FragmentCase needs its lookup above and its clearing here.
    target.mTxtEmpty = null;
    target.mImgNoRecord = null;
    target.mRelativeNoRecord = null;
    target.mRecyclerCase = null;
    target.mFloatingBtn = null;
    target.mLazyBar = null;
    target.mSwipeRefresh = null;
  }
}
