/*
 * Connects ChooseClientActivity's bound view fields to the views with matching ids when created,
 * and sets them back to null on unbind.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class ChooseClientActivity_ViewBinding implements Unbinder {
  private ChooseClientActivity target;

  @UiThread
  public ChooseClientActivity_ViewBinding(ChooseClientActivity target) {
    // With no source view given, the activity window's decor view is searched, so the activity's
    // layout must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseClientActivity_ViewBinding(ChooseClientActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another class; the search field is
    // bound as a TextView, so any TextView subclass fits.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerParty = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerParty'", RecyclerView.class);
    target.mBtnAddParty = Utils.findRequiredViewAsType(source, R.id.addPartyTeam, "field 'mBtnAddParty'", Button.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", TextView.class);
    target.mImgcross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'mImgcross'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseClientActivity target = this.target;
    // Unbinding twice is refused with an exception; the target reference is dropped before the
    // fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerParty = null;
    target.mBtnAddParty = null;
    target.mTxtEmpty = null;
    target.mEdtSearch = null;
    target.mImgcross = null;
  }
}
