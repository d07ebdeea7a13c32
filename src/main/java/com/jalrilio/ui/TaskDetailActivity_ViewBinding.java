/*
 * Binds twenty-five view fields of TaskDetailActivity to views in its layout by resource id and
 * clears the same fields in unbind. The constructors must run after the activity's content is set.
 * Each lookup searches the given root view and throws if the id is missing or the view has a
 * different type. unbind works once: it detaches the stored target and then nulls each field, so a
 * second call throws.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null marks the bindings as already cleared.
   */
  private TaskDetailActivity target;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description that goes into the exception message if the view is
    // absent, so the field name and this string should be kept in step when a field is renamed.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerSubTasksComments = Utils.findRequiredViewAsType(source, R.id.recyclerSubTasksComments, "field 'mRecyclerSubTasksComments'", RecyclerView.class);
    // Field and id names differ on several lines, such as mTaskTitle with txtTaskTitle here,
    // mTxtEmpty with txtEmptyComments and mSwipeRefresh with swipeRefreshLayout. The binding goes
    // by the id, so renaming a field does not change which view it gets.
    target.mTaskTitle = Utils.findRequiredViewAsType(source, R.id.txtTaskTitle, "field 'mTaskTitle'", TextView.class);
    target.mTaskDetail = Utils.findRequiredViewAsType(source, R.id.txtTaskDetail, "field 'mTaskDetail'", TextView.class);
    target.mTxtDaysNumber = Utils.findRequiredViewAsType(source, R.id.txtDaysNumber, "field 'mTxtDaysNumber'", TextView.class);
    target.mTxtDays = Utils.findRequiredViewAsType(source, R.id.txtDays, "field 'mTxtDays'", TextView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmptyComments, "field 'mTxtEmpty'", TextView.class);
    // mTxtInsert is bound as an ImageView, so the view with id txtInsert in the layout must be an
    // ImageView or a subclass of it.
    target.mTxtInsert = Utils.findRequiredViewAsType(source, R.id.txtInsert, "field 'mTxtInsert'", ImageView.class);
    target.mImgSubmit = Utils.findRequiredViewAsType(source, R.id.imgSubmit, "field 'mImgSubmit'", ImageView.class);
    target.mEdtComment = Utils.findRequiredViewAsType(source, R.id.edtTaskComment, "field 'mEdtComment'", EditText.class);
    target.mTxtEditTask = Utils.findRequiredViewAsType(source, R.id.txtEditTask, "field 'mTxtEditTask'", TextView.class);
    target.mTxtDeleteTask = Utils.findRequiredViewAsType(source, R.id.txtDeleteTask, "field 'mTxtDeleteTask'", TextView.class);
    target.mTxtNow = Utils.findRequiredViewAsType(source, R.id.txtNow, "field 'mTxtNow'", TextView.class);
    target.mLayoutEditTask = Utils.findRequiredViewAsType(source, R.id.layoutEditTask, "field 'mLayoutEditTask'", RelativeLayout.class);
    target.mLayoutDays = Utils.findRequiredViewAsType(source, R.id.layoutDays, "field 'mLayoutDays'", RelativeLayout.class);
    target.mLayoutTaskDetail = Utils.findRequiredViewAsType(source, R.id.layoutTaskDetail, "field 'mLayoutTaskDetail'", RelativeLayout.class);
    target.mLayoutSubmit = Utils.findRequiredViewAsType(source, R.id.layoutSubmit, "field 'mLayoutSubmit'", RelativeLayout.class);
    target.mLayoutPreview = Utils.findRequiredViewAsType(source, R.id.layoutPreview, "field 'mLayoutPreview'", RelativeLayout.class);
    // The scroll container is checked as a NestedScrollView; switching the layout to another
    // scroll view type makes this lookup throw.
    target.mLayoutScroll = Utils.findRequiredViewAsType(source, R.id.layoutScroll, "field 'mLayoutScroll'", NestedScrollView.class);
    target.mImgPreview = Utils.findRequiredViewAsType(source, R.id.imgPreview, "field 'mImgPreview'", ImageView.class);
    target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
    target.mTxtDone = Utils.findRequiredViewAsType(source, R.id.txtDone, "field 'mTxtDone'", TextView.class);
    target.mImgComment = Utils.findRequiredViewAsType(source, R.id.imgComment, "field 'mImgComment'", ImageView.class);
    target.mImgFile = Utils.findRequiredViewAsType(source, R.id.imgFile, "field 'mImgFile'", ImageView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled below; a field added to one list must be
    // added to the other as well.
    target.mToolbar = null;
    target.mRecyclerSubTasksComments = null;
    target.mTaskTitle = null;
    target.mTaskDetail = null;
    target.mTxtDaysNumber = null;
    target.mTxtDays = null;
    target.mTxtEmpty = null;
    target.mTxtInsert = null;
    target.mImgSubmit = null;
    target.mEdtComment = null;
    target.mTxtEditTask = null;
    target.mTxtDeleteTask = null;
    target.mTxtNow = null;
    target.mLayoutEditTask = null;
    target.mLayoutDays = null;
    target.mLayoutTaskDetail = null;
    target.mLayoutSubmit = null;
    target.mLayoutPreview = null;
    target.mLayoutScroll = null;
    target.mImgPreview = null;
    target.mTxtCancel = null;
    target.mTxtDone = null;
    target.mImgComment = null;
    target.mImgFile = null;
    target.mSwipeRefresh = null;
  }
}
