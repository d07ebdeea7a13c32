/*
 * Lets the signed-in user submit a passcode to the ValidatePasscode service. On a "Success" status
 * it marks the user's active team-member row as verified in the local content provider and closes
 * with RESULT_OK. A submit click checks connectivity, shows the progress dialog, then calls
 * validateOTP. The async callback of validateOTP hides the dialog on every branch. onCreate must
 * run first, because it creates the dialog, resolver and ContentValues that the callback reuses.
 */
package com.jalrilio.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

public class ValidatePasscodeActivity extends BaseActivity {
    /**
     * Created in onCreate, shown when submit is pressed, and hidden in each branch of the
     * validateOTP callback.
     */
    private ProgressDialog mBar;

    private ContentResolver cr;
    /**
     * Kept as a field so that the finally block in the callback can close whatever cursor the
     * query returned.
     */
    private Cursor c = null;
    /**
     * Holds only IsVerified=true and serves as the update payload for the verified team member.
     */
    private ContentValues values;

    @BindView(R.id.edtCode)
    EditText mEdtCode;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txtResendCode)
    TextView mTxtResendCode;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;


    @Override
    protected int getResourceLayout() {
        return R.layout.activity_validate_passcode;
    }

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

        cr = this.getContentResolver();
        values = new ContentValues();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // The resend link starts hidden, and nothing in this class makes it visible again.
        mTxtResendCode.setVisibility(View.GONE);
    }

    @OnClick({R.id.btn_submit})
    public void onCLick(View view) {
        // btn_submit is the only id bound to this handler, so every bound click passes this check.
        if (view.getId() == R.id.btn_submit) {
            if (NetworkUtils.isNetworkAvailable(ValidatePasscodeActivity.this)) {
                Config.showProgressBar(this, mBar);
                validateOTP();
            } else {
                Snackbar.make(mEdtCode, getString(R.string.no_network_connection),
                        Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    public void validateOTP() {
        JsonObject obj = new JsonObject();
        obj.addProperty("UserId", PrefUtils.getUserId(this));
        obj.addProperty("Passcode", mEdtCode.getText().toString());
        obj.addProperty("DBCon", PrefUtils.getDbCon(this));
        // IsAdmin is true only when the stored user type id is 3 or 4; a type id of 2, for
        // example, sends false.
        obj.addProperty("IsAdmin", PrefUtils.getUserTypeId(ValidatePasscodeActivity.this) == 3 || PrefUtils.getUserTypeId(ValidatePasscodeActivity.this) == 4 ? true : false);
        new ApiUtils().postData(this, Config.getServiceUrl(this, "ValidatePasscode"), obj, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception exception, JsonObject result) {
                if (result != null) {
                    // The status comparison ignores case, so "SUCCESS" also counts as success.
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Config.hideProgressBar(ValidatePasscodeActivity.this, mBar);
                        Snackbar.make(mEdtCode, result.get("Message").getAsString(),
                                Snackbar.LENGTH_SHORT).show();
                        values.put("IsVerified", true);
                        try {
                            // This query only checks that at least one active row exists for the
                            // user id; the update below uses the same selection.
                            c = cr.query(TblTeamMember.BASE_CONTENT_URI,
                                    TblTeamMember.TeamMember.PROJECTION, "TeamMemberId=? AND Active=?",
                                    new String[]{String.valueOf(PrefUtils.getUserId(ValidatePasscodeActivity.this)), "1"},
                                    null);
                            // The break makes the loop run at most once, so a single update call
                            // covers every matching row however many the cursor holds.
                            while (c.moveToNext()) {
                                cr.update(TblTeamMember.BASE_CONTENT_URI,
                                        values,
                                        "TeamMemberId=? AND Active=?",
                                        new String[]{String.valueOf(PrefUtils.getUserId(ValidatePasscodeActivity.this)), "1"});
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (c != null) {
                                c.close();
                            }
                        }
                        // Set after the local update whether or not any row matched, so the caller
                        // treats the passcode as accepted.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Config.hideProgressBar(ValidatePasscodeActivity.this, mBar);
                        Snackbar.make(mEdtCode, result.get("Message").getAsString(),
                                Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result means the request returned no JSON, so a generic connectivity
                    // message is shown instead of a server message.
                    Config.hideProgressBar(ValidatePasscodeActivity.this, mBar);
                    Snackbar.make(mEdtCode, R.string.server_connectivity_issue,
                            Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes without calling setResult, so the caller receives the default
        // canceled result.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
