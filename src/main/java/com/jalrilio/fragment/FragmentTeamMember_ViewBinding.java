/*
 * Binds nine views of the team member layout into the matching fields of a FragmentTeamMember and
 * nulls them again on unbind. It is the binding that ButterKnife.bind creates for that fragment,
 * and its lookups mirror the fragment's @BindView declarations, so the two must change together.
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

public class FragmentTeamMember_ViewBinding implements Unbinder {
  private FragmentTeamMember target;

  @UiThread
  public FragmentTeamMember_ViewBinding(FragmentTeamMember target, View source) {
    this.target = target;

    target.mEdtUserName = Utils.findRequiredViewAsType(source, R.id.edtUserName, "field 'mEdtUserName'", EditText.class);
    target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'mEdtName'", EditText.class);
    target.mEdtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'mEdtEmail'", EditText.class);
    target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'mEdtPhone'", EditText.class);
    target.mEdtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'mEdtAddress'", EditText.class);
    target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
    target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
    target.mTxtUpload = Utils.findRequiredViewAsType(source, R.id.txtUpload, "field 'mTxtUpload'", TextView.class);
    target.mLayoutSave = Utils.findRequiredViewAsType(source, R.id.layout_save, "field 'mLayoutSave'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied locally and the field nulled before the views are released. A second
    // unbind then throws "Bindings already cleared." rather than running twice, and the fragment
    // no longer holds references to its nine views.
    FragmentTeamMember target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtUserName = null;
    target.mEdtName = null;
    target.mEdtEmail = null;
    target.mEdtPhone = null;
    target.mEdtAddress = null;
    target.mTxtSave = null;
    target.mTxtCancel = null;
    target.mTxtUpload = null;
    target.mLayoutSave = null;
  }
}
