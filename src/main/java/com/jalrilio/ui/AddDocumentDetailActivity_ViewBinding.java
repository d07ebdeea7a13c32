/*
 * Links AddDocumentDetailActivity's toolbar, browse button, save and cancel labels, file label and
 * name input to views found by id, and nulls those fields again on unbind.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class AddDocumentDetailActivity_ViewBinding implements Unbinder {
  private AddDocumentDetailActivity target;

  @UiThread
  public AddDocumentDetailActivity_ViewBinding(AddDocumentDetailActivity target) {
    // The one-argument form searches the window's decor view, so the layout must already be set
    // when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDocumentDetailActivity_ViewBinding(AddDocumentDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class, naming the field
    // in the error. Binding therefore fails before any listener is attached.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mBtnBrowse = Utils.findRequiredViewAsType(source, R.id.btnBrowse, "field 'mBtnBrowse'", Button.class);
    target.mTxtSave = Utils.findRequiredViewAsType(source, R.id.txtSave, "field 'mTxtSave'", TextView.class);
    target.mTxtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'mTxtCancel'", TextView.class);
    target.mTxtSelectFile = Utils.findRequiredViewAsType(source, R.id.txtSelectFile, "field 'mTxtSelectFile'", TextView.class);
    target.mEdtDocumentName = Utils.findRequiredViewAsType(source, R.id.edtDocumentName, "field 'mEdtDocumentName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDocumentDetailActivity target = this.target;
    // unbind works only once, because the first call clears target and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mBtnBrowse = null;
    target.mTxtSave = null;
    target.mTxtCancel = null;
    target.mTxtSelectFile = null;
    target.mEdtDocumentName = null;
  }
}
