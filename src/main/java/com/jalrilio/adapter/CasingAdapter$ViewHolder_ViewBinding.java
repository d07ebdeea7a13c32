/*
 * Connects CasingAdapter.ViewHolder's four TextView fields to views found by id in the row passed
 * in, and sets them back to null on unbind. The constructor must finish before any field is read,
 * and unbind can run only once.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class CasingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CasingAdapter.ViewHolder target;

  @UiThread
  public CasingAdapter$ViewHolder_ViewBinding(CasingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not a TextView. The
    // quoted field name is used in that error message.
    target.mTxtCaseNo = Utils.findRequiredViewAsType(source, R.id.txtCaseNo, "field 'mTxtCaseNo'", TextView.class);
    target.mTxtPartyName = Utils.findRequiredViewAsType(source, R.id.txtPartyName, "field 'mTxtPartyName'", TextView.class);
    target.mTxtLastHearingDate = Utils.findRequiredViewAsType(source, R.id.txtLastHearingDate, "field 'mTxtLastHearingDate'", TextView.class);
    target.mTxtNextHearingDate = Utils.findRequiredViewAsType(source, R.id.txtNextHearingDate, "field 'mTxtNextHearingDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CasingAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so the holder is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCaseNo = null;
    target.mTxtPartyName = null;
    target.mTxtLastHearingDate = null;
    target.mTxtNextHearingDate = null;
  }
}
