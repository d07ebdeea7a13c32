/*
 * Lets a signed-in user change their password. onClick checks the three fields and the network in
 * turn, shows the progress dialog and calls changePassword. changePassword posts the old and new
 * password, together with stored connection and user values, to the ChangePwdV2 service. The
 * asynchronous callback hides the dialog on every outcome and reports the result in a Snackbar.
 * Only a Success status ends the screen, and only after that message is dismissed.
 */
package com.jalrilio.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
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
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edtOldPassword)
    EditText mEdtOldPassword;
    @BindView(R.id.edtNewPassword)
    EditText mEdtNewPassword;
    @BindView(R.id.edtConfirmPassword)
    EditText mEdtConfirmPassword;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.btnChangePassword)
    Button mBtnChangePassword;

    /**
     * Shown by onClick before the request and hidden by each branch of the request callback; it is
     * created in onCreate, so it exists before any click can happen.
     */
    private ProgressDialog mBar;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields; the rest of onCreate and the click handler read them, so
        // binding must come first.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mBar = new ProgressDialog(this);

        // getSupportActionBar is only read when a toolbar was bound and installed just above.
        if (mToolbar != null) {
            final ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle("Change Password");
        }

        mBtnChangePassword.setOnClickListener(this);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow acts as Back, and every item is reported as handled by returning
        // true.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        if (id == android.R.id.home) {
            super.onBackPressed();

        }
        return true;
    }

    /**
     * Builds the request body from the fields and preferences and posts it; callers must show mBar
     * first, since each callback branch hides it. The text is read as typed, so the old password
     * sent here is not trimmed, although onClick trimmed it for its emptiness check.
     */
    public void changePassword() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(this));
        jsonObject.addProperty("NewPwd", mEdtNewPassword.getText().toString());
        jsonObject.addProperty("Password", mEdtOldPassword.getText().toString());
        // User types 3 and 4 send the admin user id; any other type sends its own numeric user id
        // as a string, e.g. type 2 with user id 57 sends "57".
        jsonObject.addProperty("UserId", (PrefUtils.getUserTypeId(this) != 3 &&
                PrefUtils.getUserTypeId(this) != 4) ? String.valueOf(PrefUtils.getUserId(this)) :
                PrefUtils.getAdminUserId(this));

        new ApiUtils().postData(this, Config.getServiceUrl(this, "ChangePwdV2"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                // A null result stands for a failed request, whose Exception argument is not read;
                // that case shows the connectivity message.
                if (result != null) {
                    // Status is compared ignoring case, so "success" also counts; any other status
                    // shows the server's Message text instead.
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Config.hideProgressBar(ChangePasswordActivity.this, mBar);
                        Snackbar.make(mEdtConfirmPassword, "Password changed successfully.",
                                Snackbar.LENGTH_SHORT)
                                .setCallback(new Snackbar.Callback() {
                                    // The screen closes only when the success Snackbar is
                                    // dismissed, whether by timeout or swipe, so the user sees the
                                    // message first.
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        ChangePasswordActivity.this.finish();
                                    }
                                })
                                .show();
                    } else {
                        Config.hideProgressBar(ChangePasswordActivity.this, mBar);
                        Snackbar.make(mEdtConfirmPassword, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Config.hideProgressBar(ChangePasswordActivity.this, mBar);
                    Snackbar.make(mEdtConfirmPassword, getString(R.string.server_connectivity_issue),
                            Snackbar.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnChangePassword) {
            // Checks run in order and stop at the first failure, each with its own message: old
            // password (a blank one counts as empty after trimming), new password, confirmation,
            // equality, then network.
            if (!TextUtils.isEmpty(mEdtOldPassword.getText().toString().trim())) {
                if (!TextUtils.isEmpty(mEdtNewPassword.getText().toString())) {
                    if (!TextUtils.isEmpty(mEdtConfirmPassword.getText().toString())) {
                        // Compared exactly, with case and spaces included, e.g. "abc " and "abc"
                        // do not match.
                        if (mEdtNewPassword.getText().toString().equals(mEdtConfirmPassword.getText().toString())) {
                            if (NetworkUtils.isNetworkAvailable(this)) {
                                Config.showProgressBar(this, mBar);
                                changePassword();
                            } else {
                                Snackbar.make(mEdtConfirmPassword, R.string.no_network_connection,
                                        Snackbar.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            Snackbar.make(mEdtConfirmPassword, "Your password and confirmation password do not match.",
                                    Snackbar.LENGTH_SHORT)
                                    .show();
                        }
                    } else {
                        Snackbar.make(mEdtConfirmPassword, "Please enter confirm password.",
                                Snackbar.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Snackbar.make(mEdtConfirmPassword, "Please enter new password.",
                            Snackbar.LENGTH_SHORT)
                            .show();
                }
            } else {
                Snackbar.make(mEdtConfirmPassword, "Please enter old password.",
                        Snackbar.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
