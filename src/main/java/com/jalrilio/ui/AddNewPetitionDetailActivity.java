/*
 * Form screen that adds or edits one petition of a case. It takes the case id and an optional
 * petition id from the launching intent, prefills the form from the local case-petition content
 * provider, and lets the user pick the petition date. On Save it checks the network, validates,
 * posts the fields as JSON to the "AddPetition" service and then calls GetAllData, which routes by
 * its returned flags. calendarDate is shared between the date picker, the prefill and the request,
 * and mBar is shown before the post and hidden in each branch of the callbacks.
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
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.db.TblCasePetition;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DateFormatter;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * Acts as its own click listener and date-set listener, so onClick and onDateSet below receive the
 * events from the date field, the Save button and the picker.
 */
public class AddNewPetitionDetailActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.edtPetitionNo)
    EditText mEdtPetitionNo;
    @BindView(R.id.edtPetitionDate)
    EditText mEdtPetitionDate;
    @BindView(R.id.edtPetitionType)
    EditText mEdtPetitionType;
    @BindView(R.id.edtAppliedBy)
    EditText mEdtAppliedBy;
    @BindView(R.id.edtStatus)
    EditText mEdtStatus;
    @BindView(R.id.txtSave)
    TextView mTxtSave;
    @BindView(R.id.txtCancel)
    TextView mTxtCancel;

    /**
     * The launching intent's extras. They are null when the activity is started without any.
     */
    private Bundle args;
    /**
     * caseId stays 0 when no extras arrive. petitionId stays -1 unless the PetitionId extra is
     * present, and whichever value it ends with is sent as PetitionId.
     */
    private int caseId,petitionId=-1;
    /**
     * Seeds the date picker. It starts at the current time and afterwards holds the last picked
     * day, with the time of day it was created with.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private DatePickerDialog dpd;
    /**
     * Petition date in "MMM dd yyyy h:mma" form, which is what the request sends. It stays null
     * until a date is picked or loaded.
     */
    private String calendarDate;
    private ProgressDialog mBar;
    private ContentResolver cr;
    private ContentValues values;
    /**
     * Cursor for the prefill query. It is closed in that method's finally block.
     */
    private Cursor c=null;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_add_new_petition_detail;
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
        cr = getContentResolver();
        values = new ContentValues();
        args = getIntent().getExtras();
        // With no extras, caseId stays 0, so the prefill check below is false and the form opens
        // empty.
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent CaseId also skips the
            // prefill.
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            if(args.containsKey("com.klozer.intent.extra.PetitionId")){
                petitionId=args.getInt("com.klozer.intent.extra.PetitionId");
            }
        }

        mBar = new ProgressDialog(AddNewPetitionDetailActivity.this);
        mEdtPetitionDate.setOnClickListener(this);
        mTxtSave.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);

        // Without a PetitionId extra, petitionId is -1, so the query looks for PetitionId -1; if
        // no row matches, nothing is filled.
        if(caseId!=0 && petitionId!=0) {
            setCasePetitionData(caseId, petitionId);
        }
        // Keeps the soft keyboard hidden when the screen opens, so the form is shown without the
        // keyboard covering it.
        AddNewPetitionDetailActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Checks the fields in a fixed order: number, type, date, applied by and status. The first
     * empty one gets a snackbar anchored to it and the result is false. For example, a filled
     * number with an empty type shows "Please enter petition type." TextUtils.isEmpty lets text of
     * only spaces pass.
     */
    private boolean isValidFields() {
        if (!TextUtils.isEmpty(mEdtPetitionNo.getText().toString())) {
            if (!TextUtils.isEmpty(mEdtPetitionType.getText().toString())) {
                if (!TextUtils.isEmpty(mEdtPetitionDate.getText().toString())) {
                    if (!TextUtils.isEmpty(mEdtAppliedBy.getText().toString())) {
                        if (!TextUtils.isEmpty(mEdtStatus.getText().toString())) {
                            return true;
                        } else {
                            Snackbar.make(mEdtStatus, "Please enter status.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(mEdtAppliedBy, "Please enter applied by.", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mEdtPetitionDate, "Please enter petition date.", Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(mEdtPetitionType, "Please enter petition type.", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Snackbar.make(mEdtPetitionNo, "Please enter petition number.", Snackbar.LENGTH_SHORT).show();
        }

        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns true for every item, so each selection counts as handled once the superclass has
     * run. Only the home (up) arrow closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the picker on mCalendar's year, month and day: today at first, and after that
            // the last picked day.
            case R.id.edtPetitionDate:
                dpd = DatePickerDialog.newInstance(AddNewPetitionDetailActivity.this,
                        mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                dpd.show(getFragmentManager(), "Datepickerdialog");
                // Cancelling just dismisses the picker, so calendarDate and the field keep their
                // previous values.
                dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            // The network check comes before validation, so with no connection, empty fields are
            // not reported. The progress dialog shows only when both checks pass, and it is shown
            // just before the request.
            case R.id.txtSave:
                if (NetworkUtils.isNetworkAvailable(AddNewPetitionDetailActivity.this)) {
                    if (isValidFields()) {
                        Config.showProgressBar(AddNewPetitionDetailActivity.this, mBar);
                        addPetitionDetailService();
                    }
                } else {
                    Snackbar.make(mTxtSave, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the request from the current fields. PetitionDate carries calendarDate in the long
     * pattern, not the dd-MM-yyyy text shown, and DBCon comes from the stored preferences.
     */
    private void addPetitionDetailService() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AppliedBy", mEdtAppliedBy.getText().toString());
        jsonObject.addProperty("CaseId", caseId);
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(AddNewPetitionDetailActivity.this));
        jsonObject.addProperty("PetitionDate", calendarDate);
        jsonObject.addProperty("PetitionId", petitionId);
        jsonObject.addProperty("PetitionNo", mEdtPetitionNo.getText().toString());
        jsonObject.addProperty("PetitionType", mEdtPetitionType.getText().toString());
        jsonObject.addProperty("Status", mEdtStatus.getText().toString());

        ApiUtils api = new ApiUtils();
        // The callback runs with result null when the post gives no body; the exception is not
        // inspected, and a connectivity snackbar is shown. A "Success" Status, compared without
        // regard to case, leads to the data refresh, and any other Status shows the server's
        // Message.
        api.postData(AddNewPetitionDetailActivity.this, Config.getServiceUrl(AddNewPetitionDetailActivity.this, "AddPetition"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                            // After a successful save, all data is fetched again, and the flags it
                            // reports decide where the user goes next.
                            new GetAllData(AddNewPetitionDetailActivity.this).getAllData(AddNewPetitionDetailActivity.this, new GetAllData.success() {
                                @Override
                                public void isSuccess(boolean isAllSuccess, String message, boolean isUserExists, boolean isOrgBlocked, String subScriptionPlanType) {
                                    // The checks run in order: overall success, organisation not
                                    // blocked, user still exists, then the subscription plan type.
                                    // A failure at any step hides the progress dialog and shows a
                                    // snackbar or a dialog.
                                    if (isAllSuccess) {
                                        if (!isOrgBlocked) {
                                            if (isUserExists) {
                                                // Plan type "3" stays in the app's flow. If the
                                                // message is "Success", the caller gets RESULT_OK
                                                // with IsSuccess "True" and this screen finishes.
                                                if (subScriptionPlanType.equalsIgnoreCase("3")) {
                                                    if (isAllSuccess && message.equalsIgnoreCase("Success")) {
                                                        Config.hideProgressBar(AddNewPetitionDetailActivity.this, mBar);
                                                        Intent intent = new Intent();
                                                        intent.putExtra("com.klozer.intent.extra.IsSuccess", "True");
                                                        setResult(RESULT_OK, intent);
                                                        finish();
                                                    } else {
                                                        Config.hideProgressBar(AddNewPetitionDetailActivity.this, mBar);
                                                        Snackbar.make(mEdtAppliedBy, message, Snackbar.LENGTH_SHORT).show();
                                                    }
                                                } else if (subScriptionPlanType.equalsIgnoreCase("2")) {
                                                    Config.hideProgressBar(AddNewPetitionDetailActivity.this, mBar);
                                                    Intent intent = new Intent(AddNewPetitionDetailActivity.this, PaymentActivity.class);
                                                    // NEW_TASK with CLEAR_TASK makes the started screen
                                                    // the root of a fresh task, so this form and
                                                    // everything beneath it are removed from the back
                                                    // stack.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                    finish();
                                                } else if (subScriptionPlanType.equalsIgnoreCase("1")) {
                                                    Config.hideProgressBar(AddNewPetitionDetailActivity.this, mBar);
                                                    Intent intent = new Intent(AddNewPetitionDetailActivity.this, ChossePlanListActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                    finish();
                                                } else {
                                                    Config.hideProgressBar(AddNewPetitionDetailActivity.this, mBar);
                                                }
                                            } else {
                                                Config.hideProgressBar(AddNewPetitionDetailActivity.this, mBar);
                                                AlertDialog.Builder builder = new AlertDialog.Builder(AddNewPetitionDetailActivity.this);
                                                builder.setMessage(getString(R.string.msg_user_deleted))
                                                        .setCancelable(false)
                                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                            public void onClick(final DialogInterface dialog, final int id) {
                                                                dialog.cancel();
                                                                finish();
                                                            }
                                                        });
                                                builder.create().show();
                                            }
                                        } else {
                                            Config.hideProgressBar(AddNewPetitionDetailActivity.this, mBar);
                                            AlertDialog.Builder builder = new AlertDialog.Builder(AddNewPetitionDetailActivity.this);
                                            builder.setMessage(R.string.org_blocked)
                                                    .setCancelable(false)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                            dialog.cancel();
                                                            finish();
                                                        }
                                                    });
                                            builder.create().show();
                                        }
                                    } else {
                                        Config.hideProgressBar(AddNewPetitionDetailActivity.this, mBar);
                                        Snackbar.make(mEdtAppliedBy, message, Snackbar.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    } else {
                        Config.hideProgressBar(AddNewPetitionDetailActivity.this, mBar);
                        Snackbar.make(mEdtAppliedBy, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(AddNewPetitionDetailActivity.this, mBar);
                    Snackbar.make(mEdtAppliedBy, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * monthOfYear is zero-based, as Calendar.MONTH expects, so 2 picks March. Hours and minutes
     * are not changed and keep mCalendar's existing time of day.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // The picked moment is formatted in the long pattern for the request, then parsed back to
        // milliseconds so the field can show the same moment as dd-MM-yyyy. For March that shows
        // month 03.
        calendarDate = DateFormatter.getCurrentDateTime("MMM dd yyyy h:mma", mCalendar.getTimeInMillis(), null, -1);
        long millis = TimeUtils.getTimeInMillis(calendarDate, "MMM dd yyyy h:mma");

        mEdtPetitionDate.setText(TimeUtils.getDateTimeMilliseconds(millis, "dd-MM-yyyy"));
    }

    /**
     * Reads the first row matching both ids from the case-petition provider. The stored date is
     * parsed from the long pattern and formatted again in the same pattern, so an unchanged date
     * is sent back in that form. mCalendar is not moved to the loaded date, so the picker still
     * opens on the current date.
     */
    private void setCasePetitionData(int caseId,int petitionId){
        try {
            c = cr.query(TblCasePetition.BASE_CONTENT_URI, TblCasePetition.CasePetition.PROJECTION, "PetitionId=? AND CaseId=?", new String[]{String.valueOf(petitionId), String.valueOf(caseId)}, null);
            if (c.moveToNext()) {

                long tmilliseconds = TimeUtils.getTimeInMillis(c.getString(TblCasePetition.CasePetition.PetitionDate), "MMM dd yyyy h:mma");
                calendarDate = TimeUtils.getDateTimeMilliseconds(tmilliseconds, "MMM dd yyyy h:mma");

                mEdtPetitionDate.setText(TimeUtils.getDateTimeMilliseconds(tmilliseconds, "dd-MM-yyyy"));
                mEdtPetitionNo.setText(c.getString(TblCasePetition.CasePetition.PetitionNumber));
                mEdtPetitionType.setText(c.getString(TblCasePetition.CasePetition.PetitionType));
                mEdtAppliedBy.setText(c.getString(TblCasePetition.CasePetition.AppliedBy));
                mEdtStatus.setText(c.getString(TblCasePetition.CasePetition.Status));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor whether or not a row was found or an error was
            // thrown.
            if (c != null) {
                c.close();
            }
        }
    }

}
