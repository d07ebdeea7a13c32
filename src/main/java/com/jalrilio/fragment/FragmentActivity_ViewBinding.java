/*
 * Binds the views of a screen layout to fields of a FragmentActivity instance. The constructor
 * looks up each required view by id under the given root and stores it on the target. unbind
 * clears those same fields, and it may run only once per binding.
 */
package com.jalrilio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class FragmentActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks this binding as cleared.
   */
  private FragmentActivity target;

  @UiThread
  public FragmentActivity_ViewBinding(FragmentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerviewActivity, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtInsert = Utils.findRequiredViewAsType(source, R.id.txtInsert, "field 'mTxtInsert'", TextView.class);
    target.mTxtCalendar = Utils.findRequiredViewAsType(source, R.id.txtCalendar, "field 'mTxtCalendar'", TextView.class);
    target.mImgSubmit = Utils.findRequiredViewAsType(source, R.id.imgSubmit, "field 'mImgSubmit'", ImageView.class);
    target.mEdtActivity = Utils.findRequiredViewAsType(source, R.id.edtActivity, "field 'mEdtActivity'", EditText.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutSubmit = Utils.findRequiredViewAsType(source, R.id.layoutSubmit, "field 'mLayoutSubmit'", RelativeLayout.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call reaches the exception above instead of
    // clearing again.
    this.target = null;

    // Nulls exactly the fields set in the constructor; a newly bound field has to be added in both
    // places.
    target.mRecyclerView = null;
    target.mTxtInsert = null;
    target.mTxtCalendar = null;
    target.mImgSubmit = null;
    target.mEdtActivity = null;
    target.mTxtEmpty = null;
    target.mLayoutSubmit = null;
    target.mSwipeRefresh = null;
  }
}
