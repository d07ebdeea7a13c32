/*
 * Ties one DocumentDetailAdapter.ViewHolder to its row. The constructor looks up and casts each
 * view, and unbind drops the holder reference as well as the fields. Fields must not be read
 * before construction or after unbind.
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

/**
 * Fills the document holder's four TextView fields and its edit icon by id and clears them in unbind.
 */
public class DocumentDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DocumentDetailAdapter.ViewHolder target;

  @UiThread
  public DocumentDetailAdapter$ViewHolder_ViewBinding(DocumentDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtDocumentName = Utils.findRequiredViewAsType(source, R.id.txtDocumentName, "field 'mTxtDocumentName'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.mTxtDocument = Utils.findRequiredViewAsType(source, R.id.txtDocument, "field 'mTxtDocument'", TextView.class);
    // mBtnView is bound as a TextView, so the layout's btnView must be a TextView or a subclass of
    // it; otherwise the lookup throws.
    target.mBtnView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'mBtnView'", TextView.class);
    target.mImgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'mImgEdit'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocumentDetailAdapter.ViewHolder target = this.target;
    // Throws on a second call because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDocumentName = null;
    target.mTxtDate = null;
    target.mTxtDocument = null;
    target.mBtnView = null;
    target.mImgEdit = null;
  }
}
