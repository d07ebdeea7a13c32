/*
 * Finds each of ProfileActivity's twelve bound views by id under a root view and assigns it to the
 * matching field, then clears those fields again on unbind. Utils.findRequiredViewAsType throws
 * when a view is missing or has the wrong type, and names the field in its message.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;
import com.jalrilio.utills.CircleImageView;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the root, so the layout must already be in the window when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'mImgProfile'", CircleImageView.class);
    target.mImgCamera = Utils.findRequiredViewAsType(source, R.id.imageCamera, "field 'mImgCamera'", CircleImageView.class);
    target.mBtnMyGroups = Utils.findRequiredViewAsType(source, R.id.btnMyGroup, "field 'mBtnMyGroups'", Button.class);
    target.mBtnMyTeams = Utils.findRequiredViewAsType(source, R.id.btnMyTeam, "field 'mBtnMyTeams'", Button.class);
    target.mTxtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'mTxtUserName'", TextView.class);
    target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txtContactNumber, "field 'mTxtContactNumber'", TextView.class);
    target.mBtnCompletedTask = Utils.findRequiredViewAsType(source, R.id.btnCompletedTasks, "field 'mBtnCompletedTask'", Button.class);
    target.mBtnSetting = Utils.findRequiredViewAsType(source, R.id.btnSetting, "field 'mBtnSetting'", Button.class);
    target.mBtnPlan = Utils.findRequiredViewAsType(source, R.id.btnMyPlan, "field 'mBtnPlan'", Button.class);
    target.mBtnPreviousPayments = Utils.findRequiredViewAsType(source, R.id.btnPreviousPayments, "field 'mBtnPreviousPayments'", Button.class);
    target.mTxtPhoneVerified = Utils.findRequiredViewAsType(source, R.id.txtPhoneVerified, "field 'mTxtPhoneVerified'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.mToolbar = null;
    target.mImgProfile = null;
    target.mImgCamera = null;
    target.mBtnMyGroups = null;
    target.mBtnMyTeams = null;
    target.mTxtUserName = null;
    target.mTxtContactNumber = null;
    target.mBtnCompletedTask = null;
    target.mBtnSetting = null;
    target.mBtnPlan = null;
    target.mBtnPreviousPayments = null;
    target.mTxtPhoneVerified = null;
  }
}
