/*
 * Edits one impugned order. The extras give the case id and, when editing, the order id, and an
 * edit prefills the form from the local TblCaseImpugnedOrder row. The date picker keeps mCalendar
 * and calendarDate in step: calendarDate is the string sent to the server, while the field shows a
 * display form. Save checks the network and the three fields, shows the progress dialog, posts the
 * JSON, and on a Success status runs GetAllData. That callback decides whether to return a result,
 * open the payment or plan screen, or show a blocking dialog. Each branch hides the progress
 * dialog before it acts.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.db.TblCaseImpugnedOrder;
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
 * Form for adding or editing one impugned order of a case. Saving posts AddImpugnedOrder with the
 * keys the sync reads back (ImpugnmedOrderId, Authority, District, OrderDate), then reloads app
 * data and returns IsSuccess "True".
 */
public class AddImpugnOrderActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.edtAuthority)
    EditText mEdtAuthority;

    @BindView(R.id.edtDistrict)
    EditText mEdtDistrict;

    @BindView(R.id.edtOrderDate)
    EditText mEdtOrderDate;

    @BindView(R.id.txtSave)
    TextView mTxtSave;

    @BindView(R.id.txtCancel)
    TextView mTxtCancel;

    /**
     * Taken from the extras. It stays 0 when no extras arrive, which also prevents prefilling.
     */
    private int caseId;
    // -1 stands for a new order and is posted unchanged.
    private int impugnedOrderId = -1;
    /**
     * Order date in the "MMM dd yyyy h:mma" pattern, sent as OrderDate. Within this class the date
     * field is filled only together with it.
     */
    private String calendarDate;
    /**
     * Seeds the picker. It starts at the current date and time, takes the stored date when
     * editing, and holds the last pick afterwards.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Shared by save and the network callbacks. It is created here before any click can use it.
     */
    private ProgressDialog mBar;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_add_impugn_order;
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

        Bundle args = getIntent().getExtras();
        if (args != null) {
            // A missing CaseId reads as 0. The key strings must match the ones the launching
            // screen puts.
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            // containsKey tells "no id" apart from an id of 0, because getInt returns 0 for a
            // missing key.
            if (args.containsKey("com.klozer.intent.extra.Id")) {
                impugnedOrderId = args.getInt("com.klozer.intent.extra.Id");
            }
        }

        mEdtOrderDate.setOnClickListener(this);
        mTxtSave.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);

        // Prefills only when both a case and an order id are known. A new order starts blank.
        if (caseId != 0 && impugnedOrderId != -1) {
            setImpugnOrderData(caseId, impugnedOrderId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes without setResult, so the caller receives RESULT_CANCELED.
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
                // Opens at mCalendar's date, so reopening shows the last choice. Calendar and the
                // picker both count months from 0, so the month passes through unchanged.
                DatePickerDialog dpd = DatePickerDialog.newInstance(this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH),
                        mCalendar.get(Calendar.DAY_OF_MONTH));
                dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                dpd.show(getFragmentManager(), "Datepickerdialog");
                break;
            case R.id.txtSave:
                // The network is checked before validation, so an offline tap shows the network
                // message even when fields are empty.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (isValidFields()) {
                        // The dialog is shown only after validation passes, and it stays up until
                        // one of the callbacks in addImpugnOrder hides it.
                        Config.showProgressBar(this, mBar);
                        addImpugnOrder();
                    }
                } else {
                    Snackbar.make(mEdtAuthority, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtCancel:
                // Cancel finishes without a result.
                finish();
                break;
        }
    }

    /**
     * Checks authority, district and date in that order and reports only the first empty one.
     * Every message is anchored to the authority field.
     */
    private boolean isValidFields() {
        if (TextUtils.isEmpty(mEdtAuthority.getText().toString())) {
            Snackbar.make(mEdtAuthority, "Please enter authority.", Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtDistrict.getText().toString())) {
            Snackbar.make(mEdtAuthority, "Please enter district.", Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEdtOrderDate.getText().toString())) {
            Snackbar.make(mEdtAuthority, "Please enter order date.", Snackbar.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Only the date parts change. mCalendar keeps its time of day (the current time for a new
        // order, the stored time when editing), and that time appears in the h:mma part that is
        // posted.
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Posted as "MMM dd yyyy h:mma"; the field shows dd-MM-yyyy.
        calendarDate = DateFormatter.getCurrentDateTime("MMM dd yyyy h:mma", mCalendar.getTimeInMillis(), null, -1);
        // Parses the posted string back to millis, so the displayed day comes from exactly the
        // string that will be sent.
        long timemillis = TimeUtils.getTimeInMillis(calendarDate, "MMM dd yyyy h:mma");
        mEdtOrderDate.setText(TimeUtils.getDateTimeMilliseconds(timemillis, "dd-MM-yyyy"));
    }

    public void addImpugnOrder() {
        JsonObject jsonObject = new JsonObject();
        // Field values are read at send time without trimming. CaseId and the order id go as JSON
        // numbers, and the rest go as strings.
        jsonObject.addProperty("Authority", mEdtAuthority.getText().toString());
        jsonObject.addProperty("CaseId", caseId);
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(this));
        jsonObject.addProperty("District", mEdtDistrict.getText().toString());
        jsonObject.addProperty("ImpugnmedOrderId", impugnedOrderId);
        jsonObject.addProperty("OrderDate", calendarDate);

        new ApiUtils().postData(this, Config.getServiceUrl(this, "AddImpugnedOrder"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A null result is reported as a connectivity problem, whatever the exception
                // says.
                if (result == null) {
                    Config.hideProgressBar(AddImpugnOrderActivity.this, mBar);
                    Snackbar.make(mEdtAuthority, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // Status is compared ignoring case. Any other status shows the server's Message
                // text.
                if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // Refetches the app data before leaving, and the progress dialog stays visible
                    // across both network calls.
                    new GetAllData(AddImpugnOrderActivity.this).getAllData(AddImpugnOrderActivity.this, new GetAllData.success() {
                        @Override
                        public void isSuccess(boolean isSuccess, String message, boolean isActive, boolean isOrgBlocked, String option) {
                            AlertDialog.Builder builder;
                            // Tested from the outside in: refetch failure, blocked organisation,
                            // inactive user, then option. "3" returns a result, "2" opens payment,
                            // "1" opens plan choice, and any other value only hides the dialog.
                            if (isSuccess) {
                                if (!isOrgBlocked) {
                                    if (isActive) {
                                        if (option.equalsIgnoreCase("3")) {
                                            Config.hideProgressBar(AddImpugnOrderActivity.this, mBar);
                                            // message must also be "Success" for the form to
                                            // close. Otherwise the message is shown and the form
                                            // stays open for another try.
                                            if (message.equalsIgnoreCase("Success")) {
                                                Intent intent = new Intent();
                                                intent.putExtra("com.klozer.intent.extra.IsSuccess", "True");
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            } else {
                                                Snackbar.make(mEdtAuthority, message, Snackbar.LENGTH_SHORT).show();
                                            }
                                        } else if (option.equalsIgnoreCase("2")) {
                                            Config.hideProgressBar(AddImpugnOrderActivity.this, mBar);
                                            Intent intent = new Intent(AddImpugnOrderActivity.this, PaymentActivity.class);
                                            // NEW_TASK with CLEAR_TASK empties the back stack, so
                                            // Back from the payment screen does not return to this
                                            // form.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        } else if (option.equalsIgnoreCase("1")) {
                                            Config.hideProgressBar(AddImpugnOrderActivity.this, mBar);
                                            Intent intent = new Intent(AddImpugnOrderActivity.this, ChossePlanListActivity.class);
                                            // Same back-stack clearing for the plan list.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            // Unrecognised options leave the form open with the
                                            // dialog hidden.
                                            Config.hideProgressBar(AddImpugnOrderActivity.this, mBar);
                                        }
                                    } else {
                                        Config.hideProgressBar(AddImpugnOrderActivity.this, mBar);
                                        builder = new AlertDialog.Builder(AddImpugnOrderActivity.this);
                                        // The dialog cannot be cancelled, so the user has to tap
                                        // Ok, which closes the form without a result.
                                        builder.setMessage(getString(R.string.msg_user_deleted)).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                finish();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                } else {
                                    Config.hideProgressBar(AddImpugnOrderActivity.this, mBar);
                                    // Same non-cancelable dialog, this time for a blocked
                                    // organisation.
                                    builder = new AlertDialog.Builder(AddImpugnOrderActivity.this);
                                    builder.setMessage(R.string.org_blocked).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                                    builder.create().show();
                                }
                            } else {
                                Config.hideProgressBar(AddImpugnOrderActivity.this, mBar);
                                // The order was already accepted by the server at this point; only
                                // the refetch failed, and its message is shown.
                                Snackbar.make(mEdtAuthority, message, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    Config.hideProgressBar(AddImpugnOrderActivity.this, mBar);
                    // Shows the server's own Message text for a non-Success status.
                    Snackbar.make(mEdtAuthority, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fills the form from the local row. Columns follow TblCaseImpugnedOrder.CaseImpugn.PROJECTION:
     * 2 authority, 3 district, 4 order date ("MMM dd yyyy h:mma").
     */
    private void setImpugnOrderData(int caseId, int id) {
        // Declared outside the try so that finally can close the cursor even after an exception.
        Cursor c = null;
        try {
            // Matches on both order id and case id, so an order id from another case leaves the
            // form empty.
            c = getContentResolver().query(TblCaseImpugnedOrder.BASE_CONTENT_URI, TblCaseImpugnedOrder.CaseImpugn.PROJECTION,
                    "ImpugnedOrderId=? AND CaseId=?", new String[]{String.valueOf(id), String.valueOf(caseId)}, null);
            // Only the first matching row is used.
            if (c.moveToNext()) {
                mEdtAuthority.setText(c.getString(TblCaseImpugnedOrder.CaseImpugn.Authority));
                mEdtDistrict.setText(c.getString(TblCaseImpugnedOrder.CaseImpugn.District));
                // An empty stored date leaves the picker at the current date and calendarDate
                // null. The date must then be picked again before save passes validation.
                if (!TextUtils.isEmpty(c.getString(TblCaseImpugnedOrder.CaseImpugn.Orderdate))) {
                    long timemillis = TimeUtils.getTimeInMillis(c.getString(TblCaseImpugnedOrder.CaseImpugn.Orderdate), "MMM dd yyyy h:mma");
                    mCalendar.setTimeInMillis(timemillis);
                    // Reformatting the parsed millis rewrites the stored string into exactly the
                    // pattern that is posted.
                    calendarDate = TimeUtils.getDateTimeMilliseconds(timemillis, "MMM dd yyyy h:mma");
                    mEdtOrderDate.setText(TimeUtils.getDateTimeMilliseconds(timemillis, "dd-MM-yyyy"));
                }
            }
        } catch (Exception e) {
            // Errors are only logged, and the form may stay partly filled.
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }
}
