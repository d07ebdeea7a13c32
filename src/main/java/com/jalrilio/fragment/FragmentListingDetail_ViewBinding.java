/*
 * Connects the @BindView fields of FragmentListingDetail to their views. The constructor resolves
 * each of the six ids under source and casts each view to its field's type. It fails with the
 * quoted field name if a view is missing or has the wrong type. unbind clears the stored target
 * before nulling the fields, so a repeated call sees null and throws.
 */
package com.jalrilio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.jalrilio.R;

public class FragmentListingDetail_ViewBinding implements Unbinder {
    private FragmentListingDetail target;

    @UiThread
    public FragmentListingDetail_ViewBinding(FragmentListingDetail target, View source) {
        this.target = target;

        // These ids must exist in the layout the fragment inflates, fragment_recycler_view, or the
        // lookup throws when the fragment binds.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingBtn'", FloatingActionButton.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
        target.mImgNoRecord = Utils.findRequiredViewAsType(source, R.id.ImageNoRecord, "field 'mImgNoRecord'", ImageView.class);
        target.mRelativeNoRecord = Utils.findRequiredViewAsType(source, R.id.relativeNoRecord, "field 'mRelativeNoRecord'", RelativeLayout.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentListingDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these after the guard means later use of the views in the fragment finds null
        // rather than a discarded view.
        target.mRecyclerView = null;
        target.mFloatingBtn = null;
        target.mTxtEmpty = null;
        target.mImgNoRecord = null;
        target.mRelativeNoRecord = null;
        target.mSwipeRefresh = null;
    }
}
