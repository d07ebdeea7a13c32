/*
 * Connects the views of one activity-feed row to the fields of ActivityAdapter.ViewHolder and
 * releases them again. ButterKnife.bind in the holder constructor creates this binding. The
 * constructor looks up each view by id inside the row's root view and stores it with the expected
 * type, and unbind later drops every reference. The binding keeps its holder in target, and that
 * reference is what lets unbind run only once.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;
import com.jalrilio.utills.CircleImageView;

public class ActivityAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets this to null, which marks the binding as cleared.
   */
  private ActivityAdapter.ViewHolder target;

  @UiThread
  public ActivityAdapter$ViewHolder_ViewBinding(ActivityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTxtSenderName = Utils.findRequiredViewAsType(source, R.id.txtSenderName, "field 'mTxtSenderName'", TextView.class);
    target.mTxtCustomercare = Utils.findRequiredViewAsType(source, R.id.txtCustomerCare, "field 'mTxtCustomercare'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'mTxtTime'", TextView.class);
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
    target.mTxtComment = Utils.findRequiredViewAsType(source, R.id.txtComment, "field 'mTxtComment'", TextView.class);
    // The sender picture is bound as CircleImageView, so imgSender must be that class in the
    // layout and not a plain ImageView.
    target.mImgSender = Utils.findRequiredViewAsType(source, R.id.imgSender, "field 'mImgSender'", CircleImageView.class);
    target.mImgCalender = Utils.findRequiredViewAsType(source, R.id.imgCalander, "field 'mImgCalender'", ImageView.class);
    target.mImgfavourite = Utils.findRequiredViewAsType(source, R.id.imgFavourite, "field 'mImgfavourite'", ImageView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.imgComment, "field 'mImgComment'", ImageView.class);
    target.mLayoutReply = Utils.findRequiredViewAsType(source, R.id.layoutReply, "field 'mLayoutReply'", RelativeLayout.class);
    target.mImgActivity = Utils.findRequiredViewAsType(source, R.id.imgActivityPic, "field 'mImgActivity'", ImageView.class);
    target.mImgPdf = Utils.findRequiredViewAsType(source, R.id.imgPdfSymbol, "field 'mImgPdf'", ImageView.class);
    target.mLayoutImages = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLayoutImages'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.imgScroll, "field 'mScrollView'", HorizontalScrollView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local and the field cleared before the views are nulled, so a
    // second unbind call finds null and throws instead of running twice.
    ActivityAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the holder from referencing the row views, and any later use of
    // these fields will see null.
    target.mTxtSenderName = null;
    target.mTxtCustomercare = null;
    target.mTxtDate = null;
    target.mTxtTime = null;
    target.mTxtDetail = null;
    target.mTxtComment = null;
    target.mImgSender = null;
    target.mImgCalender = null;
    target.mImgfavourite = null;
    target.mImgComment = null;
    target.mLayoutReply = null;
    target.mImgActivity = null;
    target.mImgPdf = null;
    target.mLayoutImages = null;
    target.mScrollView = null;
    target.mProgressBar = null;
  }
}
