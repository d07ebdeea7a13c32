/*
 * Ties one CommentAdapter.ViewHolder to its comment row. The constructor looks up each view by id
 * and casts it to the field's declared type. unbind drops both the holder reference and every view
 * field so the row's views are no longer held. Fields must not be read before construction or
 * after unbind.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;
import com.jalrilio.utills.CircleImageView;

public class CommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAdapter.ViewHolder target;

  @UiThread
  public CommentAdapter$ViewHolder_ViewBinding(CommentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImgSender = Utils.findRequiredViewAsType(source, R.id.imgSender, "field 'mImgSender'", CircleImageView.class);
    target.mTxtSenderName = Utils.findRequiredViewAsType(source, R.id.txtSenderName, "field 'mTxtSenderName'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'mTxtTime'", TextView.class);
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
    // Field and id names differ here: mTxtCommentCount comes from txtComment, mImgCommentIcon from
    // imgComment, mImgComment from imageComment and mImgPdf from imgPdfSymbol. Mixing up
    // imgComment and imageComment would swap the count icon and the attached image.
    target.mTxtCommentCount = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'mTxtCommentCount'", TextView.class);
    target.mImgCommentIcon = Utils.findRequiredViewAsType(source, R.id.imgComment, "field 'mImgCommentIcon'", ImageView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.imageComment, "field 'mImgComment'", ImageView.class);
    target.mImgPdf = Utils.findRequiredViewAsType(source, R.id.imgPdfSymbol, "field 'mImgPdf'", ImageView.class);
    target.mLayoutReply = Utils.findRequiredViewAsType(source, R.id.layoutReply, "field 'mLayoutReply'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSender = null;
    target.mTxtSenderName = null;
    target.mTxtDate = null;
    target.mTxtTime = null;
    target.mTxtDetail = null;
    target.mTxtCommentCount = null;
    target.mImgCommentIcon = null;
    target.mImgComment = null;
    target.mImgPdf = null;
    target.mLayoutReply = null;
  }
}
