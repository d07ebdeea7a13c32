/*
 * Wires the five TextViews of a QuestionAdapter.ViewHolder to views found by id under a given root
 * view, and sets them back to null on unbind. Unbind works once per binding, because it clears
 * target and a repeat call then hits the null guard and throws.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class QuestionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionAdapter.ViewHolder target;

  @UiThread
  public QuestionAdapter$ViewHolder_ViewBinding(QuestionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing from the source view or holds a view
    // of another type, and the quoted field name goes into that error message.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtProblemType = Utils.findRequiredViewAsType(source, R.id.txtProblemType, "field 'mTxtProblemType'", TextView.class);
    target.mTxtProblem = Utils.findRequiredViewAsType(source, R.id.txtProblem, "field 'mTxtProblem'", TextView.class);
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the guard above trips on any repeat call.
    this.target = null;

    target.mTxtName = null;
    target.mTxtProblemType = null;
    target.mTxtProblem = null;
    target.mTxtDetail = null;
    target.mTxtDate = null;
  }
}
