/*
 * Looks up the reply screen's views under a root view and stores them in the activity's fields,
 * then clears those fields again on unbind. The one-argument constructor passes the activity
 * window's decor view to the two-argument constructor, which does every lookup at once. Unbind is
 * the only other step and works once per instance: it nulls the stored target and refuses a second
 * call.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

/**
 * Implements Butter Knife's Unbinder so the owner can release the view references this class set.
 */
public class ReplyPostActivity_ViewBinding implements Unbinder {
    /**
     * Set only from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private ReplyPostActivity target;

    @UiThread
    public ReplyPostActivity_ViewBinding(ReplyPostActivity target) {
        // The decor view is the top of the activity's window hierarchy, so the lookups search all
        // content the activity has set. The layout must already be inflated, or the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplyPostActivity_ViewBinding(ReplyPostActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception carrying the quoted field description if the id is
        // absent or the view has a different type. A layout change that drops or retypes any of
        // these ids therefore breaks the whole binding at construction.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerReply = Utils.findRequiredViewAsType(source, R.id.recyclerReply, "field 'mRecyclerReply'", RecyclerView.class);
        target.mTxtInsert = Utils.findRequiredViewAsType(source, R.id.txtInsert, "field 'mTxtInsert'", ImageView.class);
        target.mEdtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'mEdtComment'", EditText.class);
        target.mImgSubmit = Utils.findRequiredViewAsType(source, R.id.imgSubmit, "field 'mImgSubmit'", ImageView.class);
        target.mImgFavourite = Utils.findRequiredViewAsType(source, R.id.imgFavourite, "field 'mImgFavourite'", ImageView.class);
        // Field names and ids do not always match here: mImgCalendar reads R.id.imgCalanderSub and
        // mTxtCaseNumber reads R.id.txtCustomerCare. Layout renames must follow the id, not the
        // field name.
        target.mImgCalendar = Utils.findRequiredViewAsType(source, R.id.imgCalanderSub, "field 'mImgCalendar'", ImageView.class);
        target.mLayoutScroll = Utils.findRequiredViewAsType(source, R.id.mainScrollLayout, "field 'mLayoutScroll'", ScrollView.class);
        target.mTxtSenderName = Utils.findRequiredViewAsType(source, R.id.txtSenderName, "field 'mTxtSenderName'", TextView.class);
        target.mTxtCaseNumber = Utils.findRequiredViewAsType(source, R.id.txtCustomerCare, "field 'mTxtCaseNumber'", TextView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
        target.mTxtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'mTxtTime'", TextView.class);
        target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
        target.mLayoutSubmit = Utils.findRequiredViewAsType(source, R.id.layoutSubmit, "field 'mLayoutSubmit'", RelativeLayout.class);
        target.mLayoutPreview = Utils.findRequiredViewAsType(source, R.id.layoutPreview, "field 'mLayoutPreview'", RelativeLayout.class);
        target.mImgPreview = Utils.findRequiredViewAsType(source, R.id.imgPreview, "field 'mImgPreview'", ImageView.class);
        target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
        target.mTxtDone = Utils.findRequiredViewAsType(source, R.id.txtDone, "field 'mTxtDone'", TextView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmptyComments, "field 'mTxtEmpty'", TextView.class);
        target.mImgComment = Utils.findRequiredViewAsType(source, R.id.imgComment, "field 'mImgComment'", ImageView.class);
        target.mImgFile = Utils.findRequiredViewAsType(source, R.id.imgFile, "field 'mImgFile'", ImageView.class);
        target.mImgSender = Utils.findRequiredViewAsType(source, R.id.imgSender, "field 'mImgSender'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the views are released.
        ReplyPostActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the field first makes any later unbind call hit the exception above.
        this.target = null;

        // Nulling each field drops the activity's references to the views, so the hierarchy is not
        // kept reachable through them after unbind.
        target.mToolbar = null;
        target.mRecyclerReply = null;
        target.mTxtInsert = null;
        target.mEdtComment = null;
        target.mImgSubmit = null;
        target.mImgFavourite = null;
        target.mImgCalendar = null;
        target.mLayoutScroll = null;
        target.mTxtSenderName = null;
        target.mTxtCaseNumber = null;
        target.mTxtDate = null;
        target.mTxtTime = null;
        target.mTxtDetail = null;
        target.mLayoutSubmit = null;
        target.mLayoutPreview = null;
        target.mImgPreview = null;
        target.mTxtCancel = null;
        target.mTxtDone = null;
        target.mTxtEmpty = null;
        target.mImgComment = null;
        target.mImgFile = null;
        target.mImgSender = null;
    }
}
