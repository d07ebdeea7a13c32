/*
 * Drives one password-reset request. onClick checks that the trimmed e-mail is not empty, then
 * that a network is available. Only then does it show the progress dialog and call forgotPassword,
 * so the dialog is never left open for input that was rejected. The callback hides the dialog and
 * shows the server's Message for any reply that arrives. Only a Success status adds the dismissal
 * callback that closes the screen. When no reply arrives, the screen stays open and the user can
 * try again.
 */
package com.jalrilio.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.NetworkUtils;
import com.koushikdutta.async.future.FutureCallback;

/**
 * Reached from the login screen's "Forgot" link. Posts the e-mail to the master service's
 * ForgotPassword, shows the server's Message and returns to login on success.
 */
public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edtEmail)
    EditText mEdtEmail;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;

    private ProgressDialog mBar;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Forgot Password");
        }
        mBar = new ProgressDialog(this);
        // Only the submit button is registered, yet onClick still checks the id before acting.
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Any other item falls through, still returns true, and leaves the screen open.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            // Trimming makes whitespace count as empty: "   " shows the prompt and sends nothing.
            if (TextUtils.isEmpty(mEdtEmail.getText().toString().trim())) {
                Snackbar.make(mEdtEmail, "Please enter email.", Snackbar.LENGTH_SHORT).show();
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                Config.showProgressBar(this, mBar);
                forgotPassword();
            } else {
                Snackbar.make(mEdtEmail, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    public void forgotPassword() {
        JsonObject jsonObject = new JsonObject();
        // Trimmed again here, so the request carries the same text the check above accepted.
        jsonObject.addProperty("Email", mEdtEmail.getText().toString().trim());

        // Same base as the login call: the master service, not the account's ServiceUrl.
        new ApiUtils().postData(this, getString(R.string.master_service_url) + "ForgotPassword", jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // Hidden before the result is checked, so the dialog closes on every outcome.
                Config.hideProgressBar(ForgotPasswordActivity.this, mBar);
                if (result != null) {
                    // Built before the status check because both success and failure show the
                    // server's Message.
                    Snackbar snackbar = Snackbar.make(mEdtEmail, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT);
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Back to login once the message has been shown.
                        snackbar.addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                                // Runs for any kind of dismissal (timeout, swipe or replacement by
                                // another snackbar), so the screen closes in every case after
                                // success.
                                finish();
                            }
                        });
                    }
                    snackbar.show();
                } else {
                    // A null result leaves the screen open with the e-mail still entered.
                    Snackbar.make(mEdtEmail, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }
}
