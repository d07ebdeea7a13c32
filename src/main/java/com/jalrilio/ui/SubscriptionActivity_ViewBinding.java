/*
 * Binds SubscriptionActivity's toolbar and three pie-chart fields to their layout views by id, and
 * clears them in unbind. If a view is missing from the layout or has another type, the lookup
 * throws while binding instead of leaving a null field.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.jalrilio.R;

public class SubscriptionActivity_ViewBinding implements Unbinder {
  private SubscriptionActivity target;

  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target) {
    // Searches from the decor view, so this must be called after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscriptionActivity_ViewBinding(SubscriptionActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mChartUsers = Utils.findRequiredViewAsType(source, R.id.chartUsers, "field 'mChartUsers'", PieChart.class);
    target.mChartCases = Utils.findRequiredViewAsType(source, R.id.chartCases, "field 'mChartCases'", PieChart.class);
    target.mChartUsage = Utils.findRequiredViewAsType(source, R.id.chartUsage, "field 'mChartUsage'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionActivity target = this.target;
    // Guards against a second unbind: target is set to null right after, so the next call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mChartUsers = null;
    target.mChartCases = null;
    target.mChartUsage = null;
  }
}
