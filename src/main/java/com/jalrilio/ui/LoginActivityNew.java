/*
 * Runs the sign-in screen: it asks for the storage permission group from PermissionUtils, then
 * checks the typed username and password, the privacy checkbox and network access. Only after
 * those pass does it post the credentials and device details to the master service's LoginforUser
 * endpoint. A successful reply for an allowed user type is written to PrefUtils and upserted into
 * the TblUser table through the content resolver, and then MainActivity replaces this screen. If
 * submit is pressed before the permission is granted, isServiceCall remembers it so
 * onRequestPermissionsResult can rerun the same checks and carry on once the grant arrives. Guest
 * and forgot-password taps just open other activities.
 */
package com.jalrilio.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.db.JalrilioProvider;
import com.jalrilio.db.TblUser;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.AppInformation;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PermissionUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Handles its own clicks through onClick, which onCreate registers on the submit, guest and forgot
 * views.
 */
public class LoginActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate and null until then; these fields must stay
     * non-private because the binding class assigns them directly.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.edtUserName)
    EditText mEdtUserName;
    @BindView(R.id.edtPassword)
    EditText mEdtPassword;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    @BindView(R.id.btnGuestLogin)
    Button mBtnGuest;
    @BindView(R.id.txtForgot)
    TextView mTxtForgot;
    @BindView(R.id.txtCheckBox)
    TextView mTxtPrivacyPolicy;
    @BindView(R.id.checkbox)
    CheckBox mCheckPrivacy;
    @BindView(R.id.layoutCheckBox)
    LinearLayout mLayoutCheckBox;

    /**
     * Shared by onClick, onRequestPermissionsResult and the login callback: it is shown before
     * userLogin starts and hidden on every reply branch.
     */
    private ProgressDialog mProgress;

    /**
     * Set only when submit is pressed without the storage permission, so that a later grant
     * resumes the login instead of just confirming the permission.
     */
    private boolean isServiceCall;

    private Intent intent = null;

    /**
     * Both are created once in onCreate and reused for every login reply; ContentValues.put
     * overwrites keys, so each upsert carries the latest reply's values.
     */
    private ContentResolver cr;
    private ContentValues values;
    /**
     * Holds the cursor of the most recent user lookup; the finally block in the login callback
     * closes it.
     */
    private Cursor c = null;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_login_activity_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isToolbarAvailable()) {
            setSupportActionBar(getToolbar());
        }
        // Must run before any bound field is used below, otherwise mTxtTitle and the buttons are
        // still null.
        ButterKnife.bind(this);

        // Asks at start-up so the grant is usually in place before the first submit; nothing is
        // asked if the permission is already held.
        requestPermissions();

        mTxtTitle.setText("Login");
        mProgress = new ProgressDialog(this);

        mBtnSubmit.setOnClickListener(this);
        mBtnGuest.setOnClickListener(this);
        mTxtForgot.setOnClickListener(this);

        values = new ContentValues();
        cr = getContentResolver();

        // Html.fromHtml turns the two anchors into link spans, and the movement method on the next
        // line is what makes taps on them open the links; without it they render only as styled
        // text.
        mTxtPrivacyPolicy.setText(Html.fromHtml("Agree <a href=\"https://www.service.example/privacy-policy\">privacy policy</a> " + "and <a href=\"https://www.service.example/terms\">terms and conditions.</a>  "));
        mTxtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        mLayoutCheckBox.setVisibility(View.VISIBLE);
    }

    // Method Used To Handle Button Click ;
    @Override
    public void onClick(View view) {
        // Submit runs its checks in a fixed order and stops at the first failure: permission,
        // non-empty username, non-empty password, ticked privacy box, then network.
        // TextUtils.isEmpty only rejects zero-length text, so a username of a single space passes.
        switch (view.getId()) {
            case R.id.btnSubmit:
                if (PermissionUtils.checkPermissions(this, PermissionUtils.PERMISSIONS_EX_STORAGE)) {


                    if (!TextUtils.isEmpty(mEdtUserName.getText().toString())) {

                        if (!TextUtils.isEmpty(mEdtPassword.getText().toString())) {

                            if (mCheckPrivacy.isChecked()) {

                                if (NetworkUtils.isNetworkAvailable(this)) {
                                    Config.showProgressBar(this, mProgress);
                                    userLogin();
                                } else
                                    Snackbar.make(mEdtPassword, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(mEdtPassword, "Please agree with privacy policy and terms & conditions.", Snackbar.LENGTH_SHORT).show();
                            }

                        } else {
                            Snackbar.make(mEdtPassword, "Please enter password.", Snackbar.LENGTH_SHORT).show();
                        }

                    } else {
                        Snackbar.make(mEdtPassword, "Please enter username.", Snackbar.LENGTH_SHORT).show();
                    }

                } else {
                    // Remembered so onRequestPermissionsResult can continue the login when the
                    // user grants the permission.
                    isServiceCall = true;
                    // When a rationale is due because the user denied before, the request waits
                    // until OK is pressed on an indefinite snackbar; otherwise the system dialog
                    // is requested straight away.
                    if (PermissionUtils.shouldShowRationale(this, PermissionUtils.PERMISSIONS_EX_STORAGE)) {
                        Snackbar.make(mEdtPassword, "Google permissions are needed to verify your device with our servers.", Snackbar.LENGTH_INDEFINITE)
                                .setAction(android.R.string.ok, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        requestPermissions();
                                    }
                                }).show();

                    } else {
                        requestPermissions();
                    }
                }
                break;

            case R.id.btnGuestLogin:
                // Reuses the shared intent field; the URL travels in an extra for
                // WebViewActivityNew to load.
                intent = new Intent(this, WebViewActivityNew.class);
                intent.putExtra("com.klozer.intent.extra.extra_url", "https://www.service.example/");
                startActivity(intent);
                break;

            case R.id.txtForgot:
                intent = new Intent(this, ForgotPasswordActivity.class);
                startActivity(intent);
                break;

        }
    }

    // Method used to handle runtime permission;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The request code must match the one passed in requestPermissions; any other code goes to
        // the superclass.
        if (requestCode == PermissionUtils.REQUEST_EXTERNAL_STORAGE) {
            // On a grant it shows a confirmation and, if submit was pressed earlier, reruns the
            // submit checks.
            if (PermissionUtils.verifyPermissions(grantResults)) {
                Snackbar.make(mEdtPassword, "Permission granted.", Snackbar.LENGTH_SHORT)
                        .setCallback(new Snackbar.Callback() {
                            @Override
                            public void onShown(Snackbar sb) {
                                super.onShown(sb);
                            }

                        }).show();

                // Same checks and messages as onClick, except the privacy box is tested before the
                // network in one chain. A grant that comes only from the start-up request shows
                // the confirmation and does not log in.
                if (isServiceCall) {
                    if (!TextUtils.isEmpty(mEdtUserName.getText().toString())) {

                        if (!TextUtils.isEmpty(mEdtPassword.getText().toString())) {

                            if (!mCheckPrivacy.isChecked()) {
                                Snackbar.make(mEdtPassword, "Please agree with privacy policy and terms & conditions.", Snackbar.LENGTH_SHORT).show();
                            } else if (NetworkUtils.isNetworkAvailable(this)) {
                                Config.showProgressBar(this, mProgress);
                                userLogin();
                            } else
                                Snackbar.make(mEdtPassword, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();

                        } else {
                            Snackbar.make(mEdtPassword, "Please enter password.", Snackbar.LENGTH_SHORT).show();
                        }

                    } else {
                        Snackbar.make(mEdtPassword, "Please enter username.", Snackbar.LENGTH_SHORT).show();
                    }
                }
            } else {
                // A denial only shows a message; isServiceCall keeps its value, so a grant after a
                // later submit still resumes the login.
                Snackbar.make(mEdtPassword, "Permission not granted. ", Snackbar.LENGTH_LONG)
                        .setCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                            }
                        }).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Asks only when the permission is missing; the answer arrives in onRequestPermissionsResult
     * tagged with REQUEST_EXTERNAL_STORAGE.
     */
    private void requestPermissions() {
        if (!PermissionUtils.checkPermissions(this, PermissionUtils.PERMISSIONS_EX_STORAGE)) {
            ActivityCompat.requestPermissions(this, PermissionUtils.PERMISSIONS_EX_STORAGE, PermissionUtils.REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * Builds the login body from the form, the device id, the push token, the app version code and
     * the device model and OS release, posts it, and handles the reply in the callback. Callers
     * show the progress dialog first, and every branch of the callback hides it.
     */
    public void userLogin() {
        JsonObject json = new JsonObject();
        json.addProperty("Email", mEdtUserName.getText().toString());
        json.addProperty("Password", mEdtPassword.getText().toString());
        json.addProperty("DeviceId", Config.getDeviceID(this));
        json.addProperty("DeviceTypeId", 1);
        // Read once and kept final, so the token that is sent is the same one saved later; if
        // getToken returns null, Gson stores FCMToken as JSON null.
        final String fcmToken = FirebaseInstanceId.getInstance().getToken();

        json.addProperty("FCMToken", fcmToken);
        // The version code is sent as a string; for example, 27 becomes "27".
        json.addProperty("Ver", String.valueOf(AppInformation.getVersionCode(this)));
        json.addProperty("DeviceName", Build.MODEL);
        json.addProperty("DeviceOSVersion", Build.VERSION.RELEASE);
        ApiUtils apiUtils = new ApiUtils();
        // The endpoint name is appended directly to the resource value, so master_service_url must
        // end with a path separator.
        apiUtils.postData(this, getString(R.string.master_service_url) + "LoginforUser", json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A null result is treated as a connectivity failure; the exception e is not
                // inspected.
                if (result != null) {
                    // Saved for any reply that arrives, whether or not its status is success.
                    PrefUtils.setFcmToken(LoginActivityNew.this, fcmToken);

                    // Status is compared ignoring case, so "SUCCESS" passes as well.
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // A JSON null user type becomes 0, which fails the check below.
                        final int userTypeId = !result.get("UserTypeId").isJsonNull() ? result.get("UserTypeId").getAsInt() : 0;

                        // Only type ids 3, 4 and 10 may sign in; any other value, including 0,
                        // gets the not-authorized message, and no sign-in state is saved.
                        if (userTypeId == 3 || userTypeId == 4 || userTypeId == 10) {

                            // Each field saved below falls back to an empty string or 0 when the
                            // reply holds JSON null, so these preferences are not given null.
                            PrefUtils.setSignedIn(LoginActivityNew.this, true);

                            PrefUtils.setDbCon(LoginActivityNew.this, !result.get("DBCon").isJsonNull() ? result.get("DBCon").getAsString() : "");
                            PrefUtils.setCode(LoginActivityNew.this, !result.get("Code").isJsonNull() ? result.get("Code").getAsString() : "");
                            PrefUtils.setUserId(LoginActivityNew.this, !result.get("Userid").isJsonNull() ? result.get("Userid").getAsInt() : 0);
                            PrefUtils.setUserName(LoginActivityNew.this, !result.get("Name").isJsonNull() ? result.get("Name").getAsString() : "");
                            PrefUtils.setUserTypeId(LoginActivityNew.this, !result.get("UserTypeId").isJsonNull() ? result.get("UserTypeId").getAsInt() : 0);
                            PrefUtils.setServiceUrl(LoginActivityNew.this, !result.get("ServiceUrl").isJsonNull() ? result.get("ServiceUrl").getAsString() : "");
                            PrefUtils.setHostUrl(LoginActivityNew.this, !result.get("HostUrl").isJsonNull() ? result.get("HostUrl").getAsString() : "");
                            PrefUtils.setFirstTime(LoginActivityNew.this, true);

                            PrefUtils.setAmount(LoginActivityNew.this, !result.get("Amount").isJsonNull() ? result.get("Amount").getAsFloat() : 0);
                            PrefUtils.setUserSubscriptionId(LoginActivityNew.this, !result.get("UserSubScriptionId").isJsonNull() ? result.get("UserSubScriptionId").getAsString() : "");
                            PrefUtils.setAdminUserId(LoginActivityNew.this, !result.get("AdminUserId").isJsonNull() ? result.get("AdminUserId").getAsString() : "");

                            // permitAll lifts the StrictMode thread policy for the thread running
                            // this callback, so the database setup and provider calls that follow
                            // are not flagged.
                            if (android.os.Build.VERSION.SDK_INT > 9) {
                                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();


                                StrictMode.setThreadPolicy(policy);
                            }

                            JalrilioProvider provider = new JalrilioProvider();
                            provider.intilaizeDB(LoginActivityNew.this);

                            // Carries the same values as the preferences, under the column names
                            // that the TblUser selection below filters on.
                            values.put("DbCon", !result.get("DBCon").isJsonNull() ? result.get("DBCon").getAsString() : "");
                            values.put("Code", !result.get("Code").isJsonNull() ? result.get("Code").getAsString() : "");
                            values.put("UserId", !result.get("Userid").isJsonNull() ? result.get("Userid").getAsInt() : 0);
                            values.put("UserTypeId", !result.get("UserTypeId").isJsonNull() ? result.get("UserTypeId").getAsInt() : 0);
                            values.put("Name", !result.get("Name").isJsonNull() ? result.get("Name").getAsString() : "");
                            final int userid = !result.get("Userid").isJsonNull() ? result.get("Userid").getAsInt() : 0;

                            try {
                                // Upsert keyed by user id and type. For example, Userid 42 with
                                // type 3 queries with the arguments "42" and "3"; a hit updates
                                // that row and a miss inserts a new one.
                                c = cr.query(TblUser.BASE_CONTENT_URI, TblUser.User.PROJECTION, "UserId=? AND UserTypeId=?",
                                        new String[]{String.valueOf(userid), String.valueOf(userTypeId)}, null);
                                if (c.moveToFirst()) {
                                    cr.update(TblUser.BASE_CONTENT_URI, values, "UserId=? AND UserTypeId=?",
                                            new String[]{String.valueOf(userid), String.valueOf(userTypeId)});

                                } else {
                                    cr.insert(TblUser.BASE_CONTENT_URI, values);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            } finally {
                                // Closed on both paths, including after an exception from update
                                // or insert.
                                if (c != null) c.close();
                            }

                            intent = new Intent(LoginActivityNew.this, MainActivity.class);
                            startActivity(intent);
                            // finish removes the login screen, so Back from MainActivity does not
                            // return here.
                            finish();

                            Config.hideProgressBar(LoginActivityNew.this, mProgress);

                        } else {
                            Config.hideProgressBar(LoginActivityNew.this, mProgress);
                            Snackbar.make(mEdtPassword, "Sorry, you are not authorized to login in this app.", Snackbar.LENGTH_SHORT).show();
                        }

                    } else {
                        Config.hideProgressBar(LoginActivityNew.this, mProgress);
                        // For a non-success status, the server's Message is shown as it arrives.
                        Snackbar.make(mEdtPassword, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }

                } else {
                    Config.hideProgressBar(LoginActivityNew.this, mProgress);
                    Snackbar.make(mEdtPassword, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Writes a zero-length object under the key folderName with a public-read ACL, which makes
     * that key appear as a folder in S3 listings. The content length is set to 0 explicitly so the
     * client need not read the stream to measure it. Any failure is printed and swallowed, so
     * callers get no signal.
     */
    public void createFolder(String folderName, AmazonS3 s3) {
        try {
            ObjectMetadata md = new ObjectMetadata();
            byte[] buffer = new byte[0];
            md.setContentLength(0);
            InputStream emptyContent = new ByteArrayInputStream(buffer);
            PutObjectRequest putObjectRequest = new PutObjectRequest("", folderName, emptyContent, md).withCannedAcl(CannedAccessControlList.PublicRead);
            s3.putObject(putObjectRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
