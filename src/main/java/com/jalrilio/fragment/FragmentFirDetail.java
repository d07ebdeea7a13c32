/*
 * Shows the FIR record for one case, read from a local content provider, and saves edits to a web
 * service. onCreateView reads the CaseId and IsResponsible arguments, locks the form and loads the
 * first matching row through getCaseFirDetail. The Edit action, shown only to a responsible user,
 * unlocks the form. Save validates the fields, first uploads any picked camera photo, gallery
 * image or document to get a server file name, then posts the whole record through
 * addUpdateFirDetail. On success it refreshes app data through GetAllData, reloads the row and
 * locks the form again; firId, fileName, calendarDate and the pick flags carry state between these
 * steps.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.db.TblFirDetail;
import com.jalrilio.ui.WebViewActivityNew;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DateFormatter;
import com.jalrilio.utills.DownloadImage;
import com.jalrilio.utills.FileUtills;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.ImageSlideActivtiy;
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
 * A simple {@link Fragment} subclass.
 */
public class FragmentFirDetail extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    public static String FRAG_TAG = "Fragment_Fir_Detail";
    @BindView(R.id.edtDistrictName)
    EditText mEdtDistrictName;
    @BindView(R.id.edtFirNo)
    EditText mEdtFirNo;
    @BindView(R.id.edtPoliceStation)
    EditText mEdtPoliceStation;
    @BindView(R.id.edtSection)
    EditText mEdtSection;
    /**
     * A TextView rather than an EditText: its text is set only by getCaseFirDetail or onDateSet in
     * dd-MM-yyyy form, and tapping it opens the date picker.
     */
    @BindView(R.id.edtFirDate)
    TextView mEdtFirDate;
    @BindView(R.id.edtInvestigationOff)
    EditText mEdtInvestigationOfficer;
    @BindView(R.id.edtPlaceOfIncidence)
    EditText mEdtPlaceofIncidence;
    @BindView(R.id.btnBrowse)
    Button mBtnBrowse;
    @BindView(R.id.layout_save)
    RelativeLayout mLayoutSave;
    @BindView(R.id.txtSave)
    TextView mTxtSave;
    @BindView(R.id.txtCancel)
    TextView mTxtCancel;
    /**
     * Enabled and disabled together with the Browse button, so both follow the read-only or edit
     * state.
     */
    @BindView(R.id.layoutDocuments)
    LinearLayout mLayoutBrowse;
    @BindView(R.id.txtSelectFile)
    TextView mTxtSelectFile;
    /**
     * Bound to btnView; it is made visible only when the loaded row has a non-empty file name, and
     * a tap opens that document through viewDoc.
     */
    @BindView(R.id.btnView)
    TextView mTxtView;
    private ProgressDialog mBar;
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * True while the form is in edit mode. Cancel or a successful save sets it back to false, and
     * the Edit button acts only while it is false.
     */
    private boolean isMenuClick = false;
    private ContentResolver cr;
    /**
     * Held only for the duration of getCaseFirDetail; its finally block closes it and sets it back
     * to null.
     */
    private Cursor c = null;
    /**
     * Stays 0 when the argument is missing, in which case no row is loaded but the value is still
     * posted on save.
     */
    private int caseId;
    /**
     * Set from the loaded row and posted as FIRId; it stays -1 when no row exists for the case.
     */
    private int firId = -1;
    /**
     * Server-side document name: loaded from the row, replaced by the name in the upload response,
     * posted as Document, and appended to the host URL by viewDoc.
     */
    private String fileName = "";
    private String fileType = "";
    private Bundle args;
    /**
     * Each flag is set on a successful pick and cleared once the upload has returned the document
     * name. On a save the first true one, in the order camera, image, file, decides what is uploaded.
     */
    private boolean isCamera, isImage, isFile;
    /**
     * Image from a camera or gallery pick; on save it is written out as a resized file, and that
     * file is what gets uploaded.
     */
    private Bitmap bitmap = null;
    /**
     * For file picks this is the file that gets uploaded; for camera and gallery picks it is only
     * used to show a name.
     */
    private File mFile;
    /**
     * Date kept in the "MMM dd yyyy h:mma" pattern, which is the form posted as FIRDate; only the
     * label shows it as dd-MM-yyyy.
     */
    private String calendarDate;
    private ContentValues values;
    /**
     * Size in KB of the file last prepared for upload and posted as FileSize; it is not reset
     * between saves.
     */
    private double fileSize = 0.0;
    /**
     * Decides whether the Edit action is visible; it stays false when the argument is absent.
     */
    private boolean isResponsible;


    public FragmentFirDetail() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fir_detail, container, false);

        // Each new view starts in read-only mode, even if the previous view was being edited.
        isMenuClick = false;
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // One dialog per view, shown and hidden by the save, upload and post steps in turn.
        mBar = new ProgressDialog(getActivity());
        cr = getActivity().getContentResolver();
        values = new ContentValues();

        args = new Bundle();
        mTxtView.setOnClickListener(this);
        mTxtView.setVisibility(View.GONE);
        // getArguments replaces the empty bundle and may be null, which leaves caseId at 0 and
        // isResponsible at false.
        args = getArguments();
        if (args != null) {
            if (args.containsKey("com.klozer.intent.extra.CaseId"))
                caseId = args.getInt("com.klozer.intent.extra.CaseId");

            if(args.containsKey("com.klozer.intent.extra.IsResponsible")){
                isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
            }
        }

        // Locks every field and hides the save bar before any data is loaded.
        setupEditTextEnabled(getActivity(), isMenuClick);
        mEdtFirDate.setOnClickListener(this);
        mTxtSave.setOnClickListener(this);
        mBtnBrowse.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);

        // A caseId of 0 means no case was passed, so the form stays empty.
        if (caseId != 0) {
            getCaseFirDetail(caseId);
        }

        return view;
    }


    /**
     * Builds the document URL from host, code, the FIRDocument folder and fileName, then picks a
     * viewer using substring tests on the whole URL. pdf, doc and docx names go to an external
     * viewer, jpeg and png go to ImageSlideActivtiy as a one-item list, and any other name opens
     * in WebViewActivityNew.
     */
    public void viewDoc() {

        String strUrl = PrefUtils.getHostUrl(getActivity()) + PrefUtils.getCode(getActivity()) +
                "/FIRDocument/" + fileName;
        if (strUrl.contains(".pdf") || strUrl.contains(".doc") || strUrl.contains(".docx")) {

            // When no local copy exists, a download is started and the remote URL is opened at
            // once; otherwise the local copy is opened through a content URI.
            if (!Config.isFileExist(fileName)) {
                Bundle bundle = new Bundle();
                bundle.putString("com.klozer.intent.extra.extra_url", strUrl);
                bundle.putString("com.klozer.intent.extra.extra_images", fileName);
                bundle.putString("com.klozer.intent.extra.extra_filetype", "pdf");
                DownloadImage downloadImage = new DownloadImage(getActivity());
                downloadImage.DownloadFile(bundle);

                Intent target = new Intent(Intent.ACTION_VIEW);
                // A .docx name also contains ".doc", so both Word types take this branch with the
                // msword MIME type.
                if (strUrl.contains(".doc") || strUrl.contains(".docx")) {
                    target.setDataAndType(Uri.parse(strUrl), "application/msword");
                } else if (strUrl.contains(".pdf")) {
                    // A URL containing an encoded space is opened through the docs.google.com
                    // viewer as an HTML page instead of being handed to a PDF app.
                    if (strUrl.contains("%20")) {
                        target.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + strUrl), "text/html");
                    } else {
                        target.setDataAndType(Uri.parse(strUrl), "application/pdf");
                    }

                }

                target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                PackageManager packageManager = getActivity().getPackageManager();
                // startActivity would throw when no app can handle the intent, so the handlers are
                // checked first and a Snackbar is shown when there are none.
                List<ResolveInfo> lstInfo = packageManager.queryIntentActivities(target, 0);
                if (lstInfo.size() > 0) {
                    startActivity(target);
                } else {
                    Snackbar.make(mTxtView, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                }

            } else {

                Intent target = new Intent(Intent.ACTION_VIEW);
                if (strUrl.contains(".doc") || strUrl.contains(".docx")) {
                    target.setDataAndType(Config.getLocalFileUri(getActivity(), fileName), "application/msword");
                } else if (strUrl.contains(".pdf")) {
                    if (strUrl.contains("%20")) {
                        target.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + strUrl), "text/html");
                    } else {
                        target.setDataAndType(Config.getLocalFileUri(getActivity(), fileName), "application/pdf");
                    }
                }

                // The read grant lets the external viewer open the local content URI returned by
                // Config.getLocalFileUri.
                target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                PackageManager packageManager = getActivity().getPackageManager();
                List<ResolveInfo> lstInfo = packageManager.queryIntentActivities(target, 0);
                if (lstInfo.size() > 0) {
                    startActivity(target);
                } else {
                    Snackbar.make(mTxtView, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                }

            }
        } else if (strUrl.contains(".jpeg") || strUrl.contains(".png")) {
            ArrayList<String> strImages = new ArrayList<>();
            strImages.add(strUrl);
            Intent intent = new Intent(getActivity(), ImageSlideActivtiy.class);
            intent.putStringArrayListExtra("com.klozer.intent.extra.extra_images", strImages);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), WebViewActivityNew.class);
            intent.putExtra("com.klozer.intent.extra.extra_url", strUrl);
            startActivity(intent);
        }
    }

    /*On options Item*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The Edit item gets a custom action view, so its taps reach the listener attached here
        // rather than onOptionsItemSelected.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.fragment_menu_edit, menu);
        final MenuItem menuEdit = menu.findItem(R.id.action_edit);

        // Only a user passed in as responsible can see the Edit action and so reach edit mode.
        if(isResponsible){
            menuEdit.setVisible(true);
        }else{
            menuEdit.setVisible(false);
        }

        MenuItemCompat.setActionView(menuEdit, R.layout.custom_edit_button);
        RelativeLayout rl = (RelativeLayout) MenuItemCompat.getActionView(menuEdit);
        final TextView txtEdit = (TextView) rl.findViewById(R.id.edit);
        // Looks up the same action view and TextView again; editButton and txtEdit are the same
        // view.
        RelativeLayout v = (RelativeLayout) MenuItemCompat.getActionView(menu.findItem(R.id.action_edit));
        TextView editButton = (TextView) v.findViewById(R.id.edit);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap enables the fields and colours the button; further taps do nothing
                // until Cancel or a successful save clears isMenuClick.
                if (!isMenuClick) {
                    isMenuClick = true;
                    mEdtFirNo.requestFocus();
                    setupEditTextEnabled(getActivity(), isMenuClick);

                    txtEdit.setTextColor(Config.getResourceColor(getActivity(), android.R.color.white));
                    txtEdit.setBackgroundColor(Config.getResourceColor(getActivity(), R.color.colorPrimary));

                }

            }
        });

    }

    /**
     * Every item is reported as handled, and nothing here depends on which item it was.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        item.getItemId();

        return true;
    }

    /**
     * Switches the save bar and every input, including the Browse layout and button, between
     * read-only and editable in one step.
     */
    private void setupEditTextEnabled(Context context, boolean isClick) {
        if (isClick == false) {
            mLayoutSave.setVisibility(View.GONE);
            mEdtFirNo.setEnabled(false);
            mEdtPoliceStation.setEnabled(false);
            mEdtSection.setEnabled(false);
            mEdtDistrictName.setEnabled(false);
            mEdtFirDate.setEnabled(false);
            mEdtInvestigationOfficer.setEnabled(false);
            mEdtPlaceofIncidence.setEnabled(false);
            mEdtDistrictName.setEnabled(false);
            mLayoutBrowse.setEnabled(false);
            mBtnBrowse.setEnabled(false);
        } else {
            mLayoutSave.setVisibility(View.VISIBLE);
            mEdtFirNo.setEnabled(true);
            mEdtPoliceStation.setEnabled(true);
            mEdtSection.setEnabled(true);
            mEdtDistrictName.setEnabled(true);
            mEdtFirDate.setEnabled(true);
            mEdtInvestigationOfficer.setEnabled(true);
            mEdtPlaceofIncidence.setEnabled(true);
            mEdtDistrictName.setEnabled(true);
            mLayoutBrowse.setEnabled(true);
            mBtnBrowse.setEnabled(true);
        }
    }

    /**
     * Queries TblFirDetail for the case and reads only the first row, using the column indices in
     * the PROJECTION constants. If no row matches, the fields keep their current text. Any
     * exception, such as a null cursor, is printed and swallowed, and the finally block always
     * releases the cursor.
     */
    public void getCaseFirDetail(int newCaseId) {
        try {
            c = cr.query(TblFirDetail.BASE_CONTENT_URI,
                    TblFirDetail.FirDetail.PROJECTION,
                    "CaseId=?",
                    new String[]{String.valueOf(newCaseId)}, null);

            if (c.moveToNext()) {
                firId = c.getInt(TblFirDetail.FirDetail.FirId);
                mEdtFirNo.setText(c.getString(TblFirDetail.FirDetail.FirNumber));
                mEdtPoliceStation.setText(c.getString(TblFirDetail.FirDetail.PoliceStation));
                mEdtInvestigationOfficer.setText(c.getString(TblFirDetail.FirDetail.InvestigationOfficer));
                mEdtPlaceofIncidence.setText(c.getString(TblFirDetail.FirDetail.PlaceOfIncidence));
                mEdtSection.setText(c.getString(TblFirDetail.FirDetail.Section));
                calendarDate = c.getString(TblFirDetail.FirDetail.FirDate);
                // The stored date is parsed with the server pattern and shown as dd-MM-yyyy, while
                // calendarDate keeps the stored form for the next post.
                long date = TimeUtils.getTimeInMillis(calendarDate, "MMM dd yyyy h:mma");
                mEdtFirDate.setText(TimeUtils.getDateTimeMilliseconds(date, "dd-MM-yyyy"));
                mEdtDistrictName.setText(c.getString(TblFirDetail.FirDetail.District));

                fileName = c.getString(TblFirDetail.FirDetail.FileName);
                if (!TextUtils.isEmpty(fileName)) {
                    mTxtView.setVisibility(View.VISIBLE);
                } else {
                    mTxtView.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
                c = null;
            } else {
                c = null;
            }
        }
    }

    /**
     * On date Selected
     *
     * @param view
     * @param year
     * @param month
     * @param day
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        // The month value is zero-based, as Calendar expects. Only the date fields change, so the
        // time part of mCalendar is still the time at which the fragment was created.
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        // The chosen day is formatted into the server pattern for posting, then parsed back to set
        // the dd-MM-yyyy label.
        calendarDate = DateFormatter.getCurrentDateTime("MMM dd yyyy h:mma", mCalendar.getTimeInMillis(),
                null, -1);

        long firDateMillis = TimeUtils.getTimeInMillis(calendarDate, "MMM dd yyyy h:mma");
        mEdtFirDate.setText(TimeUtils.getDateTimeMilliseconds(firDateMillis, "dd-MM-yyyy"));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edtFirDate:
                // The picker always opens on today's date, not on the FIR date already shown.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
                datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
                // The picker is shown through the activity's framework fragment manager rather
                // than this fragment's support manager.
                datePickerDialog.show(getActivity().getFragmentManager(), "Datepickerdialog");
                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;

            // Only returns the form to read-only; edited text stays in the fields. Clearing
            // isMenuClick lets the Edit action switch to edit mode again.
            case R.id.txtCancel:
                isMenuClick = false;
                setupEditTextEnabled(getActivity(), false);
                break;

            case R.id.txtSave:
                // Nothing is sent unless every field passes validation and a network connection
                // exists; the progress dialog stays up until the upload or post callback hides it.
                if (checkValidation()) {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        Config.showProgressBar(getActivity(), mBar);

                        // Camera is checked first, then image, then file, so a camera pick wins
                        // even when another flag is also set. Both image branches write the
                        // current bitmap to a resized file tagged AddFIR, record its size in KB
                        // and upload it.
                        if (isCamera) {
                            ResizeImage resizeImage = new ResizeImage();
                            String resizePath = resizeImage.resizeFile(getActivity(), "AddFIR", bitmap, true);

                            File file = new File(resizePath);
                            fileSize = Config.getFileSizeinKB(file);

                            File newfile = new File(new ResizeImage().resizeFile(getActivity(), "AddFIR", bitmap, true));
                            uploadCommentFileImage(newfile);
                        } else if (isImage) {
                            ResizeImage resizeImage = new ResizeImage();
                            String resizePath = resizeImage.resizeFile(getActivity(), "AddFIR", bitmap, true);

                            File file = new File(resizePath);
                            fileSize = Config.getFileSizeinKB(file);

                            File newfile = new File(new ResizeImage().resizeFile(getActivity(), "AddFIR", bitmap, true));
                            uploadCommentFileImage(newfile);
                        } else if (isFile) {
                            fileSize = Config.getFileSizeinKB(mFile);
                            uploadCommentFileImage(mFile);
                        } else {
                            // With nothing new picked, the record is posted at once with the
                            // fileName that was loaded or previously uploaded.
                            addUpdateFirDetail();
                        }

                    } else {
                        Snackbar.make(mEdtDistrictName, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.btnBrowse:
                showDialog(getActivity());
                break;

            case R.id.btnView:
                viewDoc();
                break;
        }
    }

    /**
     * Builds the record from the current field text plus caseId, firId, fileName, calendarDate and
     * fileSize, and posts it to the AddFIRDetail service. The response is handled in three ways:
     * null means a connectivity problem, a Status other than Success shows the server Message, and
     * Success triggers a full GetAllData refresh before the form is reloaded.
     */
    public void addUpdateFirDetail() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CaseId", caseId);
        jsonObject.addProperty("FIRId", firId);
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(getActivity()));
        jsonObject.addProperty("District", mEdtDistrictName.getText().toString());
        jsonObject.addProperty("Document", fileName);
        jsonObject.addProperty("FIRDate", calendarDate);
        jsonObject.addProperty("FIRNo", mEdtFirNo.getText().toString());
        jsonObject.addProperty("InvestigationOff", mEdtInvestigationOfficer.getText().toString());
        jsonObject.addProperty("PlaceOfIncidence", mEdtPlaceofIncidence.getText().toString());
        jsonObject.addProperty("Section", mEdtSection.getText().toString());
        jsonObject.addProperty("StationName", mEdtPoliceStation.getText().toString());
        jsonObject.addProperty("FileSize", fileSize);

        ApiUtils api = new ApiUtils();
        api.postData(getActivity(), Config.getServiceUrl(getActivity(), "AddFIRDetail"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        GetAllData getAllData = new GetAllData(getActivity());
                        getAllData.getAllData(getActivity(), new GetAllData.success() {
                            @Override
                            public void isSuccess(boolean success, String message, boolean isActive, boolean isBlocked, String stageCovered) {
                                // The refresh result is checked in order: failure, then a blocked
                                // organisation, then an inactive user. The blocked and inactive
                                // cases show a dialog whose Ok button finishes the host activity.
                                if (success) {
                                    if (!isBlocked) {
                                        if (isActive) {
                                            if (success && message.equalsIgnoreCase("Success")) {
                                                // Reloading after the refresh picks up the stored
                                                // firId and fileName, so a later save refers to the
                                                // existing record.
                                                getCaseFirDetail(caseId);
                                                isMenuClick = false;
                                                setupEditTextEnabled(getActivity(), false);
                                                Config.hideProgressBar(getActivity(), mBar);
                                            } else {
                                                Config.hideProgressBar(getActivity(), mBar);
                                                Snackbar.make(mEdtDistrictName, message, Snackbar.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                                            mBuilder.setMessage(getString(R.string.msg_user_deleted))
                                                    .setCancelable(false)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            getActivity().finish();
                                                        }
                                                    });
                                            AlertDialog alert = mBuilder.create();
                                            alert.show();
                                        }
                                    } else {
                                        android.support.v7.app.AlertDialog.Builder mBuilder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                                        mBuilder.setMessage(R.string.org_blocked)
                                                .setCancelable(false)
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        getActivity().finish();
                                                    }
                                                });
                                        android.support.v7.app.AlertDialog alert = mBuilder.create();
                                        alert.show();
                                    }
                                } else {
                                    Config.hideProgressBar(getActivity(), mBar);
                                    Snackbar.make(mEdtDistrictName, message, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        Config.hideProgressBar(getActivity(), mBar);
                        Snackbar.make(mEdtDistrictName, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(getActivity(), mBar);
                    Snackbar.make(mEdtDistrictName, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * --- Check Validation ---
     */
    public boolean checkValidation() {
        // Checks the fields in a fixed order: FIR number, police station, officer, place, section,
        // date, district. It stops at the first empty one and anchors that field's message on the
        // date label. For example, a filled FIR number with an empty police station returns false
        // with "Please enter police station." TextUtils.isEmpty does not trim, so text made only
        // of spaces passes.
        boolean isValid = false;
        if (!TextUtils.isEmpty(mEdtFirNo.getText().toString())) {
            if (!TextUtils.isEmpty(mEdtPoliceStation.getText().toString())) {
                if (!TextUtils.isEmpty(mEdtInvestigationOfficer.getText().toString())) {
                    if (!TextUtils.isEmpty(mEdtPlaceofIncidence.getText().toString())) {
                        if (!TextUtils.isEmpty(mEdtSection.getText().toString())) {
                            if (!TextUtils.isEmpty(mEdtFirDate.getText().toString())) {
                                if (!TextUtils.isEmpty(mEdtDistrictName.getText().toString())) {
                                    isValid = true;
                                } else {
                                    Snackbar.make(mEdtFirDate, "Please enter district name.", Snackbar.LENGTH_SHORT).show();
                                }
                            } else {
                                Snackbar.make(mEdtFirDate, "Please enter FIR date.", Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Snackbar.make(mEdtFirDate, "Please enter section.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(mEdtFirDate, "Please enter place of incidence.", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mEdtFirDate, "Please enter investigation officer name.", Snackbar.LENGTH_SHORT).show();
                }
            } else {
                Snackbar.make(mEdtFirDate, "Please enter police station.", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            Snackbar.make(mEdtFirDate, "Please enter FIR number.", Snackbar.LENGTH_SHORT).show();
        }

        return isValid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request codes match those in showDialog: 201 for camera, 202 for gallery and 203 for
        // a file.
        switch (requestCode) {
            case 201:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    fileType = "Camera";
                    isCamera = true;
                    // Without an output URI, the camera returns only a small bitmap in the "data"
                    // extra, and that bitmap is what gets resized and uploaded.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    if (bitmap != null) {
                        Uri tempUri = Config.getImageUri(getActivity(), bitmap);
                        if (!TextUtils.isEmpty(String.valueOf(tempUri))) {
                            // The file is built from the URI string only to show a name; the
                            // upload on save uses the bitmap.
                            mFile = new File(tempUri.toString());
                            String fileName = mFile.getName();
                            mTxtSelectFile.setText(fileName);
                        } else {
                            mTxtSelectFile.setText("No File Selected");
                        }
                    } else {
                        mTxtSelectFile.setText("No File Selected");
                    }
                }
                break;

            case 202:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    fileType = "Gallery";

                    // If decoding throws, the previous selection is left as it was.
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getActivity().
                                getApplicationContext().getContentResolver(), data.getData());
                        isImage = true;

                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    if (bitmap != null) {
                        Uri tempUri = Config.getImageUri(getActivity(), bitmap);
                        if (!TextUtils.isEmpty(String.valueOf(tempUri))) {
                            mFile = new File(tempUri.toString());
                            String fileName = mFile.getName();
                            mTxtSelectFile.setText(fileName);
                        } else {
                            mTxtSelectFile.setText("No File Selected");
                        }
                    } else {
                        mTxtSelectFile.setText("No File Selected");
                    }
                }
                break;

            case 203:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri selectedImageUri = data.getData();
                    // Only filePath, resolved by FileUtills.getPath from the content URI, decides
                    // the outcome. An empty path shows "No File Selected".
                    File file = new File(selectedImageUri.getPath().toString());
                    String filePath = FileUtills.getPath(getActivity(), data.getData());
                    Uri uri = data.getData();
                    String mimeType = getActivity().getContentResolver().getType(uri);
                    if (!TextUtils.isEmpty(filePath)) {
                        // The type check reads the extension of the lower-cased path.
                        if (FileUtills.hasAcceptedExtension(filePath)) {
                            // Only an accepted file is marked for upload. The field is cleared so
                            // the saved document name can only come from the upload response. The
                            // local fileName declared below shadows it and is used only for display.
                            isFile = true;
                            isCamera = isImage = false;
                            fileName = "";
                            mFile = new File(FileUtills.getPath(getActivity(), data.getData()));
                            String fileName = mFile.getName();
                            mTxtSelectFile.setText(fileName);

                        } else {
                            Snackbar.make(mEdtFirDate, "Please select file of type pdf,doc,png or jpeg.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        mTxtSelectFile.setText("No File Selected");
                        Snackbar.make(mEdtDistrictName, "Please select file.", Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                break;
        }
    }

    /*Multipart upload of the selected FIR document*/
    public void uploadCommentFileImage(File file) {
        // Posts the file to FIRDocument.php on the host, always declaring it as application/pdf
        // whatever its real type. A response such as "Success###abc.pdf" yields the file name
        // "abc.pdf", clears all three pick flags and posts the record. Any other non-Failure reply
        // just hides the progress dialog. An error or "Failure" also shows a connectivity message.
        Config.showProgressBar(getActivity(), mBar);
        ApiUtils api = new ApiUtils();
        api.uploadImageFile(getActivity(), PrefUtils.getHostUrl(getActivity()) + "FIRDocument.php",
                file, "application/pdf", new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        if (e == null && !result.equalsIgnoreCase("Failure")) {
                            if (result.contains("Success###")) {
                                fileName = result.replace("Success###", "");
                                // With the flags cleared, a repeat save after this upload goes
                                // straight to the post and reuses the returned name.
                                isCamera = isImage = isFile = false;
                                addUpdateFirDetail();
                            } else {
                                if (mBar.isShowing()) {
                                    mBar.dismiss();
                                }
                            }
                        } else {
                            if (mBar.isShowing()) {
                                mBar.dismiss();
                            }
                            Snackbar.make(mEdtDistrictName, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /*Lets the user pick a camera photo, a gallery image or a file*/
    private void showDialog(Context context) {

        // A cancellable, untitled dialog; each option starts its picker with its request code and
        // then closes the dialog.
        final Dialog myDialog = new Dialog(context, R.style.AlertDialog);
        myDialog.setCancelable(true);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.layout_dialog);
        ImageView imgGallery = (ImageView) myDialog.findViewById(R.id.imgGallery);
        ImageView imgFile = (ImageView) myDialog.findViewById(R.id.imgFile);
        ImageView imgCamera = (ImageView) myDialog.findViewById(R.id.imgCamera);
        TextView txtAlert = (TextView) myDialog.findViewById(R.id.txtAlert);
        String msgAlert = "Choose Options (.pdf, .doc, .png , .jpg)";
        txtAlert.setText(msgAlert);

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 201);
                myDialog.dismiss();
            }
        });

        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Image"), 202);
                myDialog.dismiss();
            }
        });

        imgFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent target = new Intent(Intent.ACTION_GET_CONTENT);
                // Limits the picker to openable application types; images are chosen through the
                // gallery option instead.
                target.setType("application/*");
                target.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    // If no activity can take the chooser, the ActivityNotFoundException is caught
                    // and a Toast asks for a file manager.
                    startActivityForResult(Intent.createChooser(target, "Select a File to Upload"), 203);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getActivity(), "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                }
                myDialog.dismiss();
            }
        });

        myDialog.show();
    }

}
