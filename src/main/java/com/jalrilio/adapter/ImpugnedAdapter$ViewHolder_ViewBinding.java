/*
 * Connects the name, date and district text views and the edit icon of an ImpugnedAdapter row
 * holder to the row layout, and clears them again on unbind. Lookups are by id inside the source
 * view, and unbind may run once per binding.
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

public class ImpugnedAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ImpugnedAdapter.ViewHolder target;

    @UiThread
    public ImpugnedAdapter$ViewHolder_ViewBinding(ImpugnedAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
        target.mTxtDistrict = Utils.findRequiredViewAsType(source, R.id.txtDistrict, "field 'mTxtDistrict'", TextView.class);
        // The edit icon must be an ImageView; a missing id or a view of another type makes the
        // lookup throw with the quoted field name in the message.
        target.mImgEdit = Utils.findRequiredViewAsType(source, R.id.imgEdit, "field 'mImgEdit'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImpugnedAdapter.ViewHolder target = this.target;
        // Guards against a second unbind, which would otherwise null the fields of a holder
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtName = null;
        target.mTxtDate = null;
        target.mTxtDistrict = null;
        target.mImgEdit = null;
    }
}
