/*
 * Connects the six view fields of FragmentLowerCourtDetails to the views with matching ids in its
 * inflated layout, and later clears them. The constructor fills all six fields. unbind may be
 * called once, and it nulls those same six fields.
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

public class FragmentLowerCourtDetails_ViewBinding implements Unbinder {
  private FragmentLowerCourtDetails target;

  /**
   * Each lookup must find a view of the stated type in source; the quoted field name is only used
   * in the failure message.
   */
  @UiThread
  public FragmentLowerCourtDetails_ViewBinding(FragmentLowerCourtDetails target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingBtn'", FloatingActionButton.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mImgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mImgNoRecord'", ImageView.class);
    target.mRelativeNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mRelativeNoRecord'", RelativeLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  /**
   * Taking and then clearing target first makes a second call throw IllegalStateException. Nulling
   * the fields lets the old views be released while the fragment object stays alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentLowerCourtDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFloatingBtn = null;
    target.mTxtEmpty = null;
    target.mImgNoRecord = null;
    target.mRelativeNoRecord = null;
    target.mSwipeRefresh = null;
  }
}
