/*
 * Connects CaseListingAdapter.ViewHolder to its row. The constructor finds four TextViews, an edit
 * ImageView and a view button by ID in the given view and stores them in the holder's fields,
 * failing if any is missing or has the wrong type. unbind clears every field again.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class CaseListingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CaseListingAdapter.ViewHolder target;

  @UiThread
  public CaseListingAdapter$ViewHolder_ViewBinding(CaseListingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtHearingDate = Utils.findRequiredViewAsType(source, R.id.txtHearingDate, "field 'mTxtHearingDate'", TextView.class);
    target.mTxtNextHearingDate = Utils.findRequiredViewAsType(source, R.id.txtNextHearingDate, "field 'mTxtNextHearingDate'", TextView.class);
    target.mTxtListType = Utils.findRequiredViewAsType(source, R.id.txtListType, "field 'mTxtListType'", TextView.class);
    target.mTxtDocument = Utils.findRequiredViewAsType(source, R.id.txtDocument, "field 'mTxtDocument'", TextView.class);
    target.mImgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'mImgEdit'", ImageView.class);
    target.mBtnView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'mBtnView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseListingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call hits the check above and throws.
    this.target = null;

    target.mTxtHearingDate = null;
    target.mTxtNextHearingDate = null;
    target.mTxtListType = null;
    target.mTxtDocument = null;
    target.mImgEdit = null;
    target.mBtnView = null;
  }
}
