/*
 * Shows the account's plan usage as three pie charts. onCreate binds the views and sets the
 * toolbar with an up arrow. When a network is present, it shows the progress dialog and posts
 * AdminUserId and DBCon to GetSubscriptionDetail. The callback hides the dialog, then either fills
 * each chart through setChart or shows the server's Message or a connectivity Snackbar. Without a
 * network no request is made and only a Snackbar appears.
 */
package com.jalrilio.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.text.DecimalFormat;

/**
 * Profile "My Plan": the plan's allowance of users, cases and disk space (MB) against what the
 * account uses, one pie chart each, from GetSubscriptionDetail.
 */
public class SubscriptionActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.chartUsers)
    PieChart mChartUsers;
    @BindView(R.id.chartCases)
    PieChart mChartCases;
    @BindView(R.id.chartUsage)
    PieChart mChartUsage;

    /**
     * Created in onCreate before the request starts; the callback hides it whatever the outcome.
     */
    private ProgressDialog mBar;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_subscription;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come first so that mToolbar and the charts are set before anything reads
        // them.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("My Plan");
        }
        mBar = new ProgressDialog(this);

        if (NetworkUtils.isNetworkAvailable(this)) {
            Config.showProgressBar(this, mBar);
            getSubscriptionDetail();
        } else {
            Snackbar.make(mChartUsers, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
        }
    }

    public void getSubscriptionDetail() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AdminUserId", PrefUtils.getAdminUserId(this));
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(this));

        new ApiUtils().postData(this, Config.getServiceUrl(this, "GetSubscriptionDetail"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // Hidden before any branch, so the dialog closes on success, server error and no
                // reply alike.
                Config.hideProgressBar(SubscriptionActivity.this, mBar);
                // A null result means no usable reply, so the generic connectivity message is
                // shown.
                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        setChart(mChartUsers, "Users", result.get("UsedUsers").getAsFloat(), result.get("TotalUsers").getAsFloat(), "");
                        setChart(mChartCases, "Cases", result.get("UsedCases").getAsFloat(), result.get("TotalCases").getAsFloat(), "");
                        // Only the space chart carries a unit; users and cases are plain counts.
                        setChart(mChartUsage, "Space", result.get("UsedSpace").getAsFloat(), result.get("TotalSpace").getAsFloat(), " MB");
                    } else {
                        Snackbar.make(mChartUsers, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mChartUsers, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Two slices: the used part and what is left of the allowance (never below zero).
     */
    private void setChart(PieChart chart, String name, float used, float total, String unit) {
        // The first slice is used, in the primary colour, and the second is the remainder, in
        // light grey. With used 7 and total 10 the slices are 7 and 3. With used 12 and total 10
        // they are 12 and 0, so an overrun fills the whole chart.
        chart.setSlices(new float[]{used, Math.max(total - used, 0)},
                new int[]{Config.getResourceColor(this, R.color.colorPrimary), Config.getResourceColor(this, R.color.light_grey)});
        // "0.##" drops trailing zeros and keeps at most two decimals: 7.0 gives "7" and 2.456
        // gives "2.46". The centre text then reads, for example, "Space 2.46/100 MB".
        DecimalFormat format = new DecimalFormat("0.##");
        chart.setCenterText(name + " " + format.format(used) + "/" + format.format(total) + unit);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Only the up arrow acts, by closing the screen; every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
