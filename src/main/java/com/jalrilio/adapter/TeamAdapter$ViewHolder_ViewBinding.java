/*
 * Connects a TeamAdapter.ViewHolder to the eight views of its row and disconnects it again. The
 * constructor finds each view in source by id, checks it against its expected class and stores it
 * in the holder's field. The picture must be a CircleImageView and the selection box a CheckBox.
 * unbind drops its reference to the holder and nulls the same eight fields.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;
import com.jalrilio.utills.CircleImageView;

public class TeamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TeamAdapter.ViewHolder target;

  @UiThread
  public TeamAdapter$ViewHolder_ViewBinding(TeamAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mImgTeamMember = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'mImgTeamMember'", CircleImageView.class);
    target.mTxtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'mTxtEmail'", TextView.class);
    target.mTxtContact = Utils.findRequiredViewAsType(source, R.id.txtContact, "field 'mTxtContact'", TextView.class);
    target.mTxtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'mTxtAddress'", TextView.class);
    target.mImgStar = Utils.findRequiredViewAsType(source, R.id.imgStar, "field 'mImgStar'", ImageView.class);
    target.mCheckBoxTeam = Utils.findRequiredViewAsType(source, R.id.checkBoxTeam, "field 'mCheckBoxTeam'", CheckBox.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'mImgDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call already cleared target. The check runs before
    // any field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mImgTeamMember = null;
    target.mTxtEmail = null;
    target.mTxtContact = null;
    target.mTxtAddress = null;
    target.mImgStar = null;
    target.mCheckBoxTeam = null;
    target.mImgDelete = null;
  }
}
