/*
 * Connects the six views of a JudgementDetailAdapter row holder to the row layout by id, and
 * clears them on unbind. Several field names differ from their ids, so a layout change must follow
 * the ids here, not the field names.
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

public class JudgementDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private JudgementDetailAdapter.ViewHolder target;

    @UiThread
    public JudgementDetailAdapter$ViewHolder_ViewBinding(JudgementDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtOrderType = Utils.findRequiredViewAsType(source, R.id.txtOrderType, "field 'mTxtOrderType'", TextView.class);
        target.mTxtBench = Utils.findRequiredViewAsType(source, R.id.txtBench, "field 'mTxtBench'", TextView.class);
        // The link field reads R.id.txtLink, the order date reads R.id.txtDate, and the view
        // button, bound as a TextView, reads R.id.btnView.
        target.mTxtJudgementLink = Utils.findRequiredViewAsType(source, R.id.txtLink, "field 'mTxtJudgementLink'", TextView.class);
        target.mTxtOrderDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtOrderDate'", TextView.class);
        target.mTxtView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'mTxtView'", TextView.class);
        target.mImgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'mImgEdit'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JudgementDetailAdapter.ViewHolder target = this.target;
        // unbind is allowed once; the null check turns a repeat call into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtOrderType = null;
        target.mTxtBench = null;
        target.mTxtJudgementLink = null;
        target.mTxtOrderDate = null;
        target.mTxtView = null;
        target.mImgEdit = null;
    }
}
