/*
 * Connects the four views of one user-or-group row to AddUserGroupsAdapter.ViewHolder and later
 * releases them. The constructor looks up each id inside the row view and throws if one is absent
 * or of another type. unbind nulls target first, so a second call throws "Bindings already
 * cleared."
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;
import com.jalrilio.utills.CircleImageView;

public class AddUserGroupsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddUserGroupsAdapter.ViewHolder target;

  @UiThread
  public AddUserGroupsAdapter$ViewHolder_ViewBinding(AddUserGroupsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtDesignation = Utils.findRequiredViewAsType(source, R.id.txtDesignation, "field 'mTxtDesignation'", TextView.class);
    // The picture view uses the imgSender id and is bound as CircleImageView.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.imgSender, "field 'mImg'", CircleImageView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.chkAddUser, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUserGroupsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mTxtDesignation = null;
    target.mImg = null;
    target.mCheckBox = null;
  }
}
