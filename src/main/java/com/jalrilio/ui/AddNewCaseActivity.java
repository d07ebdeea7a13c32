/*
 * Collects a case from text fields, two type spinners and a petitioner/respondent choice, and
 * validates it before posting. After the post, it acts on what GetAllData reports. Two loaders
 * fill the spinners, and the spinners' listeners store the current choices in caseItem and
 * listItem. checkValidation tests those for null and addCase then dereferences them, so validation
 * must pass before addCase runs. One progress dialog, mBar, is shown on save and stays up across
 * both requests until a callback branch hides it.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.SpinnerAdapter;
import com.jalrilio.dataLoader.TypeLoader;
import com.jalrilio.objects.SpinnerItem;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.List;

/**
 * Form for a new case. Saving posts AddCase with the keys the sync reads back in AllCaseInfo
 * (CaseNo, CaseTypeId, ListTypeId, Category, DairyNumber, District, MainCase,
 * PetitionerOrRespondent), then reloads app data and returns RESULT_OK.
 */
public class AddNewCaseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.edtCaseNo)
    EditText mEdtCaseNo;

    @BindView(R.id.spinnerCaseType)
    Spinner mSpinnerCaseType;

    @BindView(R.id.spinnerListTypeId)
    Spinner mSpinnerListTypeId;

    @BindView(R.id.edtCategory)
    EditText mEdtCategory;

    @BindView(R.id.edtDiaryNo)
    EditText mEdtDiaryNo;

    @BindView(R.id.edtDistrictName)
    EditText mEdtDistrictName;

    @BindView(R.id.edtMainCase)
    EditText mEdtMainCase;

    @BindView(R.id.btnPetition)
    RadioButton mBtnPetition;

    @BindView(R.id.btnRespondent)
    RadioButton mBtnRespondent;

    @BindView(R.id.txtSave)
    TextView mTxtSave;

    @BindView(R.id.txtCancel)
    TextView mTxtCancel;

    /**
     * Created once in onCreate and refilled by the loader callbacks each time data arrives.
     */
    private SpinnerAdapter adapterCase, adapterList;
    /**
     * These are the current spinner selections. They stay null until a spinner with items reports
     * a selection, and they are checked for null before a save.
     */
    private SpinnerItem caseItem, listItem;
    /**
     * Shown in onClick just before the request, and hidden by each reply branch that ends the
     * wait.
     */
    private ProgressDialog mBar;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_add_new_case;
    }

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

        mTxtSave.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);
        // Petition starts checked, so the posted PetitionerOrRespondent is "Petition" unless
        // mBtnPetition is unchecked, in which case it is "Respondent".
        mBtnPetition.setChecked(true);

        adapterCase = new SpinnerAdapter(this, R.layout.spinner_rows);
        adapterCase.setDropDownViewResource(R.layout.spinner_rows);
        adapterList = new SpinnerAdapter(this, R.layout.spinner_rows);
        adapterList.setDropDownViewResource(R.layout.spinner_rows);

        // A Spinner reports the item at position 0 once an adapter with items is set, so caseItem
        // fills without the user touching the spinner. onNothingSelected keeps the last choice.
        mSpinnerCaseType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                caseItem = (SpinnerItem) adapterView.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        mSpinnerListTypeId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                listItem = (SpinnerItem) adapterView.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The two ids only need to differ within this activity's LoaderManager. initLoader with an
        // id already in use reuses that loader rather than starting a new one.
        getLoaderManager().initLoader(4, new Bundle(), mLoaderCaseType);
        getLoaderManager().initLoader(10, new Bundle(), mLoaderListType);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Nothing here acts on menu_main's items; onOptionsItemSelected reports them handled and
        // reacts only to home.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported handled, and only home (the up arrow) finishes the form.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtSave:
                // The network is checked before validation, so an offline user sees only the
                // connection message. The dialog is shown just before addCase so every reply path
                // has one to hide.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (checkValidation()) {
                        Config.showProgressBar(this, mBar);
                        addCase();
                    }
                } else {
                    Snackbar.make(mEdtCaseNo, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtCancel:
                finish();
                break;
        }
    }

    /**
     * Same checks and messages as the case detail form; only the first failure is shown.
     */
    public boolean checkValidation() {
        // Main case is not checked and may be sent empty. For example, an empty case number
        // together with no case type shows only "Please enter case number." and returns false.
        if (TextUtils.isEmpty(mEdtCaseNo.getText().toString())) {
            Snackbar.make(mEdtCaseNo, "Please enter case number.", Snackbar.LENGTH_SHORT).show();
        } else if (caseItem == null) {
            Snackbar.make(mEdtCaseNo, "Please choose case type.", Snackbar.LENGTH_SHORT).show();
        } else if (listItem == null) {
            Snackbar.make(mEdtCaseNo, "Please choose list type.", Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtDiaryNo.getText().toString())) {
            Snackbar.make(mEdtCaseNo, "Please enter diary number.", Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtDistrictName.getText().toString())) {
            Snackbar.make(mEdtCaseNo, "Please enter district name.", Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtCategory.getText().toString())) {
            Snackbar.make(mEdtCaseNo, "Please enter category.", Snackbar.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    public void addCase() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CaseNo", mEdtCaseNo.getText().toString());
        // The ids come from the chosen SpinnerItem and are sent as JSON ints. caseItem and
        // listItem are non-null here only because checkValidation passed.
        jsonObject.addProperty("CaseTypeId", (int) caseItem.getmId());
        jsonObject.addProperty("Category", mEdtCategory.getText().toString());
        // The user id and DBCon are read from stored preferences and go with every case.
        jsonObject.addProperty("CreatedBy", PrefUtils.getUserId(this));
        jsonObject.addProperty("DairyNumber", mEdtDiaryNo.getText().toString());
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(this));
        jsonObject.addProperty("District", mEdtDistrictName.getText().toString());
        jsonObject.addProperty("ListTypeId", (int) listItem.getmId());
        jsonObject.addProperty("MainCase", mEdtMainCase.getText().toString());
        jsonObject.addProperty("PetitionerOrRespondent", mBtnPetition.isChecked() ? "Petition" : "Respondent");

        // The callback runs when the post finishes. A null result covers both a failed request and
        // a missing body, and e is not looked at.
        new ApiUtils().postData(this, Config.getServiceUrl(this, "AddCase"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result == null) {
                    Config.hideProgressBar(AddNewCaseActivity.this, mBar);
                    Snackbar.make(mEdtCaseNo, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // Status is compared case-insensitively. On success the dialog stays up while
                // GetAllData reloads app data.
                if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    new GetAllData(AddNewCaseActivity.this).getAllData(AddNewCaseActivity.this, new GetAllData.success() {
                        @Override
                        public void isSuccess(boolean isSuccess, String message, boolean isActive, boolean isOrgBlocked, String option) {
                            AlertDialog.Builder builder;
                            // The checks run in order: reload failed, organisation blocked, user
                            // inactive, and then option picks the next screen.
                            if (isSuccess) {
                                if (!isOrgBlocked) {
                                    if (isActive) {
                                        // Option "3" stays in this flow. Only a message of
                                        // "Success" closes the form; any other message is shown
                                        // and the form stays open.
                                        if (option.equalsIgnoreCase("3")) {
                                            Config.hideProgressBar(AddNewCaseActivity.this, mBar);
                                            if (message.equalsIgnoreCase("Success")) {
                                                // The caller gets RESULT_OK with a "True" string
                                                // extra, and finish follows so that result is
                                                // delivered.
                                                Intent intent = new Intent();
                                                intent.putExtra("com.klozer.intent.extra.IsSuccess", "True");
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            } else {
                                                Snackbar.make(mEdtCaseNo, message, Snackbar.LENGTH_SHORT).show();
                                            }
                                        } else if (option.equalsIgnoreCase("2")) {
                                            Config.hideProgressBar(AddNewCaseActivity.this, mBar);
                                            Intent intent = new Intent(AddNewCaseActivity.this, PaymentActivity.class);
                                            // NEW_TASK with CLEAR_TASK empties the task so the
                                            // started screen is the only one left, and finish then
                                            // closes this form as well.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        } else if (option.equalsIgnoreCase("1")) {
                                            Config.hideProgressBar(AddNewCaseActivity.this, mBar);
                                            Intent intent = new Intent(AddNewCaseActivity.this, ChossePlanListActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        Config.hideProgressBar(AddNewCaseActivity.this, mBar);
                                        builder = new AlertDialog.Builder(AddNewCaseActivity.this);
                                        // The dialog is not cancelable, so it can only be left
                                        // through Ok, which also finishes the form.
                                        builder.setMessage(getString(R.string.msg_user_deleted)).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                finish();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                } else {
                                    // A blocked organisation shows org_blocked and closes the form
                                    // on Ok.
                                    Config.hideProgressBar(AddNewCaseActivity.this, mBar);
                                    builder = new AlertDialog.Builder(AddNewCaseActivity.this);
                                    builder.setMessage(R.string.org_blocked).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                                    builder.create().show();
                                }
                            } else {
                                // If the reload failed, its message is shown and the form stays
                                // open, even though the post already came back with Status
                                // Success.
                                Config.hideProgressBar(AddNewCaseActivity.this, mBar);
                                Snackbar.make(mEdtCaseNo, message, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // For any Status other than Success, the server's Message is shown and the
                    // form stays open for another try.
                    Config.hideProgressBar(AddNewCaseActivity.this, mBar);
                    Snackbar.make(mEdtCaseNo, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the case type spinner from a TypeLoader built with "CaseType".
     */
    private LoaderManager.LoaderCallbacks<List<SpinnerItem>> mLoaderCaseType = new LoaderManager.LoaderCallbacks<List<SpinnerItem>>() {
        @Override
        public Loader<List<SpinnerItem>> onCreateLoader(int id, Bundle args) {
            return new TypeLoader(AddNewCaseActivity.this, "CaseType");
        }

        @Override
        public void onLoadFinished(Loader<List<SpinnerItem>> loader, List<SpinnerItem> data) {
            // Clearing first keeps a repeated delivery from appending duplicates. On a first
            // delivery of null or empty data the spinner gets no adapter, so caseItem stays null
            // and saving stops at "Please choose case type.".
            adapterCase.clear();
            if (data == null || data.size() == 0)
                return;
            adapterCase.addAll(data);
            // Setting the adapter on each delivery makes the spinner select again from the new
            // items.
            mSpinnerCaseType.setAdapter(adapterCase);
        }

        @Override
        public void onLoaderReset(Loader<List<SpinnerItem>> loader) {
            // Drops the items when the loader's data is released, so the adapter holds nothing
            // stale.
            adapterCase.clear();
        }
    };

    /**
     * Follows the same pattern as the case type loader, using "ListType" and filling listItem
     * through mSpinnerListTypeId.
     */
    private LoaderManager.LoaderCallbacks<List<SpinnerItem>> mLoaderListType = new LoaderManager.LoaderCallbacks<List<SpinnerItem>>() {
        @Override
        public Loader<List<SpinnerItem>> onCreateLoader(int id, Bundle args) {
            return new TypeLoader(AddNewCaseActivity.this, "ListType");
        }

        @Override
        public void onLoadFinished(Loader<List<SpinnerItem>> loader, List<SpinnerItem> data) {
            // Null or empty data on a first load leaves listItem null, so saving stops at "Please
            // choose list type.".
            adapterList.clear();
            if (data == null || data.size() == 0)
                return;
            adapterList.addAll(data);
            mSpinnerListTypeId.setAdapter(adapterList);
        }

        @Override
        public void onLoaderReset(Loader<List<SpinnerItem>> loader) {
            adapterList.clear();
        }
    };
}
