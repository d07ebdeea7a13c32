/*
 * Fills and later clears the two view fields of FragmentCasing for ButterKnife. The constructor
 * looks up each view by id in the inflated layout and casts it to the field's type. unbind drops
 * those references and may run only once, because a second call throws.
 */
package com.jalrilio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.jalrilio.R;

public class FragmentCasing_ViewBinding implements Unbinder {
  private FragmentCasing target;

  @UiThread
  public FragmentCasing_ViewBinding(FragmentCasing target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mFloatingBtn = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingBtn'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentCasing target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFloatingBtn = null;
  }
}
