/*
 * Collects one case listing's type, dates, serial number, bench, remarks and notify and task
 * flags, and saves it through the server. onCreate reads the case id, an optional listing id and
 * the current document name from the intent. When both ids are present it prefills the form from
 * the local listing row, then starts two loaders that fill the list-type and assignee spinners and
 * select the prefilled ids. Picked dates are kept in DATE_PATTERN while the edit boxes show
 * day-month-year. On save, a newly picked image or file is uploaded first and its stored name
 * replaces fileName before addCaseListing posts the form. The progress dialog stays up until the
 * final outcome of that chain.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.SpinnerAdapter;
import com.jalrilio.dataLoader.TeamLoader;
import com.jalrilio.dataLoader.TypeLoader;
import com.jalrilio.db.TblCaseListing;
import com.jalrilio.objects.ClientDetailItem;
import com.jalrilio.objects.SpinnerItem;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.CustomDialog;
import com.jalrilio.utills.DateFormatter;
import com.jalrilio.utills.FileUtills;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.ResizeImage;
import com.jalrilio.utills.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Form for adding or editing one listing (hearing) of a case. An attached file is uploaded first
 * to CaseListDocument.php; then AddCaseListing is posted with the keys the sync reads back in
 * CaseListingInfo, app data is reloaded and IsSuccess "True" is returned.
 */
