/*
 * Binds the complaint detail fragment's views to its fields, in ButterKnife's generated form. The
 * constructor looks up each id in the source view, casts the view to the field's type and assigns
 * it to the target. Utils.findRequiredViewAsType throws if a view is missing or of the wrong type,
 * and the quoted field name appears in that error. unbind nulls every field, and a second call
 * throws.
 */
package com.jalrilio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class FragmentComplaintDetail_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private FragmentComplaintDetail target;

  @UiThread
  public FragmentComplaintDetail_ViewBinding(FragmentComplaintDetail target, View source) {
    this.target = target;

    target.mEdtComplaintNo = Utils.findRequiredViewAsType(source, R.id.edtComplaintNo, "field 'mEdtComplaintNo'", EditText.class);
    target.mEdtPoliceStation = Utils.findRequiredViewAsType(source, R.id.edtPoliceStation, "field 'mEdtPoliceStation'", EditText.class);
    target.mEdtComplaint = Utils.findRequiredViewAsType(source, R.id.edtComplaint, "field 'mEdtComplaint'", EditText.class);
    target.mEdtDistrictName = Utils.findRequiredViewAsType(source, R.id.edtDistrictName, "field 'mEdtDistrictName'", EditText.class);
    target.mEdtComplaintDate = Utils.findRequiredViewAsType(source, R.id.edtComplaintDate, "field 'mEdtComplaintDate'", TextView.class);
    target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
    target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
    target.mLayoutSave = Utils.findRequiredViewAsType(source, R.id.layout_save, "field 'mLayoutSave'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentComplaintDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer references the fragment.
    this.target = null;

    target.mEdtComplaintNo = null;
    target.mEdtPoliceStation = null;
    target.mEdtComplaint = null;
    target.mEdtDistrictName = null;
    target.mEdtComplaintDate = null;
    target.mTxtSave = null;
    target.mTxtCancel = null;
    target.mLayoutSave = null;
  }
}
