/*
 * Binds the six view fields of FragmentPetitionDetail by id from the inflated fragment view, and
 * nulls them on unbind. Each lookup fails fast: a missing id or a view of another type throws, and
 * the message names the field.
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

public class FragmentPetitionDetail_ViewBinding implements Unbinder {
  private FragmentPetitionDetail target;

  @UiThread
  public FragmentPetitionDetail_ViewBinding(FragmentPetitionDetail target, View source) {
    this.target = target;

    // Each lookup finds the view and casts it to the field's type. So recycler_view must be a
    // RecyclerView, and fab must be the com.github.clans.fab FloatingActionButton.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mImgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mImgNoRecord'", ImageView.class);
    target.mRelativeNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mRelativeNoRecord'", RelativeLayout.class);
    target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingBtn'", FloatingActionButton.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads target once and refuses a second call. It then clears the fields so the fragment keeps
    // no references to views that have been destroyed.
    FragmentPetitionDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mImgNoRecord = null;
    target.mRelativeNoRecord = null;
    target.mFloatingBtn = null;
    target.mSwipeRefresh = null;
  }
}
