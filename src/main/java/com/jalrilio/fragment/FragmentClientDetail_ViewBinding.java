/*
 * Fills and clears the six view fields of FragmentClientDetail for ButterKnife. The constructor
 * finds each view by id in the inflated layout and casts it to the field's type. The quoted field
 * name is used in the error raised when a required view is missing. unbind clears its target
 * first, so a second call throws. It then nulls every field, so the fragment stops referencing
 * views of a destroyed layout.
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

public class FragmentClientDetail_ViewBinding implements Unbinder {
  private FragmentClientDetail target;

  @UiThread
  public FragmentClientDetail_ViewBinding(FragmentClientDetail target, View source) {
    this.target = target;

    // Every lookup here is required, so an absent id or a view of another type fails the bind
    // rather than leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingBtn'", FloatingActionButton.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mImgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mImgNoRecord'", ImageView.class);
    target.mRelativeNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mRelativeNoRecord'", RelativeLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentClientDetail target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFloatingBtn = null;
    target.mTxtEmpty = null;
    target.mImgNoRecord = null;
    target.mRelativeNoRecord = null;
    target.mSwipeRefresh = null;
  }
}
