package com.jalrilio.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.PaymentHistoryAdapter;
import com.jalrilio.objects.PaymentHistoryItem;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

public class PaymentHistoryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerview;
    @BindView(R.id.relativeNoRecord)
    RelativeLayout mLayoutNoRecord;


    /**
     * Created once in onCreate and filled only after a successful reply.
     */
    PaymentHistoryAdapter mAdapter;
    private ProgressDialog mBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mBar = new ProgressDialog(this);
        mAdapter = new PaymentHistoryAdapter(PaymentHistoryActivity.this);

        if (NetworkUtils.isNetworkAvailable(PaymentHistoryActivity.this)) {
            // Shown directly here and hidden through Config in the reply handler.
            mBar.show();
            getPaymentHistory();
        } else {
            Snackbar.make(mRecyclerview, getString(R.string.no_network_connection), Snackbar.LENGTH_SHORT).show();
        }
    }

    public void getPaymentHistory() {
        JsonObject jsonObject = new JsonObject();
        // The request uses the stored admin user id, not the plain user id.
        jsonObject.addProperty("UserId", PrefUtils.getAdminUserId(this));

        ApiUtils apiUtils = new ApiUtils();
        apiUtils.postData(PaymentHistoryActivity.this, Config.getServiceUrl(this, "GetUserPaymentHist"), jsonObject, new FutureCallback<JsonObject>() {

            @Override
            public void onCompleted(Exception ex, JsonObject result) {
                if(result!=null) {
                    // Hidden as soon as any reply arrives, before parsing starts.
                    Config.hideProgressBar(PaymentHistoryActivity.this, mBar);

                    PaymentHistoryItem paymentHistoryItem;
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // When LawyerPlanData is JSON null, neither the list nor the no-record
                        // layout changes visibility.
                        if(!result.get("LawyerPlanData").isJsonNull()) {
                            if (result.get("LawyerPlanData").getAsJsonArray().size() > 0) {
                                ArrayList<PaymentHistoryItem> paymentHistoryItemList = new ArrayList<>();

                                // Items keep the order of the server's array; three plan objects
                                // give three rows in that order.
                                for (int i = 0; i < result.get("LawyerPlanData").getAsJsonArray().size(); i++) {
                                    JsonObject planData = result.get("LawyerPlanData").getAsJsonArray().get(i).getAsJsonObject();


                                    // Only UserImg is checked for JSON null, and an empty string
                                    // is passed in its place; every other field is read directly.
                                    paymentHistoryItem = new PaymentHistoryItem(planData.get("UserId").getAsLong(), planData.get("PlanId").getAsLong(),
                                            planData.get("UserName").getAsString(), !planData.get("UserImg").isJsonNull() ? planData.get("UserImg").getAsString() : "", planData.get("PlanName").getAsString(),
                                            planData.get("PaymentDate").getAsString(), planData.get("ActiveTill").getAsString(), planData.get("ActiveFrom").getAsString(),
                                            planData.get("IsPaymentPending").getAsBoolean(), planData.get("Amount").getAsDouble());

                                    paymentHistoryItemList.add(paymentHistoryItem);
                                }


                                setupRecyclerPaymentHistory(paymentHistoryItemList);

                                // The no-record layout is hidden only after the list has been set
                                // up.
                                mLayoutNoRecord.setVisibility(View.GONE);
                                mRecyclerview.setVisibility(View.VISIBLE);
                            } else {
                                // A successful reply with an empty array shows the no-record
                                // layout.
                                mLayoutNoRecord.setVisibility(View.VISIBLE);
                                mRecyclerview.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A status other than Success shows the no-record layout plus the server's
                        // Message.
                        mLayoutNoRecord.setVisibility(View.VISIBLE);
                        mRecyclerview.setVisibility(View.GONE);
                        Config.hideProgressBar(PaymentHistoryActivity.this, mBar);
                        Snackbar.make(mRecyclerview, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                }else{
                    Config.hideProgressBar(PaymentHistoryActivity.this, mBar);
                    Snackbar.make(mRecyclerview, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void setupRecyclerPaymentHistory(ArrayList<PaymentHistoryItem> list) {
        // Fixed size and disabled nested scrolling are set before the layout manager and adapter.
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setVerticalScrollBarEnabled(true);
        mRecyclerview.setNestedScrollingEnabled(false);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Items go into the adapter made in onCreate, and only then is the adapter attached.
        mAdapter.addAll(list);

        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super's result is ignored; true is returned for every item.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;


        }
        return true;
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_payment_history;
    }
}
