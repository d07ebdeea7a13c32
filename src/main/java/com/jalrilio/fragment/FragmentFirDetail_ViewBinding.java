/*
 * Connects FragmentFirDetail's fourteen view fields to an inflated layout and clears them again.
 * The constructor fetches each id with findRequiredViewAsType, which throws when the view is
 * absent or cannot be cast to the requested class. unbind sets the same fourteen fields to null
 * and forgets the target, so a second unbind throws IllegalStateException.
 */
package com.jalrilio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class FragmentFirDetail_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between the constructor and unbind; null marks the bindings as cleared.
   */
  private FragmentFirDetail target;

  @UiThread
  public FragmentFirDetail_ViewBinding(FragmentFirDetail target, View source) {
    this.target = target;

    target.mEdtFirNo = Utils.findRequiredViewAsType(source, R.id.edtFirNo, "field 'mEdtFirNo'", EditText.class);
    target.mEdtPoliceStation = Utils.findRequiredViewAsType(source, R.id.edtPoliceStation, "field 'mEdtPoliceStation'", EditText.class);
    target.mEdtSection = Utils.findRequiredViewAsType(source, R.id.edtSection, "field 'mEdtSection'", EditText.class);
    // The view is requested as a TextView although the field name begins with mEdt. Since EditText
    // extends TextView, either widget in the layout satisfies the lookup.
    target.mEdtFirDate = Utils.findRequiredViewAsType(source, R.id.edtFirDate, "field 'mEdtFirDate'", TextView.class);
    target.mBtnBrowse = Utils.findRequiredViewAsType(source, R.id.btnBrowse, "field 'mBtnBrowse'", Button.class);
    target.mTxtSelectFile = Utils.findRequiredViewAsType(source, R.id.txtSelectFile, "field 'mTxtSelectFile'", TextView.class);
    target.mEdtInvestigationOfficer = Utils.findRequiredViewAsType(source, R.id.edtInvestigationOff, "field 'mEdtInvestigationOfficer'", EditText.class);
    target.mEdtPlaceofIncidence = Utils.findRequiredViewAsType(source, R.id.edtPlaceOfIncidence, "field 'mEdtPlaceofIncidence'", EditText.class);
    target.mEdtDistrictName = Utils.findRequiredViewAsType(source, R.id.edtDistrictName, "field 'mEdtDistrictName'", EditText.class);
    target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
    target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
    target.mLayoutSave = Utils.findRequiredViewAsType(source, R.id.layout_save, "field 'mLayoutSave'", RelativeLayout.class);
    // The layoutDocuments id fills the field named mLayoutBrowse, so a rename of either one must
    // keep this pairing.
    target.mLayoutBrowse = Utils.findRequiredViewAsType(source, R.id.layoutDocuments, "field 'mLayoutBrowse'", LinearLayout.class);
    // The btnView id fills a TextView field; a Button in the layout also passes this lookup,
    // because Button extends TextView.
    target.mTxtView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'mTxtView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFirDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails on the null check above before touching
    // the fragment.
    this.target = null;

    target.mEdtFirNo = null;
    target.mEdtPoliceStation = null;
    target.mEdtSection = null;
    target.mEdtFirDate = null;
    target.mBtnBrowse = null;
    target.mTxtSelectFile = null;
    target.mEdtInvestigationOfficer = null;
    target.mEdtPlaceofIncidence = null;
    target.mEdtDistrictName = null;
    target.mTxtSave = null;
    target.mTxtCancel = null;
    target.mLayoutSave = null;
    target.mLayoutBrowse = null;
    target.mTxtView = null;
  }
}
