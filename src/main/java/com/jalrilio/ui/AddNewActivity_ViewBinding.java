/*
 * Binds nine view fields of AddNewActivity to views found by id in its layout and releases them
 * again. The one-argument constructor searches the window's decor view. Each required lookup
 * throws with the quoted field name if its view is missing or has another type, including the
 * custom ContactsCompletionView bound from searchView. unbind drops the target before clearing the
 * fields, so a second call throws.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;
import com.jalrilio.utills.ContactsCompletionView;

public class AddNewActivity_ViewBinding implements Unbinder {
  private AddNewActivity target;

  @UiThread
  public AddNewActivity_ViewBinding(AddNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source may be any view that contains these ids. Binding stops at the first missing view, so
   * the fields after it stay unset.
   */
  @UiThread
  public AddNewActivity_ViewBinding(AddNewActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mMultiAutoCompleteView = Utils.findRequiredViewAsType(source, R.id.autoThread, "field 'mMultiAutoCompleteView'", MultiAutoCompleteTextView.class);
    target.mTxtCalendar = Utils.findRequiredViewAsType(source, R.id.txtCalendar, "field 'mTxtCalendar'", TextView.class);
    target.mTxtInsert = Utils.findRequiredViewAsType(source, R.id.txtInsert, "field 'mTxtInsert'", TextView.class);
    target.mTxtDateTime = Utils.findRequiredViewAsType(source, R.id.txtDateTime, "field 'mTxtDateTime'", TextView.class);
    target.completionView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'completionView'", ContactsCompletionView.class);
    target.mBtnAddActivity = Utils.findRequiredViewAsType(source, R.id.btnCreateActivity, "field 'mBtnAddActivity'", Button.class);
    target.mLayoutImages = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLayoutImages'", LinearLayout.class);
    target.mImgPreview = Utils.findRequiredViewAsType(source, R.id.imageViewPreview, "field 'mImgPreview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddNewActivity target = this.target;
    // Checking and clearing target first makes unbind single-use. After it runs, none of these
    // fields reference a view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mMultiAutoCompleteView = null;
    target.mTxtCalendar = null;
    target.mTxtInsert = null;
    target.mTxtDateTime = null;
    target.completionView = null;
    target.mBtnAddActivity = null;
    target.mLayoutImages = null;
    target.mImgPreview = null;
  }
}
