/*
 * Lets the user enter or edit a miscellaneous application for a case, using a sub-case spinner
 * loaded from a server, a details field and a save action. onCreate reads the case id and an
 * optional record id from the intent, then fetches the active cases. That callback fills the
 * spinner, keeps the list in arrSpinner and pre-fills the form from the local content provider.
 * Saving posts the form; on success a full data refresh runs, and its account status decides
 * whether the activity returns a result or hands off to payment or plan selection. One progress
 * dialog is shown before each request and hidden in the callbacks.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.SpinnerAdapter;
import com.jalrilio.db.TblMiscApp;
import com.jalrilio.objects.SpinnerItem;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

public class AddMiscellaneousApplicationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.spinnerSubCase)
    Spinner mSpinnerSubCase;
    @BindView(R.id.edtDetails)
    EditText mEdtDetail;
    @BindView(R.id.txtSave)
    TextView mTxtSave;
    @BindView(R.id.txtCancel)
    TextView mTxtCancel;
    /**
     * Shared by both requests: shown before each post and hidden again in the callback branches.
     */
    private ProgressDialog mBar;
    private SpinnerItem subCaseItem;
    /**
     * caseId comes from the intent. subcaseId follows the spinner selection and stays 0 until the
     * listener reports one, and 0 is what addMiscApp sends in that case.
     */
    private int caseId, subcaseId;
    private SpinnerAdapter adapter;
    private ArrayList<SpinnerItem> arrSpinner;
    private Bundle args;
    /**
     * cr is set in onCreate. c is reused by setMiscAppData, which closes it after each query.
     */
    private ContentResolver cr = null;
    private Cursor c = null;
    private ContentValues values;
    /**
     * Stays -1 unless the intent carries an id extra. It is sent as MiscAppId on save and used to
     * look up the stored record.
     */
    private int misAppId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mBar = new ProgressDialog(this);

        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        cr = this.getContentResolver();
        values = new ContentValues();
        // Without extras, caseId stays 0, and that skips the pre-fill in getActiveCase.
        args = getIntent().getExtras();
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            if (args.containsKey("com.klozer.intent.extra.Id")) {
                misAppId = args.getInt("com.klozer.intent.extra.Id");
            }
        }
        // The sub-case list loads only when a network is available. setMiscAppData is called only
        // from this request's callback, so offline the spinner stays empty and the form is not
        // pre-filled.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Config.showProgressBar(this, mBar);
            getActiveCase();
        } else {
            Snackbar.make(mEdtDetail, R.string.no_network_connection,Snackbar.LENGTH_SHORT).show();
        }
        mSpinnerSubCase.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item's id is narrowed to int and becomes the SubCaseId that
                // addMiscApp sends.
                subCaseItem = (SpinnerItem) parent.getSelectedItem();
                subcaseId = (int) subCaseItem.getmId();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mTxtSave.setOnClickListener(this);
        // Keeps the soft keyboard hidden when the window takes focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Builds a fresh adapter on each call, replacing any earlier one, and uses spinner_rows for
     * both the closed view and the drop-down view.
     */
    private void setupSpinnerSubCase(ArrayList<SpinnerItem> subCases) {
        //Create the adapter and fill it with the list
        adapter = new SpinnerAdapter(this, R.layout.spinner_rows);
        adapter.setDropDownViewResource(R.layout.spinner_rows);
        adapter.addAll(subCases);
        mSpinnerSubCase.setAdapter(adapter);
    }

    private ArrayList<SpinnerItem> buildSpinnerItems() {
        ArrayList<SpinnerItem> arrCase = new ArrayList<SpinnerItem>();
        arrCase.add(new SpinnerItem(1, "Supreme Court"));
        arrCase.add(new SpinnerItem(2, "High Court"));
        return arrCase;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // super runs first, but its result is ignored. Every item reports handled, and only the
        // home arrow closes the screen.
        super.onOptionsItemSelected(item);
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * Posts CaseId and DBCon to the GetActiveCases service. On a Success status it hides the
     * dialog and turns each ActiveCaseInfo entry into a spinner item from its CaseId and CaseNo,
     * with an empty label when CaseNo is JSON null. An empty array leaves the spinner untouched. A
     * non-success status shows the server Message, and a null result only hides the dialog.
     */
    public void getActiveCase() {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CaseId", caseId);
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(this));
        ApiUtils apiUtils = new ApiUtils();
        apiUtils.postData(this, Config.getServiceUrl(this, "GetActiveCases"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {

                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Config.hideProgressBar(AddMiscellaneousApplicationActivity.this, mBar);
                        JsonArray jsonArray = result.get("ActiveCaseInfo").getAsJsonArray();
                        if (!jsonArray.isJsonNull() && jsonArray.size() > 0) {
                            ArrayList<SpinnerItem> subCases = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject obj1 = jsonArray.get(i).getAsJsonObject();
                                subCases.add(new SpinnerItem(obj1.get("CaseId").getAsInt(), !obj1.get("CaseNo").isJsonNull() ? obj1.get("CaseNo").getAsString() : ""));
                            }
                            // Kept for setMiscAppData, which maps the stored sub-case id back
                            // to a spinner position.
                            arrSpinner = subCases;
                            setupSpinnerSubCase(subCases);
                            // A caseId of 0 means no case came in the intent. With no id extra,
                            // misAppId is still -1, which is nonzero, so the local lookup still
                            // runs and fills the form only if a row matches.
                            if (caseId != 0 && misAppId != 0) {
                                setMiscAppData(caseId, misAppId);
                            }
                        }
                    } else {
                        Config.hideProgressBar(AddMiscellaneousApplicationActivity.this, mBar);
                        Snackbar.make(mEdtDetail, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(AddMiscellaneousApplicationActivity.this, mBar);
                }
            }
        });
    }

    /**
     * Sends the current form: the details text, the spinner's sub-case id and misAppId, so the
     * same call serves new and existing records. A null result shows a connectivity message, and a
     * non-success status shows the server Message.
     */
    public void addMiscApp() {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CaseId", caseId);
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(this));
        jsonObject.addProperty("Details", mEdtDetail.getText().toString());
        jsonObject.addProperty("MiscAppId", misAppId);
        jsonObject.addProperty("SubCaseId", subcaseId);
        ApiUtils apiUtils = new ApiUtils();
        apiUtils.postData(this, Config.getServiceUrl(this, "AddMiscApp"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // After a successful save, all local data is refreshed. The refresh
                        // callback carries the account state that decides where the user goes
                        // next.
                        GetAllData getAllData = new GetAllData(AddMiscellaneousApplicationActivity.this);
                        getAllData.getAllData(AddMiscellaneousApplicationActivity.this, new GetAllData.success() {
                            @Override
                            public void isSuccess(boolean isSuccess, String message, boolean isActive, boolean orgBlocked, String subStatus) {
                                Config.hideProgressBar(AddMiscellaneousApplicationActivity.this, mBar);
                                // If the refresh fails, only the dialog is hidden, and the screen
                                // stays open with no message.
                                if (isSuccess) {
                                    // Checks run in this order: organisation blocked, then user
                                    // inactive, then subscription status. A blocked organisation
                                    // therefore takes precedence over the other states.
                                    if (!orgBlocked) {
                                        if (isActive) {
                                           // subStatus "3" returns RESULT_OK with IsSuccess "True"
                                           // to the caller. "2" opens PaymentActivity and "1"
                                           // opens ChossePlanListActivity. Any other value leaves
                                           // the screen open with the dialog hidden.
                                           if (subStatus.equalsIgnoreCase("3")) {
                                                if (isSuccess && message.equalsIgnoreCase("Success")) {
                                                    Config.hideProgressBar(AddMiscellaneousApplicationActivity.this, mBar);
                                                    Intent data = new Intent();
                                                    data.putExtra("com.klozer.intent.extra.IsSuccess", "True");
                                                    setResult(RESULT_OK, data);
                                                    finish();
                                                } else {
                                                    Config.hideProgressBar(AddMiscellaneousApplicationActivity.this, mBar);
                                                    Snackbar.make(mEdtDetail, message, Snackbar.LENGTH_SHORT).show();
                                                }
                                           } else if (subStatus.equalsIgnoreCase("2")) {
                                                Config.hideProgressBar(AddMiscellaneousApplicationActivity.this, mBar);

                                                Intent myIntent = new Intent(AddMiscellaneousApplicationActivity.this, PaymentActivity.class);
                                                // Clearing the task makes the new activity the only
                                                // one in it, so back cannot return to any earlier
                                                // screen.
                                                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(myIntent);
                                                finish();
                                            } else if (subStatus.equalsIgnoreCase("1")) {
                                                Config.hideProgressBar(AddMiscellaneousApplicationActivity.this, mBar);
                                                Intent mIntent = new Intent(AddMiscellaneousApplicationActivity.this, ChossePlanListActivity.class);
                                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(mIntent);
                                                finish();
                                           }
                                        }else{
                                            Config.hideProgressBar(AddMiscellaneousApplicationActivity.this, mBar);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(AddMiscellaneousApplicationActivity.this);
                                            // The dialog cannot be cancelled, so the user must
                                            // press Ok, and that closes this screen.
                                            builder.setMessage(getString(R.string.msg_user_deleted))
                                                    .setCancelable(false)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                            dialog.cancel();
                                                           finish();
                                                        }
                                                    });
                                            final AlertDialog alert = builder.create();
                                            alert.show();
                                        }
                                    } else {
                                        Config.hideProgressBar(AddMiscellaneousApplicationActivity.this, mBar);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(AddMiscellaneousApplicationActivity.this);
                                        builder.setMessage(R.string.org_blocked)
                                                .setCancelable(false)
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        dialog.cancel();
                                                       finish();
                                                    }
                                                });
                                        final AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                            }
                        });
                    } else {
                        Config.hideProgressBar(AddMiscellaneousApplicationActivity.this, mBar);
                        Snackbar.make(mEdtDetail, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(AddMiscellaneousApplicationActivity.this, mBar);
                    Snackbar.make(mEdtDetail, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // onCreate registers only the save view with this listener, so other ids are ignored.
        switch (view.getId()) {
            case R.id.txtSave:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    Config.showProgressBar(this, mBar);
                    addMiscApp();
                } else {
                    Snackbar.make(mEdtDetail, R.string.no_network_connection,Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Reads the stored record for this case and id from the TblMiscApp provider and copies the
     * first matching row into the form. The spinner position comes from matching the stored
     * sub-case id against arrSpinner, so this must run after that list is set. With ids [11, 14,
     * 20], a stored 14 selects position 1, and an unknown 99 falls back to position 0. Any
     * exception is printed and swallowed, so the rest of the form stays unfilled.
     */
    private void setMiscAppData(int caseId, int miscAppId) {
        try {
            c = cr.query(TblMiscApp.BASE_CONTENT_URI, TblMiscApp.MiscApp.PROJECTION, "MiscAppId=? AND CaseId=?", new String[]{String.valueOf(miscAppId), String.valueOf(caseId)}, null);

            // Only the first row is used; when no row matches, the form stays empty.
            if (c.moveToNext()) {
                // column 4 holds the details text, column 2 the sub-case id
               mEdtDetail.setText(c.getString(TblMiscApp.MiscApp.Detail));
                int subcaseid=c.getInt(TblMiscApp.MiscApp.SubCaseId);
                int pos = 0;
                if(arrSpinner!=null && arrSpinner.size()>0){
                    for (int i = 0; i < arrSpinner.size(); i++) {
                        if (arrSpinner.get(i).getmId()==subcaseid) {
                            pos = i;
                            break;
                        }
                    }
                }
                mSpinnerSubCase.setSelection(pos);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed even after an exception. The null check covers a query that
            // threw or returned null.
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    protected int getResourceLayout() {
        // Supplies the layout resource for this screen to the base class.
        return R.layout.activity_add_miscellaneous_application;
    }

}
