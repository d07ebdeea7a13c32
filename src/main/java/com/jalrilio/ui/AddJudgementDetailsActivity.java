/*
 * Screen for adding or editing one judgement/order entry of a case. onCreate reads the case id and
 * an optional entry id from the intent, then starts loader 15 for the order types. When the types
 * arrive, the spinner is filled and any stored row for that entry fills the fields. A date picker
 * sets the order date, and onActivityResult takes a camera bitmap, a gallery image or a document,
 * recording the choice in the isCamera/isImage/isFile flags, bitmap and mFile. Save validates the
 * fields, uploads any attachment, puts the returned name in fileName, then posts everything
 * through addJudgementDetail and refreshes all data before leaving.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.SpinnerAdapter;
import com.jalrilio.dataLoader.Status_Adv_Ord_CourtLoader;
import com.jalrilio.db.TblCaseJudgement;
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
import com.jalrilio.utills.Util;
import com.koushikdutta.async.future.FutureCallback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Handles the clicks on the date field, browse button and save text itself, and receives the
 * chosen date through onDateSet, so both listener roles point back at this activity.
 */
public class AddJudgementDetailsActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    @BindView(R.id.edtBench)
    EditText mEdtBench;
    @BindView(R.id.edtOrderDate)
    EditText mEdtOrderDate;
    @BindView(R.id.btnBrowse)
    Button mBtnBrowse;
    @BindView(R.id.txtCancel)
    TextView mTxtCancel;
    @BindView(R.id.txtSave)
    TextView mTxtSave;
    @BindView(R.id.spinnerOrderType)
    Spinner mSpinnerOrderType;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txtSelectFile)
    TextView mTxtSelectFile;

    /**
     * Content resolver kept from onCreate; setJudgementDetailData uses it to read the stored
     * judgement row.
     */
    private ContentResolver cr;
    private Bundle args;
    private DatePickerDialog dpd;
    /**
     * Starts at the current moment and keeps the last picked day, so the picker reopens on that
     * day and the sent time of day comes from when the activity was created.
     */
    private Calendar mCalendar=Calendar.getInstance();
    private ContentValues values;
    private SpinnerItem orderItem;
    /**
     * orderId follows the spinner selection; caseId stays 0 when the intent carries no extras.
     */
    private int orderId,caseId;
    /**
     * At most one source is meant to be active, but the save branch tests isCamera, then isImage,
     * then isFile, so the first true flag in that order decides what is uploaded.
     */
    private boolean isCamera,isImage,isFile;
    /**
     * fileName is the attachment name sent as JudgementOrderLink, calendarDate is the "MMM dd yyyy
     * h:mma" text sent as OrderDate, and fileType records which picker filled the attachment.
     */
    private String fileName,calendarDate,fileType;
    private SpinnerAdapter adapterOrderType;
    private ProgressDialog mBar;
    /**
     * -1 when the intent has no entry id, and that value is what the request sends as
     * JudgmentDetailId for a new entry.
     */
    private int judgementDetailId=-1;
    private Cursor c=null;
    private Bitmap bitmap=null;
    /**
     * Size in KB of the last uploaded file; it stays 0 when saving without an attachment.
     */
    private  double fileSize=0;
    private ArrayList<SpinnerItem> arrSpinner;
    /**
     * For documents this is the file that gets uploaded; for camera and gallery images it only
     * supplies the name shown in mTxtSelectFile.
     */
    private File mFile;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_add_judgement_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before any of the @BindView fields below are touched, including the
        // toolbar passed to setSupportActionBar.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // One progress dialog is shared by the upload and the save request, so each callback path
        // has to hide it on its own.
        mBar = new ProgressDialog(this);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        cr=getContentResolver();
        values=new ContentValues();
        args=getIntent().getExtras();
        if(args!=null)
        {
            caseId=args.getInt("com.klozer.intent.extra.CaseId");
            if(args.containsKey("com.klozer.intent.extra.Id"))
            {
               // An entry id marks edit mode; without it the default -1 is kept.
               judgementDetailId=args.getInt("com.klozer.intent.extra.Id");
            }
        }
        mEdtOrderDate.setOnClickListener(this);
        mBtnBrowse.setOnClickListener(this);
        mTxtSave.setOnClickListener(this);
        adapterOrderType=new SpinnerAdapter(this,R.layout.spinner_rows);
        adapterOrderType.setDropDownViewResource(R.layout.spinner_rows);
        mEdtOrderDate.setOnClickListener(this);
        mSpinnerOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting a row, including the selection made by setJudgementDetailData, updates
                // orderId, which is the OrderTypeId value that addJudgementDetail sends.
                orderItem=(SpinnerItem) parent.getSelectedItem();
                orderId=(int)orderItem.getmId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Loader id 15 is only a key inside this activity's LoaderManager; the bundle is not read
        // by onCreateLoader.
        getLoaderManager().initLoader(15, new Bundle(), mLoaderOrderType);
        // Keeps the keyboard closed when the screen opens, so it does not pop up over the bench
        // field at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Appends a red asterisk to the given label. For "Bench" the builder holds 5 characters, so
     * start is 5, end is 6, and only the asterisk at index 5 is coloured.
     */
    private SpannableStringBuilder setColoredAestrik(String text)
    {
        SpannableStringBuilder builder=new SpannableStringBuilder();
        builder.append(text);
        int start=builder.length();
        builder.append("*");
        int end=builder.length();
        builder.setSpan(new ForegroundColorSpan(Color.RED),start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;

    }


    private void setupSpinnerOrderType(ArrayList<SpinnerItem> arr) {
        // Items are added to the same adapter instance, so onLoadFinished clears it first to avoid
        // repeated order types when the loader delivers again.
        adapterOrderType.addAll(arr);
        mSpinnerOrderType.setAdapter(adapterOrderType);
    }

    /**
     * Loader which loads the order types for the spinner.
     **/
    private LoaderManager.LoaderCallbacks<List<SpinnerItem>> mLoaderOrderType = new LoaderManager.LoaderCallbacks<List<SpinnerItem>>() {

        // Clears the adapter when the loader resets, so the spinner never holds items whose data
        // was released.
        @Override
        public void onLoaderReset(Loader<List<SpinnerItem>> loader) {
            adapterOrderType.clear();
        }

        @Override
        public void onLoadFinished(Loader<List<SpinnerItem>> loader, List<SpinnerItem> data) {
            // The spinner is filled before the stored row is read, because setJudgementDetailData
            // looks up the row's order type in arrSpinner to choose its position.
            adapterOrderType.clear();
            if (data != null && data.size() != 0) {
                arrSpinner=(ArrayList<SpinnerItem>) data;
                setupSpinnerOrderType(arrSpinner);
                // With no entry id, judgementDetailId is -1, which still passes this check, so the
                // query also runs for a new entry and fills fields only if a row matches that id
                // and case.
                if(caseId != 0 && judgementDetailId != 0)
                {
                    setJudgementDetailData(caseId,judgementDetailId);
                }
            }

        }

        @Override
        public Loader<List<SpinnerItem>> onCreateLoader(int id, Bundle args) {
            // Builds the order-type loader with the "Order" key; the id and bundle arguments are
            // ignored.
            return new Status_Adv_Ord_CourtLoader(AddJudgementDetailsActivity.this,"Order");
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu_main items show in the toolbar.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always returns true, so every menu item counts as handled here; only the up arrow has an
        // action, closing the screen.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * <p>
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.edtOrderDate:

                // The picker opens on the year, month and day held in mCalendar, which is the
                // current date until a date has been picked.
                dpd = DatePickerDialog.newInstance(this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
                dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                dpd.show(getFragmentManager(), "Datepickerdialog");

                // A cancelled picker only closes; mCalendar, calendarDate and the field keep their
                // previous values.
                dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.txtSave:
                // Network availability is checked before validation, so offline users get the
                // network message even when fields are empty.
                if(NetworkUtils.isNetworkAvailable(AddJudgementDetailsActivity.this))
                {
                    if(isValidFields())
                    {
                        // The progress dialog is shown before any upload starts;
                        // uploadCommentFileImage shows it again on the same dialog object.
                        Config.showProgressBar(AddJudgementDetailsActivity.this,mBar);
                        if(isCamera)
                        {
                            ResizeImage imageResize=new ResizeImage();
                            // Camera and gallery images are both written out again from the
                            // in-memory bitmap, and the path of that new file is what gets
                            // uploaded, not mFile.
                            String imgpth=imageResize.resizeFile(AddJudgementDetailsActivity.this,"AddJudgeMent",bitmap,true);
                            File file=new File(imgpth);
                            uploadCommentFileImage(file);
                        }
                        else if(isImage)
                        {
                            ResizeImage imageResize=new ResizeImage();
                            String imgpth=imageResize.resizeFile(AddJudgementDetailsActivity.this,"AddJudgeMent",bitmap,true);
                            File file=new File(imgpth);
                            uploadCommentFileImage(file);
                        }
                        else if(isFile)
                        {
                            uploadCommentFileImage(mFile);
                        }
                        else
                        {
                            // With no new attachment the entry is posted directly, sending
                            // fileName as it stands: the stored link when editing, otherwise null.
                            addJudgementDetail();
                        }

                    }

                }
                else
                {
                    Snackbar.make(mTxtSave, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnBrowse:
                // The browse dialog is only constructed here; the picked camera image, gallery
                // image or document comes back through onActivityResult.
                new CustomDialog(AddJudgementDetailsActivity.this);
                break;
        }
    }
    private boolean isValidFields()
    {
        // Fields are checked in screen order, so when both are empty only the order date message
        // shows; the order type is not checked, since the spinner always has a selection once
        // loaded.
        if(!TextUtils.isEmpty(mEdtOrderDate.getText().toString()))
        {
            if(!TextUtils.isEmpty(mEdtBench.getText().toString()))
            {
                return true;
            }
            else
            {
                Snackbar.make(mEdtOrderDate,"Please enter bench.",Snackbar.LENGTH_SHORT).show();
            }

        }
        else
        {
            Snackbar.make(mEdtOrderDate,"Please enter order date.",Snackbar.LENGTH_SHORT).show();
        }
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 203 is a document pick, 202 a gallery image and 201 a camera capture.
        final int REQUEST_SELECT_FILE = 203;
        switch (requestCode) {
            case REQUEST_SELECT_FILE:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        fileType="File";
                        // The file path is resolved from the returned content URI; an empty path
                        // means it could not be resolved and the user is asked to pick again.
                        String path = FileUtills.getPath(this, data.getData());
                        Uri uri = data.getData();
                        ContentResolver cR = getContentResolver();
                        cR.getType(uri);
                        if(!TextUtils.isEmpty(path))
                        {
                            // The type test reads the extension of the lowercased path.
                            if(FileUtills.hasAcceptedExtension(path))
                            {
                                // An accepted document clears the other source flags and the old
                                // fileName, so save takes the isFile branch and fileName is filled
                                // by the upload response.
                                isFile=true;
                                fileName="";
                                isImage=false;
                                isCamera=false;
                                mFile=new File(FileUtills.getPath(this, data.getData()));
                                String fname=mFile.getName();
                                mTxtSelectFile.setText(fname);
                            }
                            else
                            {
                                // A rejected extension leaves any earlier selection, flags and
                                // label unchanged.
                                Snackbar.make(mToolbar,"Please select file of type pdf,doc,png or jpeg.",Snackbar.LENGTH_SHORT).show();
                            }

                        }
                        else
                        {
                            mTxtSelectFile.setText("No File Selected");
                            Snackbar.make(mToolbar,"Please select file.",Snackbar.LENGTH_SHORT).show();
                        }

                    }
                }
                break;

            case 202:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        fileType="Gallery";
                        // Unlike the document branch, this one does not clear isFile; because
                        // isImage is tested before isFile on save, the image is still the one
                        // uploaded.
                        isImage=true;

                        try {
                            // Reads the full image through the content resolver; on IOException
                            // both image flags are dropped so a failed pick is not uploaded.
                            bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                        } catch (IOException e) {
                            e.printStackTrace();
                            bitmap = null;
                            isImage = false;
                            isCamera = false;
                        }
                        if(bitmap != null)
                        {
                            // The bitmap is written out via Config.getImageUri only to get a name
                            // for the label; save still works from the bitmap field.
                            Uri uri = Config.getImageUri(AddJudgementDetailsActivity.this, bitmap);

                            if(!TextUtils.isEmpty(String.valueOf(uri)))
                            {

                                mFile=new File(uri.toString());
                                String imgName=mFile.getName();
                                mTxtSelectFile.setText(imgName);

                            }
                            else
                                mTxtSelectFile.setText("No File Selected");
                        }
                        else
                            mTxtSelectFile.setText("No File Selected");

                    }
                }

                break;
            case 201:
                if(resultCode==RESULT_OK)
                {
                    if(data != null)
                    {
                        fileType="Camera";
                        // A camera result sets isCamera, which is tested first on save, so it
                        // takes priority over any earlier gallery or document pick.
                        isCamera=true;

                        // The bitmap comes from the "data" extra of the result intent rather than
                        // from a file.
                        bitmap = (Bitmap) data.getExtras().get("data");
                        if(bitmap != null)
                        {
                            Uri uri = Config.getImageUri(AddJudgementDetailsActivity.this, bitmap);
                            if(!TextUtils.isEmpty(String.valueOf(uri)))
                            {
                                mFile=new File(uri.toString());
                                String imgName=mFile.getName();
                                mTxtSelectFile.setText(imgName);
                            }
                            else
                                mTxtSelectFile.setText("No File Selected");
                        }
                        else
                            mTxtSelectFile.setText("No File Selected");
                    }
                }
                break;
        }
    }



    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear uses the same zero-based numbering as Calendar.MONTH, so it is stored
        // unchanged.
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // calendarDate keeps day and time of day to the minute; parsing it back with the same
        // pattern drops seconds and milliseconds before the date is shown as dd-MM-yyyy, while the
        // request sends the longer text.
        calendarDate= DateFormatter.getCurrentDateTime("MMM dd yyyy h:mma", mCalendar.getTimeInMillis(), null, -1);
        long timeInMilliseconds=TimeUtils.getTimeInMillis(calendarDate,"MMM dd yyyy h:mma");
        mEdtOrderDate.setText(TimeUtils.getDateTimeMilliseconds(timeInMilliseconds,"dd-MM-yyyy"));


    }
    public void addJudgementDetail()
    {
        // Builds the save request; JudgmentDetailId is -1 for a new entry and the stored id when
        // editing, and FileSize is 0 unless an upload ran in this save.
        JsonObject request=new JsonObject();
        request.addProperty("Bench",mEdtBench.getText().toString());
        request.addProperty("CaseId",caseId);
        request.addProperty("DBCon", PrefUtils.getDbCon(this));
        request.addProperty("JudgementOrderLink",fileName);
        request.addProperty("JudgmentDetailId",judgementDetailId);
        request.addProperty("OrderDate",calendarDate);
        request.addProperty("OrderTypeId",orderId);
        request.addProperty("FileSize",fileSize);
        ApiUtils apiUtils=new ApiUtils();
        // Both the first save and the edit go to the AddJudgmentDetail service; a null result
        // hides the progress dialog and shows nothing more.
        apiUtils.postData(AddJudgementDetailsActivity.this, Config.getServiceUrl(this, "AddJudgmentDetail"), request, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, final JsonObject result) {
                if (result != null) {
                    // Only a "Success" status triggers a full refresh through GetAllData; any
                    // other status shows the server's Message text.
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        GetAllData getData = new GetAllData(AddJudgementDetailsActivity.this);
                        getData.getAllData(AddJudgementDetailsActivity.this, new GetAllData.success() {
                            @Override
                            public void isSuccess(boolean isSuccess, String message, boolean isactive, boolean isOrgBlocked, String option) {
                                AlertDialog.Builder builder;
                                Config.hideProgressBar(AddJudgementDetailsActivity.this, mBar);
                                // When the refresh reports failure, only the progress dialog is
                                // hidden and the screen stays open for another try.
                                if (isSuccess) {
                                    if (!isOrgBlocked) {
                                        if (isactive) {
                                            // Option "3" is the normal path: the caller gets
                                            // RESULT_OK with an IsSuccess extra of "True". Options
                                            // "2" and "1" instead open PaymentActivity or
                                            // ChossePlanListActivity on a cleared task; any other
                                            // option does nothing more.
                                            if (option.equalsIgnoreCase("3")) {
                                                if (isSuccess && message.equalsIgnoreCase("Success")) {
                                                    Config.hideProgressBar(AddJudgementDetailsActivity.this, mBar);
                                                    Intent intent = new Intent();
                                                    intent.putExtra("com.klozer.intent.extra.IsSuccess", "True");
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                } else {
                                                    Config.hideProgressBar(AddJudgementDetailsActivity.this, mBar);
                                                    Snackbar.make(mEdtBench, message, Snackbar.LENGTH_SHORT).show();
                                                }
                                            } else if (option.equalsIgnoreCase("2")) {
                                                Config.hideProgressBar(AddJudgementDetailsActivity.this, mBar);
                                                Intent intent = new Intent(AddJudgementDetailsActivity.this, PaymentActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                finish();
                                            } else if (option.equalsIgnoreCase("1")) {
                                                Config.hideProgressBar(AddJudgementDetailsActivity.this, mBar);
                                                Intent intent = new Intent(AddJudgementDetailsActivity.this, ChossePlanListActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                finish();
                                            }
                                        } else {
                                            Config.hideProgressBar(AddJudgementDetailsActivity.this, mBar);
                                            // Inactive users see the msg_user_deleted dialog,
                                            // which cannot be dismissed by touch and closes the
                                            // screen on Ok.
                                            builder = new AlertDialog.Builder(AddJudgementDetailsActivity.this);
                                            builder.setMessage(getString(R.string.msg_user_deleted)).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    finish();
                                                }
                                            });
                                            builder.create().show();
                                        }
                                    } else {
                                        Config.hideProgressBar(AddJudgementDetailsActivity.this, mBar);
                                        // A blocked organisation gets the same kind of
                                        // non-cancelable dialog with the org_blocked text, also
                                        // ending the screen.
                                        builder = new AlertDialog.Builder(AddJudgementDetailsActivity.this);
                                        builder.setMessage(R.string.org_blocked).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                finish();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                }
                            }
                        });
                    } else {
                        Config.hideProgressBar(AddJudgementDetailsActivity.this, mBar);
                        Snackbar.make(mEdtBench, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(AddJudgementDetailsActivity.this, mBar);
                }
            }
        });
    }
    private void setJudgementDetailData(int caseId,int judgementDetailId)
    {
        try {
            // Columns 2 to 5 read below rely on the order of
            // TblCaseJudgement.CaseJudgement.PROJECTION. Reordering that projection shifts which
            // values fill the order type, bench, date and order file.
            c=cr.query(TblCaseJudgement.BASE_CONTENT_URI, TblCaseJudgement.CaseJudgement.PROJECTION,"JudgementDetailId=? AND CaseId=?",new String[]{String.valueOf(judgementDetailId),String.valueOf(caseId)},null);
            // Only the first matching row is read; with no match every field keeps its current
            // value.
            if(c.moveToNext())
            {
                long timeInMilliseconds=TimeUtils.getTimeInMillis(c.getString(TblCaseJudgement.CaseJudgement.Orderdate),"MMM dd yyyy h:mma");
                // The stored date is parsed and formatted again so calendarDate is resent in the
                // same "MMM dd yyyy h:mma" form that onDateSet produces.
                calendarDate= TimeUtils.getDateTimeMilliseconds(timeInMilliseconds,"MMM dd yyyy h:mma");
                mEdtOrderDate.setText(TimeUtils.getDateTimeMilliseconds(timeInMilliseconds,"dd-MM-yyyy"));
                mEdtBench.setText(c.getString(TblCaseJudgement.CaseJudgement.Bench));
                // Keeping the stored link means an edit without a new attachment resends the
                // existing file name.
                fileName=c.getString(TblCaseJudgement.CaseJudgement.JudgementOrderLink);
                int orderTypeId=c.getInt(TblCaseJudgement.CaseJudgement.OrderTypeId);
                // index stays 0 when the stored order type is not among the loaded items, so the
                // first spinner item is selected; for example, loaded ids 4, 7, 9 and stored id 7
                // give index 1.
                int index=0;
                if(arrSpinner!=null && arrSpinner.size()>0)
                {
                    for(int i=0;i<arrSpinner.size();i++)
                    {
                        if(arrSpinner.get(i).getmId()== orderTypeId)
                        {
                            index=i;
                            break;
                        }
                    }
                }
                mSpinnerOrderType.setSelection(index);
            }
        } catch (Exception e) {
            // Any query or read error is only printed, leaving the form partly filled, and the
            // finally block still closes the cursor.
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    /**
     * Uploads a file to S3 on a background thread with a public-read ACL, under the folder prefix
     * from Config plus the file name, then saves the entry from onPostExecute.
     */
    public class UploadToAmazon extends AsyncTask<String, String, String> {
        Context c;
        File file;
        public UploadToAmazon(Context c, File file) {
            this.c = c;
            this.file = file;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute runs on the UI thread after doInBackground, and saves only when the
            // completion event has set fileName to a non-empty name.
            if (fileName != null && !TextUtils.isEmpty(fileName)) {
                addJudgementDetail();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... strUrl) {
            AmazonS3Client s3Client = new AmazonS3Client(Util.getCredentialProfider(AddJudgementDetailsActivity.this));
            s3Client.putObject(new
                    PutObjectRequest("", Config.getFolderNameTaskActProfile(AddJudgementDetailsActivity.this, "JudgementDetail") + file.getName(), file)
                    .withCannedAcl(CannedAccessControlList.PublicRead)
                    .withGeneralProgressListener(new ProgressListener() {
                        @Override
                        public void progressChanged(ProgressEvent progressEvent) {
                            if (progressEvent.getEventCode() == ProgressEvent.COMPLETED_EVENT_CODE) {
                                // On completion, fileName takes the uploaded file's name, and any
                                // local copy whose fileType is not "File" is deleted, since camera
                                // and gallery files are generated copies.
                                fileName = file.getName();
                                if (!fileType.equalsIgnoreCase("File")) {
                                    if (!TextUtils.isEmpty(file.toString())) {
                                        file.delete();
                                    }
                                }

                            } else if (progressEvent.getEventCode() == ProgressEvent.FAILED_EVENT_CODE) {
                                // On failure the progress dialog is hidden and the message matches
                                // fileType; a fileType with no matching branch shows no message.
                                Config.hideProgressBar(AddJudgementDetailsActivity.this, mBar);
                                if (fileType.equalsIgnoreCase("Video")) {
                                    Snackbar.make(mToolbar, "Error in uploading video , please try again later.", Snackbar.LENGTH_SHORT).show();
                                } else if (fileType.equalsIgnoreCase("Image")) {
                                    Snackbar.make(mToolbar, "Error in uploading image , please try again later.", Snackbar.LENGTH_SHORT).show();
                                } else if (fileType.equalsIgnoreCase("File")) {
                                    Snackbar.make(mToolbar, "Error in uploading file , please try again later.", Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }));
            return fileName;
        }
    }

    public void uploadCommentFileImage(File file) {
        // The size is taken before the upload so the following addJudgementDetail call can send it
        // as FileSize.
        fileSize=Config.getFileSizeinKB(file);
        Config.showProgressBar(this,mBar);
        ApiUtils apiUtils = new ApiUtils();
        // The endpoint is the stored host URL with "Judgement.php" appended.
        String url = PrefUtils.getHostUrl(this) + "Judgement.php";
        apiUtils.uploadImageFile(AddJudgementDetailsActivity.this, url, file, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // The upload counts as successful only when there was no exception and the body is
                // not "Failure"; exceptions and "Failure" both show the server connectivity
                // message.
                if (e == null && !result.equalsIgnoreCase("Failure")) {
                    if (result.contains("Success###")) {
                        // The server name follows the "Success###" marker; a response of
                        // "Success###order12.pdf" gives fileName "order12.pdf", which
                        // addJudgementDetail then sends as JudgementOrderLink.
                        fileName = result.replace("Success###", "");
                        addJudgementDetail();
                    } else {
                        // Any other response only closes the progress dialog, with no message and
                        // no save.
                        if(mBar.isShowing())
                        {
                            mBar.dismiss();
                        }
                    }
                } else {
                    if(mBar.isShowing())
                    {
                        mBar.dismiss();
                    }
                    Snackbar.make(mEdtOrderDate, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }


}
