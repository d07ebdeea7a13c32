/*
 * Connects CaseAdapter.ViewHolder to its row. The constructor finds five TextViews by ID in the
 * given view and stores them in the holder's fields, throwing if a view is missing or is of
 * another type. unbind sets every one of them back to null.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class CaseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CaseAdapter.ViewHolder target;

  @UiThread
  public CaseAdapter$ViewHolder_ViewBinding(CaseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtCaseNumber = Utils.findRequiredViewAsType(source, R.id.txtCaseNumber, "field 'mTxtCaseNumber'", TextView.class);
    target.mTxtCategory = Utils.findRequiredViewAsType(source, R.id.txtCategory, "field 'mTxtCategory'", TextView.class);
    target.mTxtDistrict = Utils.findRequiredViewAsType(source, R.id.txtDistrict, "field 'mTxtDistrict'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtCaseNo = Utils.findRequiredViewAsType(source, R.id.txtCaseNo, "field 'mTxtCaseNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the holder's fields can
    // still be nulled afterwards.
    CaseAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCaseNumber = null;
    target.mTxtCategory = null;
    target.mTxtDistrict = null;
    target.mTxtDate = null;
    target.mTxtCaseNo = null;
  }
}
