/*
 * Copies the reply-thread screen's views into ReplyCommentActivity's fields and nulls them again
 * on unbind. These views include the toolbar, the comment composer, the image preview layer, the
 * list and the swipe-refresh layout. The one-argument constructor searches the window's decor
 * view, so the activity's layout must already be set. Every lookup is required, so a missing id or
 * a view of the wrong type throws. The assignments run in order, so the fields after the failing
 * one stay unassigned.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;
import com.jalrilio.utills.CircleImageView;

public class ReplyCommentActivity_ViewBinding implements Unbinder {
  private ReplyCommentActivity target;

  @UiThread
  public ReplyCommentActivity_ViewBinding(ReplyCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyCommentActivity_ViewBinding(ReplyCommentActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImgSubmit = Utils.findRequiredViewAsType(source, R.id.imgSubmit, "field 'mImgSubmit'", ImageView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.imgComment, "field 'mImgComment'", ImageView.class);
    // imgSender is fetched as the app's CircleImageView, so the layout must declare that class for
    // this id and not a plain ImageView.
    target.mImgSender = Utils.findRequiredViewAsType(source, R.id.imgSender, "field 'mImgSender'", CircleImageView.class);
    target.mLayoutSubmit = Utils.findRequiredViewAsType(source, R.id.layoutSubmit, "field 'mLayoutSubmit'", RelativeLayout.class);
    target.mEdtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'mEdtComment'", EditText.class);
    target.mRecyclerCommentReply = Utils.findRequiredViewAsType(source, R.id.recyclerCommentReply, "field 'mRecyclerCommentReply'", RecyclerView.class);
    // txtInsert is fetched as an ImageView, so the view with that id in the layout has to be one.
    target.mTxtInsert = Utils.findRequiredViewAsType(source, R.id.txtInsert, "field 'mTxtInsert'", ImageView.class);
    target.mLayoutPreview = Utils.findRequiredViewAsType(source, R.id.layoutPreview, "field 'mLayoutPreview'", RelativeLayout.class);
    target.mLayoutScroll = Utils.findRequiredViewAsType(source, R.id.layoutScroll, "field 'mLayoutScroll'", ScrollView.class);
    target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
    target.mTxtDone = Utils.findRequiredViewAsType(source, R.id.txtDone, "field 'mTxtDone'", TextView.class);
    target.mImgPreview = Utils.findRequiredViewAsType(source, R.id.imgPreview, "field 'mImgPreview'", ImageView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'mTxtTime'", TextView.class);
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
    target.mTxtSenderName = Utils.findRequiredViewAsType(source, R.id.txtSenderName, "field 'mTxtSenderName'", TextView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mImgFile = Utils.findRequiredViewAsType(source, R.id.imgFile, "field 'mImgFile'", ImageView.class);
    // The field name and the id differ here; the quoted text only names the field in the error
    // thrown when the view is missing.
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and clearing target before touching the fields makes unbind single-use: a second
    // call finds null and throws.
    ReplyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views, so they can be
    // released even while the activity object is still referenced.
    target.mToolbar = null;
    target.mImgSubmit = null;
    target.mImgComment = null;
    target.mImgSender = null;
    target.mLayoutSubmit = null;
    target.mEdtComment = null;
    target.mRecyclerCommentReply = null;
    target.mTxtInsert = null;
    target.mLayoutPreview = null;
    target.mLayoutScroll = null;
    target.mTxtCancel = null;
    target.mTxtDone = null;
    target.mImgPreview = null;
    target.mTxtDate = null;
    target.mTxtTime = null;
    target.mTxtDetail = null;
    target.mTxtSenderName = null;
    target.mTxtEmpty = null;
    target.mImgFile = null;
    target.mSwipeRefresh = null;
  }
}
