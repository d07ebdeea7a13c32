/*
 * Connects CalendarHorizontalListAdapter.ViewHolder to its row. The constructor finds txtDay and
 * txtDate in the row view by ID and assigns them to the holder's fields, failing if either is
 * missing or is not a TextView. unbind clears those fields again.
 */
package com.jalrilio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

public class CalendarHorizontalListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalendarHorizontalListAdapter.ViewHolder target;

  @UiThread
  public CalendarHorizontalListAdapter$ViewHolder_ViewBinding(CalendarHorizontalListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtDay = Utils.findRequiredViewAsType(source, R.id.txtDay, "field 'mTxtDay'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarHorizontalListAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDay = null;
    target.mTxtDate = null;
  }
}
