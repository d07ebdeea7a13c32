/*
 * Connects the case number, judge name, court type, district and date text views and the edit icon
 * of a LowerCourtDetailAdapter row holder to the row layout, and releases them on unbind. The
 * constructor fills the holder's fields by id. unbind nulls the same six fields and refuses to run
 * twice.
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

public class LowerCourtDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LowerCourtDetailAdapter.ViewHolder target;

    @UiThread
    public LowerCourtDetailAdapter$ViewHolder_ViewBinding(LowerCourtDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        // Any id missing from source, or a view of another type, makes this lookup throw; the
        // quoted field name identifies it in the message.
        target.mTxtCaseNo = Utils.findRequiredViewAsType(source, R.id.txtCaseNo, "field 'mTxtCaseNo'", TextView.class);
        target.mTxtJudgeName = Utils.findRequiredViewAsType(source, R.id.txtJudgeName, "field 'mTxtJudgeName'", TextView.class);
        target.mTxtCourtType = Utils.findRequiredViewAsType(source, R.id.txtCourtType, "field 'mTxtCourtType'", TextView.class);
        target.mTxtDistrict = Utils.findRequiredViewAsType(source, R.id.txtDistrict, "field 'mTxtDistrict'", TextView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
        target.mImgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'mImgEdit'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LowerCourtDetailAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind meets null and throws instead of clearing
        // again.
        this.target = null;

        target.mTxtCaseNo = null;
        target.mTxtJudgeName = null;
        target.mTxtCourtType = null;
        target.mTxtDistrict = null;
        target.mTxtDate = null;
        target.mImgEdit = null;
    }
}
