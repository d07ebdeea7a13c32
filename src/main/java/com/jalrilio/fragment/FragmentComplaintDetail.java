/*
 * Shows one case's complaint record from a content provider as a read-only form, and lets the user
 * edit it and post it to a web service. onCreateView reads the case id and a responsibility flag
 * from the arguments, then fills the fields from the first row with that CaseId. While the
 * fragment is resumed, mObserver reloads the form whenever data under the complaint URI changes.
 * The edit action, shown only to responsible users, sets isMenuClick and unlocks the fields. Save
 * validates the fields, posts them as JSON, and on success runs GetAllData before reloading and
 * locking the form.
 */
package com.jalrilio.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.db.TblComplaint;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.DateFormatter;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

public class FragmentComplaintDetail extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Tag string for this fragment.
     */
    public static String FRAG_TAG = "Fragment_Complaint_Detail";

    /**
     * The view fields below are package-private so ButterKnife.bind in onCreateView can fill them;
     * they are null until that call.
     */
    @BindView(R.id.edtComplaintNo)
    EditText mEdtComplaintNo;
    @BindView(R.id.edtPoliceStation)
    EditText mEdtPoliceStation;
    @BindView(R.id.edtComplaint)
    EditText mEdtComplaint;
    @BindView(R.id.edtDistrictName)
    EditText mEdtDistrictName;
    /**
     * Displays the date as dd-MM-yyyy, while calendarDate keeps the "MMM dd yyyy h:mma" string
     * that is sent to the server.
     */
    @BindView(R.id.edtComplaintDate)
    TextView mEdtComplaintDate;

    @BindView(R.id.txtSave)
    TextView mTxtSave;
    @BindView(R.id.txtCancel)
    TextView mTxtCancel;

    @BindView(R.id.layout_save)
    RelativeLayout mLayoutSave;

    private ContentResolver cr;
    private DataObserver mObserver;
    private ContentValues values;
    private ProgressDialog mBar;

    /**
     * Holds the hour and minute from when the fragment was created; onDateSet changes only year,
     * month and day, so the saved date string carries that time of day.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Set either from the loaded row or from the picker, in both cases together with the date
     * text, so a non-empty date field means this holds a date string.
     */
    private String calendarDate;

    private Bundle args;
    /**
     * Edit-mode flag: false shows a locked form with the save bar hidden, true unlocks it.
     */
    private boolean isMenuClick = false;
    /**
     * Stays 0 when the argument is absent, and then no row is queried at creation.
     */
    private int caseId;
    /**
     * Remains -1 until a row is loaded, and is sent as-is in the save payload.
     */
    private int ComplaintId = -1;
    private boolean isResponsible;

    /**
     * Used only inside getCaseComplaintDetail; it is closed and reset to null in that method's
     * finally block.
     */
    private Cursor c = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_detail, container, false);

        // Each new view starts in read-only mode, even if the previous view was being edited.
        isMenuClick = false;

        // Must run before anything touches the bound views below.
        ButterKnife.bind(this, view);
        // Without this, onCreateOptionsMenu is not called and the edit action never appears.
        setHasOptionsMenu(true);

        mBar = new ProgressDialog(getActivity());

        cr = getActivity().getContentResolver();
        // mListener is a field initializer, so it is already set when it is passed here; the
        // Handler is created on the UI thread.
        mObserver = new DataObserver(new Handler(), mListener);

        values = new ContentValues();
        args = new Bundle();
        // args may still be null after this, which the check below handles.
        args = getArguments();

        if (args != null) {
            if (args.containsKey("com.klozer.intent.extra.CaseId"))
                caseId = args.getInt("com.klozer.intent.extra.CaseId");
            if (args.containsKey("com.klozer.intent.extra.IsResponsible"))
                isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
        }

        // Refresh runs only when a network is available; the form below is still filled from local
        // data either way.
        if (NetworkUtils.isNetworkAvailable(getActivity()))
            getAllData();

        setupEditTextEnabled(getActivity(), isMenuClick);

        mEdtComplaintDate.setOnClickListener(this);
        mTxtSave.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);

        // 0 means no case id was passed, so there is nothing to look up.
        if (caseId != 0) {
            getCaseComplaintDetail(caseId);
        }
        return view;
    }

    public void getAllData() {
        new GetAllData(getActivity()).getAllData(getActivity(), new GetAllData.success() {
            @Override
            public void isSuccess(boolean isSuc, String message, boolean isUserExists, boolean isOrgBlock, String stageCovered) {
                if (message.equalsIgnoreCase("Update")) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so reloads happen only while the fragment is
        // resumed; true also matches URIs below the base URI.
        if (mObserver != null) {
            getActivity().getContentResolver()
                .registerContentObserver(TblComplaint.BASE_CONTENT_URI,
                    true, mObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(mObserver);
        }
    }

    private DataObserver.OnDataChangedListener mListener = new DataObserver.OnDataChangedListener() {
        @Override
        public void onDataChanged(Uri uri) {
            // The change callback can arrive after the fragment has detached, when getActivity()
            // returns null.
            if (getActivity() != null) {
                getCaseComplaintDetail(caseId);
            }
        }
    };

    /**
     * Only the first matching row is used; with no row the fields and ComplaintId keep their
     * current values. The stored date is parsed and then reformatted, e.g. "Mar 05 2021 4:30PM" is
     * shown as "05-03-2021". Exceptions are printed and swallowed, and the cursor is always
     * closed.
     */
    public void getCaseComplaintDetail(int caseId) {
        try {
            c = cr.query(TblComplaint.BASE_CONTENT_URI
                , TblComplaint.Complaint.PROJECTION
                , "CaseId=?"
                , new String[]{String.valueOf(caseId)}
                , null);

            // On a fresh cursor this moves to the first row, and it returns false when the result
            // is empty.
            if (c.moveToNext()) {
                ComplaintId = c.getInt(TblComplaint.Complaint.ComplaintId);
                mEdtComplaintNo.setText(c.getString(TblComplaint.Complaint.ComplaintNumber));
                mEdtPoliceStation.setText(c.getString(TblComplaint.Complaint.PoliceStation));
                mEdtComplaint.setText(c.getString(TblComplaint.Complaint.Complaint));
                mEdtDistrictName.setText(c.getString(TblComplaint.Complaint.District));
                calendarDate = c.getString(TblComplaint.Complaint.ComplaintDate);
                long milliseconds = TimeUtils.getTimeInMillis(calendarDate, "MMM dd yyyy h:mma");
                String date = TimeUtils.getDateTimeMilliseconds(milliseconds, "dd-MM-yyyy");
                mEdtComplaintDate.setText(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(c != null && !c.isClosed()) {
                c.close();
            }
            c = null;
        }
    }

    /**
     * One switch for the whole form: the same flag sets the save bar's visibility and enables or
     * disables all five fields.
     */
    private void setupEditTextEnabled(Context context, boolean isMenuClick) {
        if (!isMenuClick) {
            mLayoutSave.setVisibility(View.GONE);
            mEdtComplaintNo.setEnabled(false);
            mEdtPoliceStation.setEnabled(false);
            mEdtComplaint.setEnabled(false);
            mEdtDistrictName.setEnabled(false);
            mEdtComplaintDate.setEnabled(false);
        } else {
            mLayoutSave.setVisibility(View.VISIBLE);
            mEdtComplaintNo.setEnabled(true);
            mEdtPoliceStation.setEnabled(true);
            mEdtComplaint.setEnabled(true);
            mEdtDistrictName.setEnabled(true);
            mEdtComplaintDate.setEnabled(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_menu_edit, menu);
        final MenuItem item = menu.findItem(R.id.action_edit);

        // Only a responsible user sees the edit action.
        if (isResponsible) {
            item.setVisible(true);
        } else {
            item.setVisible(false);
        }

        // Because the item has a custom action view, taps are handled by the listener set on its
        // inner edit view below rather than through onOptionsItemSelected.
        MenuItemCompat.setActionView(item, R.layout.custom_edit_button);

        RelativeLayout editActionView = (RelativeLayout) MenuItemCompat.getActionView(item);
        final TextView txtEdit = (TextView) editActionView.findViewById(R.id.edit);

        MenuItemCompat.getActionView(menu.findItem(R.id.action_edit)).findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap switches to edit mode and highlights the button; taps while the form is
                // already editable do nothing.
                if (!isMenuClick) {
                    isMenuClick = true;

                    // Focus moves to the first field.
                    mEdtComplaintNo.requestFocus();
                    setupEditTextEnabled(getActivity(), isMenuClick);
                    txtEdit.setTextColor(Config.getResourceColor(getActivity(), android.R.color.white));
                    txtEdit.setBackgroundColor(Config.getResourceColor(getActivity(), R.color.colorPrimary));
                }
            }
        });
    }

    /**
     * Returns true for every item, so any selection is reported as handled; the edit action does
     * nothing here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_edit:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edtComplaintDate:
                // The picker opens on today's date, not on the stored complaint date.
                final Calendar cal = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this,
                    cal.get(Calendar.YEAR), // Initial year selection
                    cal.get(Calendar.MONTH), // Initial month selection
                    cal.get(Calendar.DAY_OF_MONTH) // Inital day selection
                );

                datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
                // This dialog's show takes the framework FragmentManager, so the activity's
                // getFragmentManager() is used rather than the support one.
                datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");

                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            // Cancel only locks the form again; the field contents are left as they are until the
            // next reload.
            case R.id.txtCancel:
                isMenuClick = false;
                setupEditTextEnabled(getActivity(), false);
                break;
            case R.id.txtSave:
                // Validation comes first, then the network check; the progress dialog is shown
                // only when the request is actually sent.
                if (checkValidation()) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        Config.showProgressBar(getActivity(), mBar);
                        addComplaint();
                    } else {
                        Snackbar.make(mEdtDistrictName, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // This string is what addComplaint sends; it is parsed and reformatted only for display.
        calendarDate = DateFormatter.getCurrentDateTime("MMM dd yyyy h:mma", mCalendar.getTimeInMillis(), null, -1);
        long milliseconds = TimeUtils.getTimeInMillis(calendarDate, "MMM dd yyyy h:mma");
        String date = TimeUtils.getDateTimeMilliseconds(milliseconds, "dd-MM-yyyy");

        mEdtComplaintDate.setText(date);
    }

    /**
     * Posts the form plus the ids and the stored DB connection value to the "AddComplaint" service
     * URL. A null response shows a connectivity message, and a Status other than "Success" shows
     * the server's Message. On success, GetAllData runs, and only when it succeeds is the form
     * reloaded and locked. Every branch hides the progress dialog.
     */
    public void addComplaint() {
        JsonObject mObject = new JsonObject();
        mObject.addProperty("CaseId", caseId);
        mObject.addProperty("ComplaintId", ComplaintId);
        mObject.addProperty("Complaint", mEdtComplaint.getText().toString());
        mObject.addProperty("ComplaintDate", calendarDate);
        mObject.addProperty("ComplaintNo", mEdtComplaintNo.getText().toString());
        mObject.addProperty("DBCon", PrefUtils.getDbCon(getActivity()));
        mObject.addProperty("District", mEdtDistrictName.getText().toString());
        mObject.addProperty("Station", mEdtPoliceStation.getText().toString());

        ApiUtils api = new ApiUtils();
        api.postData(getActivity(), Config.getServiceUrl(getActivity(), "AddComplaint"),
            mObject, new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject jsonObject) {
                    if (jsonObject != null) {
                        final String response = jsonObject.get("Status").getAsString();
                        if (response.equalsIgnoreCase("Success")) {
                            new GetAllData(getActivity()).getAllData(getActivity(), new GetAllData.success() {
                                @Override
                                public void isSuccess(boolean isSuccess, String response, boolean isUserExists, boolean isOrgBlock, String code) {
                                    Config.hideProgressBar(getActivity(), mBar);
                                    // isAdded guards against the callback arriving after the
                                    // fragment has left its activity.
                                    if (isSuccess && isAdded()) {
                                        // A blocked organisation and a missing user both show a
                                        // dialog that cannot be cancelled, and its Ok button
                                        // finishes the activity.
                                        if (!isOrgBlock) {
                                            if (isUserExists) {
                                                if (isSuccess && response.equalsIgnoreCase("Success")) {
                                                    getCaseComplaintDetail(caseId);
                                                    isMenuClick = false;
                                                    setupEditTextEnabled(getActivity(), false);
                                                    Config.hideProgressBar(getActivity(), mBar);
                                                } else {
                                                    Config.hideProgressBar(getActivity(), mBar);
                                                    Snackbar.make(mEdtComplaint, response, Snackbar.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                                builder.setMessage(getString(R.string.msg_user_deleted))
                                                    .setCancelable(false)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            getActivity().finish();
                                                        }
                                                    });
                                                AlertDialog alert = builder.create();
                                                alert.show();
                                            }
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage(R.string.org_blocked)
                                                .setCancelable(false)
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        getActivity().finish();
                                                    }
                                                });
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                        }
                                    }
                                }
                            });
                        } else {
                            Config.hideProgressBar(getActivity(), mBar);
                            Snackbar.make(mEdtComplaint, jsonObject.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Config.hideProgressBar(getActivity(), mBar);
                        Snackbar.make(mEdtComplaint, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        );
    }

    /**
     * Checks the fields in a fixed order and reports only the first empty one in a Snackbar; it
     * returns true only when all five have text. TextUtils.isEmpty checks length only, so text
     * made only of spaces passes.
     */
    public boolean checkValidation() {
        boolean validate = false;
        if (!TextUtils.isEmpty(mEdtComplaintNo.getText().toString())) {
            if (!TextUtils.isEmpty(mEdtPoliceStation.getText().toString())) {
                if (!TextUtils.isEmpty(mEdtComplaint.getText().toString())) {
                    if (!TextUtils.isEmpty(mEdtDistrictName.getText().toString())) {
                        if (!TextUtils.isEmpty(mEdtComplaintDate.getText().toString())) {
                            validate = true;
                        } else {
                            Snackbar.make(mEdtComplaint, "Please enter complaint date.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(mEdtComplaint, "Please enter district name.", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mEdtComplaint, "Please enter your complaint", Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(mEdtComplaint, "Please enter police station.", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Snackbar.make(mEdtComplaint, "Please enter complaint number.", Snackbar.LENGTH_SHORT).show();
        }
        return validate;
    }
}
