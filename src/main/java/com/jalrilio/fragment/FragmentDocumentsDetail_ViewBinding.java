/*
 * Connects FragmentDocumentsDetail's six view fields to an inflated layout and releases them
 * again. The constructor looks up each id with findRequiredViewAsType, which throws when the view
 * is absent or of a different type. unbind nulls those same fields.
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

public class FragmentDocumentsDetail_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null means the bindings have already been cleared.
   */
  private FragmentDocumentsDetail target;

  @UiThread
  public FragmentDocumentsDetail_ViewBinding(FragmentDocumentsDetail target, View source) {
    this.target = target;

    // The field description passed with each lookup appears in the exception message when the view
    // is missing or has the wrong type.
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
    FragmentDocumentsDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind fails on the null check and
    // does not touch the fragment.
    this.target = null;

    target.mRecyclerView = null;
    target.mFloatingBtn = null;
    target.mTxtEmpty = null;
    target.mImgNoRecord = null;
    target.mRelativeNoRecord = null;
    target.mSwipeRefresh = null;
  }
}
