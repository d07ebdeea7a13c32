package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.Calendar;

public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txtAmount)
    TextView mTxtAmount;
    @BindView(R.id.btnMakePayment)
    Button mBtnMakePaymennt;
    private ProgressDialog mBar;
    /**
     * Stays 0 until onCreate fills it; onClick refuses any value that is not above 0.
     */
    private double amount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Payment");
        }
        // Created once here and shared by the payment and logout requests, which show and hide it
        // through Config.
        mBar = new ProgressDialog(this);
        // Bundle.getDouble returns 0 when the amount key is absent, and that 0 leads to the
        // stored-amount fallback below.
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("com.klozer.intent.extra.JSON_DATA")){
            amount=getIntent().getExtras().getDouble("com.klozer.intent.extra.AMOUNT");
        }

        // Fall back to the stored amount when none was passed in
        if (amount == 0) {
            // Example: with no extra and a stored amount of 250.0, the label shows "250.0",
            // because String.valueOf of a double always prints a decimal part.
            amount=PrefUtils.getAmount(this);
            mTxtAmount.setText(String.valueOf(amount));
        } else {
            mTxtAmount.setText(String.valueOf(amount));
        }

        mBtnMakePaymennt.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the logout action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.activity_logout, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super runs first but its result is ignored; true is returned for every item, even one
        // matched by neither case.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate just closes this screen.
            case android.R.id.home:
                finish();
                break;
            case R.id.action_logout:
                // The network is checked before asking, so offline users get a snackbar instead of
                // the dialog.
                if (NetworkUtils.isNetworkAvailable(PaymentActivity.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PaymentActivity.this);
                    // Not cancelable, so Back or an outside tap cannot dismiss it; the user must
                    // pick YES or NO.
                    builder.setMessage("Are you sure you want to Logout ?")
                            .setCancelable(false)
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // The progress dialog is shown before the request starts, and
                                    // logout's reply handler is what hides it.
                                    Config.showProgressBar(PaymentActivity.this, mBar);
                                    logout();

                                    dialog.cancel();
                                }
                            })

                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Snackbar.make(mTxtAmount, getString(R.string.no_network_connection), Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }

    public void makePayment() {
        Calendar c = Calendar.getInstance();
        JsonObject obj = new JsonObject();
        obj.addProperty("Amount", amount);
        obj.addProperty("FailureUri", "https://www.pay-portal.example/Admin/failure.html");
        // The current time is formatted with a month/day/four-digit-year pattern and a 24-hour
        // clock.
        obj.addProperty("PaymentDate", TimeUtils.getDateTime(c.getTimeInMillis(), "MM/dd/yyyy HH:mm:ss"));
        obj.addProperty("PaymentDetails", "PayU");
        obj.addProperty("SuccessUri", "https://www.pay-portal.example/Admin/thanks.html");
        // Subscription id and user type are read from preferences, so this request depends on
        // values already saved there.
        obj.addProperty("UserSubscriptionId", PrefUtils.getUserSubscriptionId(this));
        obj.addProperty("UserType", PrefUtils.getUserTypeId(this));

        ApiUtils apiUtils = new ApiUtils();
        apiUtils.postData(this, Config.getServiceUrl(this, "MakePayment"),
                obj, new FutureCallback<JsonObject>() {

                    @Override
                    public void onCompleted(Exception ex, JsonObject result) {
                        // A null result covers any failure; ex itself is not inspected.
                        if (result != null) {
                            Config.hideProgressBar(PaymentActivity.this, mBar);

                            Intent i = new Intent(PaymentActivity.this, WebViewActivityNew.class);
                            // The TransectionId value from the reply becomes the PaymentId query
                            // parameter of the page the web view loads; this activity is not
                            // finished, so Back returns here.
                            i.putExtra("com.klozer.intent.extra.extra_url", "https://www.pay-portal.example/PayPalPayment/Default.aspx?PaymentId=" + result.get("TransectionId").getAsString());
                            startActivity(i);
                        } else {
                            Config.hideProgressBar(PaymentActivity.this, mBar);
                            Snackbar.make(mToolbar, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    public void logout() {
        JsonObject obj = new JsonObject();
        // The body carries the stored connection value, device id and user identifiers; the key
        // UsertypeId is spelled differently from makePayment's UserType and each must stay as
        // written.
        obj.addProperty("DBCon", PrefUtils.getDbCon(this));
        obj.addProperty("DeviceId", Config.getDeviceID(this));
        obj.addProperty("UserId", PrefUtils.getUserId(this));
        obj.addProperty("UsertypeId", PrefUtils.getUserTypeId(this));


        ApiUtils apiUtils = new ApiUtils();
        apiUtils.postData(this, Config.getServiceUrl(this, "LogOutForDevice"),
                obj, new FutureCallback<JsonObject>() {

                    @Override
                    public void onCompleted(Exception ex, JsonObject result) {
                        if (result != null) {
                            // Status is compared case-insensitively, so "success" or "SUCCESS"
                            // also count.
                            if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // Preferences and the local database are wiped before leaving, so
                                // the login screen starts with no stored user data.
                                Config.clearSharedPrefrencesAll(PaymentActivity.this);
                                deleteDatabase("jalrilio.db");
                                Config.hideProgressBar(PaymentActivity.this, mBar);

                                Intent i = new Intent(PaymentActivity.this, LoginActivityNew.class);
                                startActivity(i);
                                // finish drops this screen, so Back from the login screen does not
                                // return to it.
                                finish();
                            } else {
                                Config.hideProgressBar(PaymentActivity.this, mBar);
                                // Any other status shows the server's Message text and keeps the
                                // user here.
                                Snackbar.make(mToolbar, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Config.hideProgressBar(PaymentActivity.this, mBar);
                            Snackbar.make(mToolbar, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMakePayment:
                // Only positive amounts go through; both 0 and a negative value such as -5.0 show
                // "Amount is zero.".
                if (amount > 0) {
                    if (NetworkUtils.isNetworkAvailable(PaymentActivity.this)) {
                        // The progress dialog is shown before the request, and makePayment's
                        // callback hides it.
                        Config.showProgressBar(PaymentActivity.this, mBar);
                        makePayment();
                    } else {
                        Snackbar.make(mToolbar, getString(R.string.no_network_connection), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mToolbar, "Amount is zero.", Snackbar.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_payment;
    }
}
