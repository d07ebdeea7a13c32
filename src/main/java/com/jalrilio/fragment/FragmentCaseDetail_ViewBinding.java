/*
 * Binds the case detail form's views to fields of a FragmentCaseDetail instance. The constructor
 * looks up each required view by id under the given root and stores it on the target: edit texts,
 * three spinners, the save and cancel controls and four radio buttons. unbind clears the same
 * fields once; a second call throws. The constructor has to run before the fragment touches any of
 * these fields.
 */
package com.jalrilio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class FragmentCaseDetail_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks this binding as cleared.
   */
  private FragmentCaseDetail target;

  @UiThread
  public FragmentCaseDetail_ViewBinding(FragmentCaseDetail target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted string names the field in that error.
    target.mEdtCaseNo = Utils.findRequiredViewAsType(source, R.id.edtCaseNo, "field 'mEdtCaseNo'", EditText.class);
    target.mEdtDiaryNo = Utils.findRequiredViewAsType(source, R.id.edtDiaryNo, "field 'mEdtDiaryNo'", EditText.class);
    target.mEdtDistrictName = Utils.findRequiredViewAsType(source, R.id.edtDistrictName, "field 'mEdtDistrictName'", EditText.class);
    target.mEdtCategory = Utils.findRequiredViewAsType(source, R.id.edtCategory, "field 'mEdtCategory'", EditText.class);
    target.mEdtStatus = Utils.findRequiredViewAsType(source, R.id.edtStatus, "field 'mEdtStatus'", EditText.class);
    target.mEdtMainCase = Utils.findRequiredViewAsType(source, R.id.edtMainCase, "field 'mEdtMainCase'", EditText.class);
    // The three spinners are checked against Spinner, so the views at these ids must be spinners
    // or binding fails.
    target.mSpinnerCaseType = Utils.findRequiredViewAsType(source, R.id.spinnerCaseType, "field 'mSpinnerCaseType'", Spinner.class);
    target.mSpinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinnerStatus, "field 'mSpinnerStatus'", Spinner.class);
    target.mSpinnerListTypeId = Utils.findRequiredViewAsType(source, R.id.spinnerListTypeId, "field 'mSpinnerListTypeId'", Spinner.class);
    target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
    target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
    target.mLayoutSave = Utils.findRequiredViewAsType(source, R.id.layout_save, "field 'mLayoutSave'", RelativeLayout.class);
    // The field name and the id are spelled differently; error messages use the field name,
    // mBtnPedition.
    target.mBtnPedition = Utils.findRequiredViewAsType(source, R.id.btnPetition, "field 'mBtnPedition'", RadioButton.class);
    target.mBtnRespondent = Utils.findRequiredViewAsType(source, R.id.btnRespondent, "field 'mBtnRespondent'", RadioButton.class);
    target.mBtnUser = Utils.findRequiredViewAsType(source, R.id.btnUser, "field 'mBtnUser'", RadioButton.class);
    target.mBtnGroup = Utils.findRequiredViewAsType(source, R.id.btnGroup, "field 'mBtnGroup'", RadioButton.class);
    target.mEdtCaseType = Utils.findRequiredViewAsType(source, R.id.edtCaseType, "field 'mEdtCaseType'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the fields can still be cleared after the member is nulled.
    FragmentCaseDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind reaches the exception above.
    this.target = null;

    // Nulls exactly the fields set in the constructor; a newly bound field has to be added in both
    // places.
    target.mEdtCaseNo = null;
    target.mEdtDiaryNo = null;
    target.mEdtDistrictName = null;
    target.mEdtCategory = null;
    target.mEdtStatus = null;
    target.mEdtMainCase = null;
    target.mSpinnerCaseType = null;
    target.mSpinnerStatus = null;
    target.mSpinnerListTypeId = null;
    target.mTxtSave = null;
    target.mTxtCancel = null;
    target.mLayoutSave = null;
    target.mBtnPedition = null;
    target.mBtnRespondent = null;
    target.mBtnUser = null;
    target.mBtnGroup = null;
    target.mEdtCaseType = null;
  }
}
