/*
 * Connects a TeamAdapterNew.ViewHolder to seven row views and releases them. The constructor finds
 * the name, picture, email, contact, address, star and delete views in source by id. It
 * type-checks each one before storing it in the holder. unbind then drops the holder reference and
 * nulls those seven fields, once.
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
import com.jalrilio.utills.CircleImageView;

public class TeamAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private TeamAdapterNew.ViewHolder target;

  @UiThread
  public TeamAdapterNew$ViewHolder_ViewBinding(TeamAdapterNew.ViewHolder target, View source) {
    this.target = target;

    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mImgTeamMember = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'mImgTeamMember'", CircleImageView.class);
    target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
    target.mTxtContact = Utils.findRequiredViewAsType(source, R.id.txtContact, "field 'mTxtContact'", TextView.class);
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'mTxtAddress'", TextView.class);
    target.mImgStar = Utils.findRequiredViewAsType(source, R.id.imgStar, "field 'mImgStar'", ImageView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'mImgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamAdapterNew.ViewHolder target = this.target;
    // A repeated unbind throws because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mImgTeamMember = null;
    target.mTxtEmail = null;
    target.mTxtContact = null;
    target.mTxtAddress = null;
    target.mImgStar = null;
    target.mImgDelete = null;
  }
}
