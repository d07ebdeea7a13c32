/*
 * Connects FragmentHome's thirteen view fields to an inflated layout and clears them in unbind.
 * The fields include two recycler views and two matching sets of empty-state views, one set plain
 * and one with the Activity suffix, each made of an image, a text and an enclosing layout. Each
 * lookup uses findRequiredViewAsType, which throws when the view is missing or of a different
 * class.
 */
package com.jalrilio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;
import com.jalrilio.utills.InstantMultiAutoComplete;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind; a null target means the bindings were already released.
   */
  private FragmentHome target;

  @UiThread
  public FragmentHome_ViewBinding(FragmentHome target, View source) {
    this.target = target;

    target.mTxtShowMore = Utils.findRequiredViewAsType(source, R.id.txtShowMore, "field 'mTxtShowMore'", TextView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mImgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mImgNoRecord'", ImageView.class);
    target.mRelativeNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mRelativeNoRecord'", RelativeLayout.class);
    target.mTxtEmptyActivity = Utils.findRequiredViewAsType(source, R.id.txtEmptyActivity, "field 'mTxtEmptyActivity'", TextView.class);
    target.mImgNoRecordActivity = Utils.findRequiredViewAsType(source, R.id.ImageNoRecordActivity, "field 'mImgNoRecordActivity'", ImageView.class);
    target.mRelativeNoRecordActivity = Utils.findRequiredViewAsType(source, R.id.relativeNoRecordActivity, "field 'mRelativeNoRecordActivity'", RelativeLayout.class);
    // The view is requested as InstantMultiAutoComplete, so the layout must declare that class or
    // a subclass, or the cast check fails.
    target.mAutoCompleteText = Utils.findRequiredViewAsType(source, R.id.autoEditText, "field 'mAutoCompleteText'", InstantMultiAutoComplete.class);
    target.mRecyclerTask = Utils.findRequiredViewAsType(source, R.id.recyclerTask, "field 'mRecyclerTask'", RecyclerView.class);
    target.mRecyclerActivity = Utils.findRequiredViewAsType(source, R.id.recyclerActivity, "field 'mRecyclerActivity'", RecyclerView.class);
    target.mTxtCalendar = Utils.findRequiredViewAsType(source, R.id.txtCalendar, "field 'mTxtCalendar'", TextView.class);
    target.mTxtInsert = Utils.findRequiredViewAsType(source, R.id.txtInsert, "field 'mTxtInsert'", TextView.class);
    target.mImgSubmit = Utils.findRequiredViewAsType(source, R.id.imgSubmit, "field 'mImgSubmit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind throw, instead of nulling a
    // fragment's views twice.
    this.target = null;

    target.mTxtShowMore = null;
    target.mTxtEmpty = null;
    target.mImgNoRecord = null;
    target.mRelativeNoRecord = null;
    target.mTxtEmptyActivity = null;
    target.mImgNoRecordActivity = null;
    target.mRelativeNoRecordActivity = null;
    target.mAutoCompleteText = null;
    target.mRecyclerTask = null;
    target.mRecyclerActivity = null;
    target.mTxtCalendar = null;
    target.mTxtInsert = null;
    target.mImgSubmit = null;
  }
}
