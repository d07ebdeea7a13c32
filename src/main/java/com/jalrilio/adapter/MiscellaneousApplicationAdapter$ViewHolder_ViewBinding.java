/*
 * Connects the case number and detail text views and the edit icon of a
 * MiscellaneousApplicationAdapter row holder to the row layout by id. unbind nulls them again and
 * may be called only once per binding.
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

public class MiscellaneousApplicationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MiscellaneousApplicationAdapter.ViewHolder target;

    @UiThread
    public MiscellaneousApplicationAdapter$ViewHolder_ViewBinding(MiscellaneousApplicationAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtCaseNo = Utils.findRequiredViewAsType(source, R.id.txtCaseNo, "field 'mTxtCaseNo'", TextView.class);
        target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
        // Each lookup throws if the id is missing from source or the view has another type; the
        // quoted field name appears in that error.
        target.mImgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'mImgEdit'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiscellaneousApplicationAdapter.ViewHolder target = this.target;
        // A repeat unbind finds target cleared and throws rather than touching the holder again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtCaseNo = null;
        target.mTxtDetail = null;
        target.mImgEdit = null;
    }
}
