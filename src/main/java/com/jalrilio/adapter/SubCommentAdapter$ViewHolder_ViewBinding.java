/*
 * Looks up the seven views of a SubCommentAdapter.ViewHolder under a root view by id and expected
 * type, assigns them to the holder's fields, and nulls them again on unbind. Unbind can run only
 * once, since afterwards target is null and a repeat call throws IllegalStateException.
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

public class SubCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubCommentAdapter.ViewHolder target;

  @UiThread
  public SubCommentAdapter$ViewHolder_ViewBinding(SubCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtSenderName = Utils.findRequiredViewAsType(source, R.id.txtSenderName, "field 'mTxtSenderName'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'mTxtTime'", TextView.class);
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
    // The imgSender view must be a CircleImageView in the layout; a plain ImageView under that id
    // fails this typed lookup.
    target.mImgSender = Utils.findRequiredViewAsType(source, R.id.imgSender, "field 'mImgSender'", CircleImageView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.imgComment, "field 'mImgComment'", ImageView.class);
    // Field mImgPdf is tied to id imgPdfSymbol, so renaming either side means updating the other
    // as well.
    target.mImgPdf = Utils.findRequiredViewAsType(source, R.id.imgPdfSymbol, "field 'mImgPdf'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the guard above trips on any later call instead of the fields
    // being nulled again.
    this.target = null;

    target.mTxtSenderName = null;
    target.mTxtDate = null;
    target.mTxtTime = null;
    target.mTxtDetail = null;
    target.mImgSender = null;
    target.mImgComment = null;
    target.mImgPdf = null;
  }
}
