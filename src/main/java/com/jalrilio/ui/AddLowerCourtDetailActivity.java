/*
 * Lets the user enter or edit a lower-court record for a case and saves it to a web service.
 * onCreate reads the case id, an optional record id and an optional fixed case number from the
 * intent, then starts a loader for court types. When the types arrive, the spinner is filled and,
 * for an existing record, the form is filled from the local content provider. The date picker
 * keeps mCalendar and calendarDate, the spinner keeps courtId, and Save posts these with the text
 * fields as JSON. On a success status the app data is refreshed with GetAllData, whose flags
 * decide whether the screen returns RESULT_OK, moves to a plan or payment screen, or shows a
 * message.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.SpinnerAdapter;
import com.jalrilio.dataLoader.Status_Adv_Ord_CourtLoader;
import com.jalrilio.db.TblLowerCourt;
import com.jalrilio.objects.SpinnerItem;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own click listener for the date field, Save and Cancel, and as the date picker's
 * callback.
 */
public class AddLowerCourtDetailActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.spinnerCourtType)
    Spinner mSpinnerCourtType;

    @BindView(R.id.edtCaseNo)
    EditText mEdtCaseNo;

    @BindView(R.id.edtOrderDate)
    EditText mEdtOrderDate;

    @BindView(R.id.edtJudge)
    EditText mEdtJudgeName;

    @BindView(R.id.edtDistrict)
    EditText mEdtDistrict;

    @BindView(R.id.txtSave)
    TextView mTxtSave;

    @BindView(R.id.txtCancel)
    TextView mTxtCancel;


    private DatePickerDialog dpd;
    /**
     * Case the record belongs to. It is 0 when the intent has no extras or no CaseId key, since
     * Bundle.getInt returns 0 for a missing key.
     */
    private int caseId;
    /**
     * Id of the record being edited. It stays -1 unless the intent carries an Id extra, and it is
     * sent as LowerCourtDetailId on save.
     */
    private int lowerCourtDetailId;
    /**
     * Court type id sent on save. It is set only by the spinner's selection listener.
     */
    private int courtId;

    private SpinnerItem courtItem;
    private SpinnerAdapter adapterCourtType;

    private ContentValues values;
    private Bundle args;
    private ContentResolver cr;
    private Cursor cursor;
    /**
     * Holds the last picked date, starting at the current time, and seeds the date picker each
     * time it opens.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Court types from the last load, used to find the spinner position of a stored record's court
     * type.
     */
    private ArrayList<SpinnerItem> arrSpinner;

    /**
     * Order date in the form "MMM dd yyyy h:mma", sent as LCOrderDate. It stays null until a date
     * is picked or read from a stored record.
     */
    private String calendarDate;
    /**
     * Shown while a save is in flight and hidden on every path of the save callback.
     */
    private ProgressDialog mBar;
    private String mCaseNumber;

    public AddLowerCourtDetailActivity() {
        lowerCourtDetailId = -1;
        cursor = null;
        mCaseNumber = "";
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_add_lower_court_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the bound views further down in this method.
        ButterKnife.bind(this);

        mBar = new ProgressDialog(AddLowerCourtDetailActivity.this);
        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        cr = this.getContentResolver();
        values = new ContentValues();
        args = getIntent().getExtras();
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            if (args.containsKey("com.klozer.intent.extra.Id")) {
                lowerCourtDetailId = args.getInt("com.klozer.intent.extra.Id");

            }

            // A passed case number is shown read-only. A stored record loaded later can still
            // overwrite the field's text with its own case number.
            if (args.containsKey("com.klozer.intent.extra.CaseNumber")) {
                mCaseNumber = args.getString("com.klozer.intent.extra.CaseNumber");
                mEdtCaseNo.setText(mCaseNumber);
                mEdtCaseNo.setEnabled(false);
                mEdtCaseNo.setTextColor(Config.getResourceColor(this, R.color.text_black));
            }
        }


        mTxtSave.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);
        adapterCourtType = new SpinnerAdapter(this, R.layout.spinner_rows);
        adapterCourtType.setDropDownViewResource(R.layout.spinner_rows);

        mEdtOrderDate.setOnClickListener(this);

        // Each selection copies the chosen item's id into courtId, narrowing the long id to an
        // int.
        mSpinnerCourtType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                courtItem = (SpinnerItem) adapterView.getSelectedItem();
                courtId = (int) courtItem.getmId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Loader id 11 with an empty bundle. Its callbacks fill the spinner first and only then
        // any stored record, so a saved court type can be matched to a spinner position.
        getLoaderManager().initLoader(11, new Bundle(), mLoaderCourtType);
    }


    /**
     * Appends a red "*" after s. For "District" (8 characters) the span runs from index 8 to 9, so
     * only the star is coloured.
     */
    private SpannableStringBuilder setColoredAestrik(String s) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(s);
        int start = stringBuilder.length();
        stringBuilder.append("*");
        int end = stringBuilder.length();
        stringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return stringBuilder;
    }


    private void setupSpinnerCourtType(ArrayList<SpinnerItem> courtTypes) {
        // The adapter is cleared in onLoadFinished before this runs, so a reload does not
        // duplicate entries.
        adapterCourtType.addAll(courtTypes);
        mSpinnerCourtType.setAdapter(adapterCourtType);
    }

    /**
     * This will make dumy data
     */
    private ArrayList<SpinnerItem> buildSpinnerItems() {
        ArrayList<SpinnerItem> categories = new ArrayList<SpinnerItem>();
        categories.add(new SpinnerItem(1, "Supreme Court"));
        categories.add(new SpinnerItem(2, "High Court"));

        return categories;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only the home arrow closes the screen.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edtOrderDate:
                // A new picker is built on each tap. It opens on mCalendar's date, which is today
                // at first and the last picked date afterwards.
                dpd = DatePickerDialog.newInstance(this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH));
                dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));


                dpd.show(getFragmentManager(), "Datepickerdialog");

                dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();

                    }
                });

                break;
            case R.id.txtSave:

                // Without a network the save is not tried and a snackbar says so. With one, the
                // progress dialog stays up until the request callback hides it.
                if (NetworkUtils.isNetworkAvailable(AddLowerCourtDetailActivity.this)) {
                   Config.showProgressBar(this,mBar);

                    addLowerCourtDetail();

                } else {


                    Snackbar.make(mEdtCaseNo, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();

                }
                break;


            case R.id.txtCancel:

                break;
        }
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is set as given into Calendar.MONTH, which counts months from zero. The time
        // of day stays whatever mCalendar already held.
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // calendarDate keeps the "MMM dd yyyy h:mma" form for the request. The field shows only
        // the day, month and year, obtained by parsing that text back to millis and formatting it
        // as "dd-MM-yyyy".
        calendarDate = DateFormatter.getCurrentDateTime("MMM dd yyyy h:mma",
                mCalendar.getTimeInMillis(), null, -1);

        long timemillis = TimeUtils.getTimeInMillis(calendarDate, "MMM dd yyyy h:mma");
        mEdtOrderDate.setText(TimeUtils.getDateTimeMilliseconds(timemillis, "dd-MM-yyyy"));
    }


    /**
     * Sends the form as JSON to the AddLowerCourtDetail service. Text fields go as typed, courtId
     * as last selected and calendarDate as held, so a date never picked or loaded is sent as JSON
     * null.
     */
    public void addLowerCourtDetail() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CaseId", caseId);
        jsonObject.addProperty("CourtTypeId", courtId);
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(AddLowerCourtDetailActivity.this));
        jsonObject.addProperty("District", mEdtDistrict.getText().toString());
        jsonObject.addProperty("LCCaseNo", mEdtCaseNo.getText().toString());
        jsonObject.addProperty("LCJudge", mEdtJudgeName.getText().toString());

        jsonObject.addProperty("LCOrderDate", calendarDate);
        // -1 is sent when no record id came with the intent.
        jsonObject.addProperty("LowerCourtDetailId", lowerCourtDetailId);

        ApiUtils apiUtils = new ApiUtils();
        apiUtils.postData(this, Config.getServiceUrl(AddLowerCourtDetailActivity.this, "AddLowerCourtDetail"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {

                // A null response ends the save with the progress dialog hidden and the connectivity
                // message shown.
                if (jsonObject == null) {
                    Config.hideProgressBar(AddLowerCourtDetailActivity.this, mBar);
                    Snackbar.make(mEdtCaseNo, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                    return;
                }

                // Status is compared ignoring case; any other value takes the branch that shows
                // the server's Message.
                String status = jsonObject.get("Status").getAsString();
                if (status.equalsIgnoreCase("Success")) {


                    // After a successful save the app data is reloaded. Its flags are then checked
                    // in order: refresh success, organisation not blocked, user active, and
                    // finally the plan id, which picks the outcome.
                    GetAllData getAllData = new GetAllData(AddLowerCourtDetailActivity.this);
                    getAllData.getAllData(AddLowerCourtDetailActivity.this, new GetAllData.success() {
                        @Override
                        public void isSuccess(boolean isSuccess, String message, boolean isUserActive, boolean isOrgBlocked, String planId) {

                            if (isSuccess) {
                                if (!isOrgBlocked) {
                                    if (isUserActive) {
                                        // Plan "3" alone returns to the caller, with RESULT_OK and
                                        // IsSuccess "True", and only when the refresh message is
                                        // "Success". Plans "2" and "1" clear the task and open the
                                        // payment or plan-choice screen. Any other plan only hides
                                        // the progress dialog and leaves the screen open.
                                        if (planId.equalsIgnoreCase("3")) {
                                            if (isSuccess && message.equalsIgnoreCase("Success")) {

                                                Config.hideProgressBar(AddLowerCourtDetailActivity.this, mBar);


                                                Intent intent = new Intent();
                                                intent.putExtra("com.klozer.intent.extra.IsSuccess", "True");
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            } else {


                                                Config.hideProgressBar(AddLowerCourtDetailActivity.this, mBar);
                                                Snackbar.make(mEdtCaseNo, message, Snackbar.LENGTH_SHORT).show();
                                            }
                                        } else if (planId.equalsIgnoreCase("2")) {
                                            Config.hideProgressBar(AddLowerCourtDetailActivity.this, mBar);
                                            Intent intent1 = new Intent(AddLowerCourtDetailActivity.this, PaymentActivity.class);
                                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent1);
                                            finish();

                                        } else if (planId.equalsIgnoreCase("1")) {
                                            Config.hideProgressBar(AddLowerCourtDetailActivity.this, mBar);
                                            Intent intent2 = new Intent(AddLowerCourtDetailActivity.this, ChossePlanListActivity.class);
                                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent2);
                                            finish();
                                        } else {
                                            Config.hideProgressBar(AddLowerCourtDetailActivity.this, mBar);
                                        }

                                    } else {
                                        // A user reported as removed ends the screen once the user
                                        // confirms the non-cancelable dialog.
                                        Config.hideProgressBar(AddLowerCourtDetailActivity.this, mBar);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(AddLowerCourtDetailActivity.this);
                                        builder.setMessage(getString(R.string.msg_user_deleted))
                                                .setCancelable(false)
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        finish();
                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                } else {
                                    // A blocked organisation ends the screen once the user
                                    // confirms the non-cancelable dialog.
                                    Config.hideProgressBar(AddLowerCourtDetailActivity.this, mBar);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(AddLowerCourtDetailActivity.this);
                                    builder.setMessage(R.string.org_blocked).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            } else {
                                // A failed refresh leaves the screen open and shows its message.
                                Config.hideProgressBar(AddLowerCourtDetailActivity.this, mBar);
                                Snackbar.make(mEdtCaseNo, message, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });


                } else {
                    // The form keeps its entries, so the user can correct them and save again.
                    Config.hideProgressBar(AddLowerCourtDetailActivity.this, mBar);
                    String message = jsonObject.get("Message").getAsString();
                    Snackbar.make(mEdtCaseNo, message, Snackbar.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Fills the form from the first local row matching both the record id and the case id; with no
     * match the form is left as it was. Exceptions are printed, and the cursor is closed in
     * finally on every path.
     */
    private void setLowerCourtData(int case_id, int id) {
        try {
            cursor = cr.query(TblLowerCourt.BASE_CONTENT_URI, TblLowerCourt.LowerCourt.PROJECTION,
                    "LowerCourtId=? AND CaseId=?",
                    new String[]{String.valueOf(id), String.valueOf(case_id)},
                    null);


            if (cursor.moveToNext()) {

                long timemillis = TimeUtils.getTimeInMillis(cursor.getString(TblLowerCourt.LowerCourt.LowerCourtOrderDate), "MMM dd yyyy h:mma");

                // The stored date is parsed and written back into calendarDate in the request
                // format, so saving without picking a new date resends it.
                calendarDate = TimeUtils.getDateTimeMilliseconds(timemillis, "MMM dd yyyy h:mma");
                mEdtOrderDate.setText(TimeUtils.getDateTimeMilliseconds(timemillis, "dd-MM-yyyy"));
                mEdtCaseNo.setText(cursor.getString(TblLowerCourt.LowerCourt.LowerCourtCaseNumber));
                mEdtJudgeName.setText(cursor.getString(TblLowerCourt.LowerCourt.LowerCourtJudge));
                mEdtDistrict.setText(cursor.getString(TblLowerCourt.LowerCourt.District));

                // This local courtId shadows the field; the field itself is set only through the
                // spinner's listener.
                int courtId = cursor.getInt(TblLowerCourt.LowerCourt.CourtTypeId);

                // Position stays 0, the first type, when the stored id is not in the loaded list.
                // For example, ids [1, 2] with a stored 2 give position 1.
                int position = 0;
                if (arrSpinner != null && arrSpinner.size() > 0) {
                    for (int j = 0; j < arrSpinner.size(); j++) {
                        long typeId = arrSpinner.get(j).getmId();
                        if (typeId == courtId) {
                            position = j;
                            break;
                        }
                    }

                }
                mSpinnerCourtType.setSelection(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // Loader for court types
    private LoaderManager.LoaderCallbacks<List<SpinnerItem>> mLoaderCourtType = new LoaderManager.LoaderCallbacks<List<SpinnerItem>>() {

        @Override
        public Loader<List<SpinnerItem>> onCreateLoader(int id, Bundle args) {

            return new Status_Adv_Ord_CourtLoader(AddLowerCourtDetailActivity.this, "Court");
        }

        @Override
        public void onLoadFinished(Loader<List<SpinnerItem>> loader, List<SpinnerItem> data) {

            // Cleared before the empty check, so a null or empty result leaves the spinner with no
            // items and the form unfilled.
            adapterCourtType.clear();

            if (data == null || data.size() == 0) {
                return;
            }

            arrSpinner = (ArrayList<SpinnerItem>) data;
            setupSpinnerCourtType((ArrayList<SpinnerItem>) data);

            // A stored record is read only when both ids are nonzero; the default record id of -1
            // passes this check.
            if (caseId != 0 && lowerCourtDetailId != 0)
                setLowerCourtData(caseId, lowerCourtDetailId);


        }

        @Override
        public void onLoaderReset(Loader<List<SpinnerItem>> loader) {

            // Drops the items when the loader's data goes away.
            adapterCourtType.clear();
        }
    };


}