public class AddNewListingActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Bound by ButterKnife in onCreate, so none of these views may be used before ButterKnife.bind
     * runs.
     */
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.spinnerListType)
    Spinner mSpinnerListType;
    @BindView(R.id.edtHearingDate)
    EditText mEdtHearingDate;
    @BindView(R.id.edtCauseListDate)
    EditText mEdtCauseListDate;
    @BindView(R.id.edtSrNo)
    EditText mEdtSrNo;
    @BindView(R.id.edtBench)
    EditText mEdtBench;
    @BindView(R.id.edtNextHearingDate)
    EditText mEdtNextHearingDate;
    @BindView(R.id.edtRemarks)
    EditText mEdtRemarks;
    @BindView(R.id.txtSave)
    TextView mTxtSave;
    @BindView(R.id.txtCancel)
    TextView mTxtCancel;
    @BindView(R.id.btnBrowse)
    Button mBtnBrowse;
    @BindView(R.id.txtSelectFile)
    TextView mTxtSelectFile;
    @BindView(R.id.layoutAssignedTask)
    RelativeLayout mLaykoutAssignedTask;
    @BindView(R.id.checkIsTaskCreate)
    CheckBox mCheckIsTaskCreate;
    @BindView(R.id.checkIsNotify)
    CheckBox mCheckIsNotify;
    @BindView(R.id.spinnerAssignedTo)
    Spinner mSpinnerAssignedTo;
    @BindView(R.id.imgtest)
    ImageView mImgTest;

    /**
     * The single pattern in which all three dates are kept and posted: abbreviated month,
     * two-digit day, year, then 12-hour time with an AM/PM marker; showDate parses stored dates
     * with it as well.
     */
    private static final String DATE_PATTERN = "MMM dd yyyy h:mma";

    /**
     * Stays 0 when the intent has no case id, because Bundle.getInt defaults to 0, and 0 stops
     * onCreate from prefilling the form.
     */
    private int caseId;
    // -1 stands for a new listing and is posted unchanged.
    private int caseListingId = -1;
    // Ids to select once the spinners are filled; -1 means none.
    private int listTypeId = -1, responsibleUserId = -1;
    /**
     * Empty until a date is picked or prefilled. isValidFields requires only hearingDate, so the
     * other two may be posted empty.
     */
    private String hearingDate = "", causeListDate = "", nextHearingDate = "";
    /**
     * Id of the date field whose picker is open. onDateSet treats any id other than the hearing
     * and cause-list fields as the next-hearing field.
     */
    private int dateViewId;
    /**
     * Shared by all three pickers, so each picker opens at the last date chosen in any field.
     * onDateSet changes only year, month and day, so the posted time of day is the time this
     * activity was created.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private SpinnerAdapter adapterListType, adapterAssignedTo;
    /**
     * Shown when save starts; the upload and post callbacks hide it on their error paths and on
     * the final result.
     */
    private ProgressDialog mBar;
    /**
     * At most one of these is true, because picking a file clears isImage and picking an image
     * clears isFile. Save therefore uploads only the latest pick, and when both are false the
     * current fileName is posted unchanged.
     */
    private boolean isImage, isFile;
    /**
     * Image from the camera or gallery. It is resized into a file only when save is pressed.
     */
    private Bitmap bitmap;
    private File mFile;
    /**
     * Posted as DocumentLink: the existing document name when editing, replaced by the server's
     * stored name after a successful upload.
     */
    private String fileName = "";
    /**
     * Size in KB of the file last sent for upload, 0 when nothing has been uploaded in this
     * session.
     */
    private double fileSize = 0;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_add_new_listing;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any bound view is touched below.
        ButterKnife.bind(this);
        mBar = new ProgressDialog(this);
        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Bundle args = getIntent().getExtras();
        if (args != null) {
            // Bundle.getInt returns 0 when the key is absent.
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            if (args.containsKey("com.klozer.intent.extra.Id")) {
                // Without this key caseListingId keeps -1, so the form posts a new listing.
                caseListingId = args.getInt("com.klozer.intent.extra.Id");
            }
            // Editing without picking a new file keeps the listing's current document.
            if (!TextUtils.isEmpty(args.getString("com.klozer.intent.extra.DocumentName"))) {
                fileName = args.getString("com.klozer.intent.extra.DocumentName");
                mTxtSelectFile.setText(fileName);
            }
        }

        mEdtHearingDate.setOnClickListener(this);
        mEdtCauseListDate.setOnClickListener(this);
        mEdtNextHearingDate.setOnClickListener(this);
        mBtnBrowse.setOnClickListener(this);
        mTxtSave.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);

        adapterListType = new SpinnerAdapter(this, R.layout.spinner_rows);
        adapterListType.setDropDownViewResource(R.layout.spinner_rows);
        adapterAssignedTo = new SpinnerAdapter(this, R.layout.spinner_rows);
        adapterAssignedTo.setDropDownViewResource(R.layout.spinner_rows);

        // Keeps listTypeId in step with the spinner. When the adapter is set, the spinner reports
        // its initial selection here, so listTypeId becomes the selected item's id even if the
        // user never touches the spinner.
        mSpinnerListType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                listTypeId = (int) ((SpinnerItem) adapterView.getSelectedItem()).getmId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // responsibleUserId is updated whether or not task creation is checked; addCaseListing
        // posts it only when the box is checked.
        mSpinnerAssignedTo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                responsibleUserId = (int) ((SpinnerItem) adapterView.getSelectedItem()).getmId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // The assignee is asked for only when a task is to be created.
        mCheckIsTaskCreate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                mLaykoutAssignedTask.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });
        // Hidden at first. setListingData below may check the task box, and because the listener
        // is already attached, that shows the assignee layout again.
        mLaykoutAssignedTask.setVisibility(View.GONE);

        // Prefills only when editing. It runs before the loaders start, so listTypeId and
        // responsibleUserId already hold the stored ids when the spinners are filled and select
        // them.
        if (caseId != 0 && caseListingId != -1) {
            setListingData(caseId, caseListingId);
        }

        // Ids 10 and 19 keep the two loaders apart in this activity's LoaderManager. initLoader
        // reuses an existing loader with the same id instead of starting a new one.
        getLoaderManager().initLoader(10, new Bundle(), mLoaderListType);
        getLoaderManager().initLoader(19, new Bundle(), mLoaderTeam);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always returns true, so the event is treated as handled whatever the item.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edtHearingDate:
            case R.id.edtCauseListDate:
            case R.id.edtNextHearingDate:
                // The picker result goes to the field that opened it.
                dateViewId = v.getId();
                // Opens at mCalendar's date, which is either today or the last date picked in any
                // of the three fields.
                DatePickerDialog dpd = DatePickerDialog.newInstance(this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH));
                dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                dpd.show(getFragmentManager(), "Datepickerdialog");
                break;
            case R.id.btnBrowse:
                // Picked images and files are received in onActivityResult under request codes
                // 201, 202 and 203.
                new CustomDialog(this);
                break;
            case R.id.txtSave:
                // The network check comes before validation, so when offline no field message is
                // shown.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (isValidFields()) {
                        Config.showProgressBar(this, mBar);
                        // A picked image is resized into a file only now and then uploaded like a
                        // picked file. Both upload paths end in addCaseListing, and when nothing
                        // new was picked the form is posted at once.
                        if (isImage) {
                            uploadListingFile(new File(new ResizeImage().resizeFile(this, "CaseListDocument", bitmap, true)));
                        } else if (isFile) {
                            uploadListingFile(mFile);
                        } else {
                            addCaseListing();
                        }
                    }
                } else {
                    Snackbar.make(mTxtSave, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtCancel:
                finish();
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and shows only the first failure, then returns false. For
     * example, with no list type and no hearing date only the list-type message appears. The
     * cause-list date, the next-hearing date and the remarks are optional.
     */
    private boolean isValidFields() {
        if (listTypeId == -1) {
            Snackbar.make(mTxtSave, "Please choose list type.", Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(hearingDate)) {
            Snackbar.make(mTxtSave, "Please enter hearing date.", Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtSrNo.getText().toString())) {
            Snackbar.make(mTxtSave, "Please enter serial number.", Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtBench.getText().toString())) {
            Snackbar.make(mTxtSave, "Please enter bench.", Snackbar.LENGTH_SHORT).show();
        } else if (mCheckIsTaskCreate.isChecked() && responsibleUserId == -1) {
            Snackbar.make(mTxtSave, "Please choose assignee.", Snackbar.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only the date part of the shared calendar changes, so the time of day is kept.
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The picked day is formatted in DATE_PATTERN and then sent through showDate, the same
        // path a prefilled date takes, so both produce the same stored form.
        String date = DateFormatter.getCurrentDateTime(DATE_PATTERN, mCalendar.getTimeInMillis(), null, -1);
        // Routes the result to the field saved in dateViewId when the picker opened.
        if (dateViewId == R.id.edtHearingDate) {
            hearingDate = showDate(mEdtHearingDate, date);
        } else if (dateViewId == R.id.edtCauseListDate) {
            causeListDate = showDate(mEdtCauseListDate, date);
        } else {
            nextHearingDate = showDate(mEdtNextHearingDate, date);
        }
    }

    /**
     * Shows a "MMM dd yyyy h:mma" date as dd-MM-yyyy in the field and returns it in the posted
     * form; an empty date stays empty.
     */
    private String showDate(EditText field, String date) {
        // TextUtils.isEmpty also catches null, so a missing date in the local row returns "" and
        // leaves the field untouched.
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        // Parsing and both formats go through one millisecond value: the field shows dd-MM-yyyy
        // while the returned string is normalised to DATE_PATTERN.
        long timemillis = TimeUtils.getTimeInMillis(date, DATE_PATTERN);
        field.setText(TimeUtils.getDateTimeMilliseconds(timemillis, "dd-MM-yyyy"));
        return TimeUtils.getDateTimeMilliseconds(timemillis, DATE_PATTERN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the previous choice and label as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // A document path must resolve and pass the extension check; only then does it replace
            // a previously picked image.
            case 203:
                String path = FileUtills.getPath(this, data.getData());
                if (TextUtils.isEmpty(path)) {
                    Snackbar.make(mToolbar, "Please select file.", Snackbar.LENGTH_SHORT).show();
                } else if (FileUtills.hasAcceptedExtension(path)) {
                    isFile = true;
                    isImage = false;
                    mFile = new File(path);
                    mTxtSelectFile.setText(mFile.getName());
                } else {
                    Snackbar.make(mToolbar, "Please select file of type pdf,doc,png or jpeg.", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case 202:
            case 201:
                try {
                    // The camera returns a thumbnail in "data"; the gallery returns a content Uri.
                    bitmap = requestCode == 201 ? (Bitmap) data.getExtras().get("data")
                            : MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = null;
                    Snackbar.make(mToolbar, "Unable to read the selected image.", Snackbar.LENGTH_SHORT).show();
                }
                // When the image could not be read, a previously picked image is dropped and the
                // label falls back to the existing document name. A previously picked file is
                // kept.
                if (bitmap != null) {
                    isImage = true;
                    isFile = false;
                    // The label shows the last path segment of the Uri that Config.getImageUri
                    // returns for the bitmap.
                    Uri uri = Config.getImageUri(this, bitmap);
                    mTxtSelectFile.setText(new File(String.valueOf(uri)).getName());
                } else if (isImage) {
                    isImage = false;
                    mTxtSelectFile.setText(fileName);
                }
                break;
        }
    }

    /**
     * Records the file's size in KB before uploading, so addCaseListing posts it together with the
     * new name. On a success reply the stored name replaces fileName and the form is posted. On an
     * error or any other reply, progress is hidden and the form stays open with its picks, so save
     * can be retried.
     */
    public void uploadListingFile(File file) {
        fileSize = Config.getFileSizeinKB(file);
        new ApiUtils().uploadImageFile(this, PrefUtils.getHostUrl(this) + "CaseListDocument.php", file, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // "Success###<name>" gives the stored name, which is posted as DocumentLink.
                if (e == null && !result.equalsIgnoreCase("Failure") && result.contains("Success###")) {
                    fileName = result.replace("Success###", "");
                    addCaseListing();
                } else {
                    Config.hideProgressBar(AddNewListingActivity.this, mBar);
                    Snackbar.make(mTxtSave, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the request from the form's current values at call time. It runs either straight from
     * save or from the upload callback. SrNo is parsed with Integer.parseInt, so the serial number
     * field is expected to hold an integer.
     */
    public void addCaseListing() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Bench", mEdtBench.getText().toString());
        jsonObject.addProperty("CaseId", caseId);
        jsonObject.addProperty("CaseListingId", caseListingId);
        jsonObject.addProperty("CauseListDate", causeListDate);
        jsonObject.addProperty("CreatedBy", PrefUtils.getUserId(this));
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(this));
        jsonObject.addProperty("DocumentLink", fileName);
        jsonObject.addProperty("FileSize", fileSize);
        jsonObject.addProperty("HearingDate", hearingDate);
        jsonObject.addProperty("IsCreateTask", mCheckIsTaskCreate.isChecked());
        jsonObject.addProperty("IsNotify", mCheckIsNotify.isChecked());
        jsonObject.addProperty("ListTypeId", listTypeId);
        jsonObject.addProperty("NextHearingDate", nextHearingDate);
        jsonObject.addProperty("Remarks", mEdtRemarks.getText().toString());
        // -1 whenever no task is created, even if an assignee was selected earlier.
        jsonObject.addProperty("ResponsibleUserId", mCheckIsTaskCreate.isChecked() ? responsibleUserId : -1);
        jsonObject.addProperty("SrNo", Integer.parseInt(mEdtSrNo.getText().toString()));

        new ApiUtils().postData(this, Config.getServiceUrl(this, "AddCaseListing"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A null result means the request did not complete, so the form stays open for a
                // retry.
                if (result == null) {
                    Config.hideProgressBar(AddNewListingActivity.this, mBar);
                    Snackbar.make(mTxtSave, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // A success status starts a full data reload through GetAllData. What the screen
                // does next depends on the reload's flags, not on this response.
                if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    new GetAllData(AddNewListingActivity.this).getAllData(AddNewListingActivity.this, new GetAllData.success() {
                        @Override
                        public void isSuccess(boolean isSuccess, String message, boolean isActive, boolean isOrgBlocked, String option) {
                            AlertDialog.Builder builder;
                            if (isSuccess) {
                                if (!isOrgBlocked) {
                                    if (isActive) {
                                        // Option "3" is the normal path: the screen returns
                                        // IsSuccess only when the reload message is "Success", and
                                        // otherwise shows that message. Options "2" and "1" open
                                        // the payment or plan-selection screen in a new task that
                                        // clears this one. Any other option only hides progress.
                                        if (option.equalsIgnoreCase("3")) {
                                            Config.hideProgressBar(AddNewListingActivity.this, mBar);
                                            if (message.equalsIgnoreCase("Success")) {
                                                Intent intent = new Intent();
                                                intent.putExtra("com.klozer.intent.extra.IsSuccess", "True");
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            } else {
                                                Snackbar.make(mTxtSave, message, Snackbar.LENGTH_SHORT).show();
                                            }
                                        } else if (option.equalsIgnoreCase("2")) {
                                            Config.hideProgressBar(AddNewListingActivity.this, mBar);
                                            Intent intent = new Intent(AddNewListingActivity.this, PaymentActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        } else if (option.equalsIgnoreCase("1")) {
                                            Config.hideProgressBar(AddNewListingActivity.this, mBar);
                                            Intent intent = new Intent(AddNewListingActivity.this, ChossePlanListActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Config.hideProgressBar(AddNewListingActivity.this, mBar);
                                        }
                                    } else {
                                        // Inactive user: a non-cancelable dialog must be
                                        // acknowledged, and then the screen closes without a
                                        // result.
                                        Config.hideProgressBar(AddNewListingActivity.this, mBar);
                                        builder = new AlertDialog.Builder(AddNewListingActivity.this);
                                        builder.setMessage(getString(R.string.msg_user_deleted)).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                finish();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                } else {
                                    // Blocked organisation: the same acknowledge-then-close
                                    // pattern, with the blocked message.
                                    Config.hideProgressBar(AddNewListingActivity.this, mBar);
                                    builder = new AlertDialog.Builder(AddNewListingActivity.this);
                                    builder.setMessage(R.string.org_blocked).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                                    builder.create().show();
                                }
                            } else {
                                // The reload failed after the listing was accepted, so only the
                                // reload message is shown and the form stays open.
                                Config.hideProgressBar(AddNewListingActivity.this, mBar);
                                Snackbar.make(mTxtSave, message, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // A status other than Success shows the server's Message and keeps the form
                    // open.
                    Config.hideProgressBar(AddNewListingActivity.this, mBar);
                    Snackbar.make(mTxtSave, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the form from the local row. Columns follow TblCaseListing.CaseListing.PROJECTION:
     * 1 list type, 3 sr no, 4 bench, 5 remarks, 6 hearing, 7 next hearing, 8 cause list date,
     * 11 notify, 13 task create, 14 responsible user. The spinners select the ids once loaded.
     */
    private void setListingData(int caseId, int id) {
        Cursor c = null;
        try {
            // Matches on both the listing id and the case id; only the first matching row is read.
            c = getContentResolver().query(TblCaseListing.BASE_CONTENT_URI, TblCaseListing.CaseListing.PROJECTION,
                    "CaseListingId=? AND CaseId=?", new String[]{String.valueOf(id), String.valueOf(caseId)}, null);
            // With no matching row the form stays empty and the ids keep their defaults, while
            // caseListingId still holds the intent's value.
            if (c.moveToNext()) {
                listTypeId = c.getInt(TblCaseListing.CaseListing.ListTypeId);
                mEdtSrNo.setText(c.getString(TblCaseListing.CaseListing.SrNo));
                mEdtBench.setText(c.getString(TblCaseListing.CaseListing.Bench));
                mEdtRemarks.setText(c.getString(TblCaseListing.CaseListing.Remarks));
                hearingDate = showDate(mEdtHearingDate, c.getString(TblCaseListing.CaseListing.HearingDate));
                nextHearingDate = showDate(mEdtNextHearingDate, c.getString(TblCaseListing.CaseListing.NextHearingDate));
                causeListDate = showDate(mEdtCauseListDate, c.getString(TblCaseListing.CaseListing.CauseListDate));
                mCheckIsNotify.setChecked(c.getInt(TblCaseListing.CaseListing.IsNotify) != 0);
                // Checking the box here fires its listener and reveals the assignee layout.
                mCheckIsTaskCreate.setChecked(c.getInt(TblCaseListing.CaseListing.IsTaskCreate) != 0);
                responsibleUserId = c.getInt(TblCaseListing.CaseListing.ResponsibleUserId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    /**
     * Puts the items in the spinner and selects the one with the given id (the first if none).
     */
    private void setupSpinner(Spinner spinner, SpinnerAdapter adapter, List<SpinnerItem> items, int selectedId) {
        // Clearing first makes a repeated load replace the items rather than append to them.
        adapter.clear();
        adapter.addAll(items);
        spinner.setAdapter(adapter);
        // Linear search where the first matching id wins, so with duplicate ids the earliest item
        // is selected.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getmId() == selectedId) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Loads items of kind "ListType". A null or empty result leaves the spinner empty, so
     * listTypeId keeps its prefilled value or -1, and in the -1 case validation blocks saving.
     */
    private LoaderManager.LoaderCallbacks<List<SpinnerItem>> mLoaderListType = new LoaderManager.LoaderCallbacks<List<SpinnerItem>>() {
        @Override
        public Loader<List<SpinnerItem>> onCreateLoader(int id, Bundle args) {
            return new TypeLoader(AddNewListingActivity.this, "ListType");
        }

        @Override
        public void onLoadFinished(Loader<List<SpinnerItem>> loader, List<SpinnerItem> data) {
            if (data != null && data.size() > 0) {
                setupSpinner(mSpinnerListType, adapterListType, data, listTypeId);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<SpinnerItem>> loader) {
            adapterListType.clear();
        }
    };

    // The assignee list is the case's team (TeamLoader type 6).
    private LoaderManager.LoaderCallbacks<List<ClientDetailItem>> mLoaderTeam = new LoaderManager.LoaderCallbacks<List<ClientDetailItem>>() {
        @Override
        public Loader<List<ClientDetailItem>> onCreateLoader(int id, Bundle args) {
            // caseId is read when the loader is created, which happens after onCreate has set it
            // from the intent.
            return new TeamLoader(AddNewListingActivity.this, false, caseId, "", 6);
        }

        @Override
        public void onLoadFinished(Loader<List<ClientDetailItem>> loader, List<ClientDetailItem> data) {
            if (data != null && data.size() > 0) {
                List<SpinnerItem> members = new ArrayList<>();
                for (ClientDetailItem item : data) {
                    // Ids are narrowed to int to build each SpinnerItem, the same type as
                    // responsibleUserId.
                    members.add(new SpinnerItem((int) item.getmId(), item.getmName()));
                }
                setupSpinner(mSpinnerAssignedTo, adapterAssignedTo, members, responsibleUserId);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<ClientDetailItem>> loader) {
            adapterAssignedTo.clear();
        }
    };
}
