/*
 * Shows the plans fetched from the server and lets the user pick one to subscribe to, or log out
 * from the toolbar menu. onCreate binds the views, creates one ProgressDialog that every request
 * shares, and starts getAllPlans, whose callback fills the PlanListAdapter. A row click goes
 * through clickedListener to assignPlan, which on success stores the amount and subscription id in
 * preferences and opens PaymentActivity. Each request shows the dialog before it is sent, and
 * every callback branch hides it again. The logout menu item asks for confirmation, then logout
 * clears the stored state and returns to the login screen.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.PlanListAdapter;
import com.jalrilio.objects.PlanListItem;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

public class ChossePlanListActivity extends BaseActivity {

    /**
     * Fields injected by ButterKnife.bind in onCreate, so they are null before that call and again
     * after unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.ImageNoRecord)
    ImageView mImgNoRecord;
    @BindView(R.id.relativeNoRecord)
    RelativeLayout mRelativeNoRecord;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerTeam;

    /**
     * Single dialog reused by the plan load, plan assignment and logout requests; it is created in
     * onCreate before the first request shows it.
     */
    private ProgressDialog mBar;

    /**
     * Holds the parsed plans; its item-click listener is clickedListener, which receives the
     * clicked plan as data.
     */
    private PlanListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks the views up in the window, so it has to come after super.onCreate.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Plan List");
        }

        mBar = new ProgressDialog(ChossePlanListActivity.this);
        // Without a connection no request is made, the list stays empty and only a short Snackbar
        // is shown.
        if (NetworkUtils.isNetworkAvailable(ChossePlanListActivity.this)) {
            Config.showProgressBar(ChossePlanListActivity.this, mBar);
            getAllPlans();
        } else {
            Snackbar.make(mToolbar, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
        }

        mRecyclerTeam.setHasFixedSize(true);
        mRecyclerTeam.setVerticalScrollBarEnabled(true);

        mRecyclerTeam.setLayoutManager(new LinearLayoutManager(ChossePlanListActivity.this,
                LinearLayoutManager.VERTICAL, false));

        mAdapter = new PlanListAdapter(this);
        mAdapter.setOnItemClickedListener(clickedListener);
        mRecyclerTeam.setAdapter(mAdapter);
    }

    /**
     * Layout id handed to BaseActivity for this screen.
     */
    @Override
    protected int getResourceLayout() {
        return R.layout.activity_chosse_plan_list;
    }

    /**
     * The cast assumes the adapter passes a PlanListItem as the click data. A connection check
     * runs before each assignment, so no request is sent offline.
     */
    private BaseAdapter.OnItemClickedListener clickedListener =
            new BaseAdapter.SimpleOnItemClickedListener() {
                @Override
                public void onItemClicked(@NonNull View v, @Nullable Object data) {
                    PlanListItem planListItem = (PlanListItem) data;
                    if (NetworkUtils.isNetworkAvailable(ChossePlanListActivity.this)) {
                        Config.showProgressBar(ChossePlanListActivity.this, mBar);
                        assignPlan(planListItem);
                    } else {
                        Snackbar.make(mToolbar, getString(R.string.no_network_connection), Snackbar.LENGTH_SHORT).show();
                    }
                }
            };


    /*Get All Plans from server*/
    public void getAllPlans() {
        JsonObject data = new JsonObject();
        // Fetches plans from the GetAllPlans service; a null result shows a connectivity message
        // and leaves the list untouched.
        new ApiUtils().getData(ChossePlanListActivity.this, Config.getServiceUrl(ChossePlanListActivity.this, "GetAllPlans"), new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result != null) {
                    Config.hideProgressBar(ChossePlanListActivity.this, mBar);
                    ArrayList<PlanListItem> listItems = new ArrayList<>();
                    // Plans arrive in the PalninfoData array; each element must carry all nine
                    // keys read below, with Cost numeric and ID an integer.
                    JsonArray jsonArray = result.get("PalninfoData").getAsJsonArray();
                    if (jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            // Constructor order is the seven strings Cases, Details, DiskSpace,
                            // Name, Periods, Type and User, then Cost as a double and ID as an
                            // int; swapping two string arguments would compile but put values in
                            // the wrong fields.
                            PlanListItem item = new PlanListItem(jsonObject.get("Cases").getAsString(), jsonObject.get("Details").getAsString(), jsonObject.get("DiskSpace").getAsString(),
                                    jsonObject.get("Name").getAsString(), jsonObject.get("Periods").getAsString(), jsonObject.get("Type").getAsString(),
                                    jsonObject.get("User").getAsString(), jsonObject.get("Cost").getAsDouble(), jsonObject.get("ID").getAsInt());
                            listItems.add(item);
                        }

                        // Items are added in server order; the no-record layout is hidden only
                        // when at least one plan arrived, and an empty array shows it instead.
                        mAdapter.addAll(listItems);
                        mRelativeNoRecord.setVisibility(View.GONE);
                    } else {
                        mRelativeNoRecord.setVisibility(View.VISIBLE);
                    }

                } else {
                    Config.hideProgressBar(ChossePlanListActivity.this, mBar);
                    Snackbar.make(mToolbar, getString(R.string.server_connectivity_issue), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }


    /*Assign plan*/
    public void assignPlan(PlanListItem item) {
        JsonObject data = new JsonObject();
        // The request names the admin user stored in preferences and the chosen plan's id.
        data.addProperty("AdminUserId", PrefUtils.getAdminUserId(ChossePlanListActivity.this));
        data.addProperty("PlanId", item.getId());

        new ApiUtils().postData(ChossePlanListActivity.this, Config.getServiceUrl(ChossePlanListActivity.this, "AssignPlan")
                , data, new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (result != null) {
                            Config.hideProgressBar(ChossePlanListActivity.this, mBar);
                            // A JSON null Amount is read as 0, so it counts as payable. For
                            // example, Amount null gives 0.0 and goes on to payment, while Amount
                            // -1 gives -1.0 and only the Snackbar appears.
                            Float subscribePlanAmount = !result.get("Amount").isJsonNull() ? (float) result.get("Amount").getAsDouble() : (float) 0.0;
                            // An amount of -1 means the plan is already subscribed
                            if (subscribePlanAmount != -1) {
                                Float amount = !result.get("Amount").isJsonNull() ? (float) result.get("Amount").getAsDouble() : 0;
                                // Amount and subscription id are saved before PaymentActivity
                                // starts; a null UserSubscriptionId is stored as an empty string.
                                PrefUtils.setAmount(ChossePlanListActivity.this, amount);
                                String userSubscriptionId = !result.get("UserSubscriptionId").isJsonNull() ? result.get("UserSubscriptionId").getAsString() : "";
                                PrefUtils.setUserSubscriptionId(ChossePlanListActivity.this, userSubscriptionId);
                                Intent paymentIntent = new Intent(ChossePlanListActivity.this, PaymentActivity.class);
                                // The whole response travels as a JSON string extra, so
                                // PaymentActivity gets every field the server returned, not just
                                // the two saved above.
                                paymentIntent.putExtra("com.klozer.intent.extra.JSON_DATA", result.toString());
                                startActivity(paymentIntent);
                            } else {
                                Snackbar.make(mToolbar, "You have already subscribed this plan.", Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Config.hideProgressBar(ChossePlanListActivity.this, mBar);
                            Snackbar.make(mToolbar, getString(R.string.server_connectivity_issue), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /*ToolBar*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the logout action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.activity_logout, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes this activity, logout starts the confirmation flow, and every selection
        // returns true whatever the item.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_logout:
                // Logout is offered only when online. The dialog cannot be cancelled, so the user
                // must pick YES or NO, and YES shows the progress dialog before logout sends its
                // request.
                if (NetworkUtils.isNetworkAvailable(ChossePlanListActivity.this)) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("Are you sure you want to Logout ?")
                            .setCancelable(false)
                            .setPositiveButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            Config.showProgressBar(ChossePlanListActivity.this, mBar);
                                            logout();
                                            dialog.cancel();
                                        }
                                    })
                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Snackbar.make(mTxtEmpty, getString(R.string.no_network_connection), Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }

    public void logout() {
        // Builds the LogOutForDevice request from the stored connection value, the device id, the
        // user id and the user type id.
        JsonObject data = new JsonObject();
        data.addProperty("DBCon", PrefUtils.getDbCon(ChossePlanListActivity.this));
        data.addProperty("DeviceId", Config.getDeviceID(ChossePlanListActivity.this));
        data.addProperty("UserId", PrefUtils.getUserId(ChossePlanListActivity.this));
        data.addProperty("UsertypeId", PrefUtils.getUserTypeId(ChossePlanListActivity.this));

        new ApiUtils().postData(ChossePlanListActivity.this, Config.getServiceUrl(ChossePlanListActivity.this, "LogOutForDevice")
                , data, new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (result != null) {
                            // Only a Status of Success, in any letter case, clears local state.
                            // Every shared preference and the local database file are removed
                            // before the login screen opens and this activity finishes.
                            if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Config.clearSharedPrefrencesAll(ChossePlanListActivity.this);
                                deleteDatabase("jalrilio.db");
                                Config.hideProgressBar(ChossePlanListActivity.this, mBar);
                                Intent intent = new Intent(ChossePlanListActivity.this, LoginActivityNew.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Config.hideProgressBar(ChossePlanListActivity.this, mBar);
                                // Any other status shows the server's Message, which the response
                                // must contain.
                                String message = result.get("Message").getAsString();
                                Snackbar.make(mToolbar, message, Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Config.hideProgressBar(ChossePlanListActivity.this, mBar);
                            Snackbar.make(mToolbar, getString(R.string.server_connectivity_issue), Snackbar.LENGTH_SHORT).show();

                        }
                    }
                });
    }
}
