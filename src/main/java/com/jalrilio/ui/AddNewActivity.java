/*
 * Composes a new activity entry for a case: the user picks a case number, writes a description
 * with mention chips, can pick a date, and can attach either gallery images or one document.
 * onCreate reads the case from intent extras and starts two loaders, one filling case-number
 * suggestions and one filling mention suggestions from the users and groups tied to the case. On
 * create, attachments are uploaded first as multipart HTTP. The names the server returns are
 * collected into arrJsonMedia, and addActivity then posts the JSON entry. Mention ids, attachment
 * lists, counters and the selected date live in fields shared across these callbacks, so each step
 * relies on the ones before it.
 */
package com.jalrilio.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.ThreadAutoComplete;
import com.jalrilio.dataLoader.CaseLoader;
import com.jalrilio.dataLoader.CombineUserGroupLoader;
import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblCaseAssignmentInfo;
import com.jalrilio.db.TblGroup;
import com.jalrilio.objects.ActivityItems;
import com.jalrilio.objects.CaseItems;
import com.jalrilio.objects.TaskItems;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.ContactsCompletionView;
import com.jalrilio.utills.DateFormatter;
import com.jalrilio.utills.FileUtills;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.ResizeImage;
import com.jalrilio.utills.TimeUtils;
import com.jalrilio.utills.Util;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.async.http.body.FilePart;
import com.koushikdutta.async.http.body.Part;
import com.koushikdutta.ion.Ion;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click, date-set and token listener. The create button and the calendar, insert
 * and date texts all route to onClick, the date picker returns through onDateSet, and mention
 * chips report through onTokenAdded and onTokenRemoved.
 */
public class AddNewActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TokenCompleteTextView.TokenListener<ActivityItems> {

    /**
     * Case-number field; its suggestions come from the case loader, and picking one sets mCaseId
     * and reloads the case.
     */
    @BindView(R.id.autoThread)
    MultiAutoCompleteTextView mMultiAutoCompleteView;
    @BindView(R.id.imageViewPreview)
    ImageView mImgPreview;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Shows the picked date as dd-MM-yyyy, the same pattern the txtDateTime click parses back; it
     * stays hidden until onDateSet fills it.
     */
    @BindView(R.id.txtDateTime)
    TextView mTxtDateTime;
    @BindView(R.id.btnCreateActivity)
    Button mBtnAddActivity;
    /**
     * Row of gallery thumbnails; each child's index doubles as the tag its delete cross carries.
     */
    @BindView(R.id.llImage)
    LinearLayout mLayoutImages;

    /**
     * Multipart parts for the image upload, each a FilePart under the form field files[]. The list
     * is replaced on a gallery return and after a successful upload, and appended to when create
     * is tapped.
     */
    ArrayList<Part> arrImages = new ArrayList<>(1);
    ArrayList<File> mArrImages = new ArrayList<>();
    /**
     * Paths of the resized copies, one per decoded gallery image, in thumbnail order; deleted
     * paths are removed from it just before upload.
     */
    ArrayList<String> mArrStringImages = new ArrayList<>();
    @BindView(R.id.txtCalendar)
    TextView mTxtCalendar;
    /**
     * Description field with mention chips; its text becomes Details and its chips drive mUserIds
     * and mGroupIds.
     */
    @BindView(R.id.searchView)
    ContactsCompletionView completionView;
    @BindView(R.id.txtInsert)
    TextView mTxtInsert;
    /**
     * Local id of the chosen case. It is set from the intent, from a suggestion click, or by
     * isValidCase looking up the typed case number, and it is sent as CaseId.
     */
    private int mCaseId;
    private FilteredArrayAdapter mAdapter;
    private DatePickerDialog dpd;
    private String selectedDate = "";
    /**
     * Not read by any shown method; the media list that is actually sent is arrJsonMedia.
     */
    private JsonArray mArrMedia = new JsonArray();
    private Calendar mCalendar = Calendar.getInstance();
    private TimePickerDialog tpd;
    private ContentValues values;
    private ContentResolver cr;
    private String name;
    private String time;
    private File mFile;
    /**
     * Number of thumbnails after the last gallery pick. Deleting a thumbnail only hides it and
     * does not lower this count, so the create check compares it with the size of mArrIndex.
     */
    private int childCount = 0;
    private ProgressDialog mBar;
    /**
     * Thumbnails still visible: set to childCount after a pick and lowered by one on each delete.
     * At zero, create treats the entry as having no images.
     */
    private int totalImages = 0;
    private int uploadedCount = 0, mediaIndex = 0;
    /**
     * "Image" after a gallery pick and "File" after a document pick; it is sent as the FileType of
     * every uploaded media entry.
     */
    private String fileType = "";
    /**
     * Chooses which upload create runs. A gallery return with any image sets isImage and clears
     * isFile; a document pick clears isImage and sets isFile only when the extension is accepted.
     */
    private boolean isImage, isFile;
    /**
     * Resized paths whose thumbnails the user deleted; create strips them from mArrStringImages
     * before building the upload.
     */
    private ArrayList<String> mArrIndex = new ArrayList<>();
    private String activeTill = "";
    private Cursor c = null;
    /**
     * Comma-separated ids of the team members assigned to the case, with its partner
     * mGroupIdsThread holding group ids; both go to the user/group loader through its argument
     * bundle.
     */
    private String mUserIdsThread = "";
    private String mGroupIdsThread = "";
    private String mCaseNumber = "";
    private ThreadAutoComplete adapter;
    private boolean isEditable;
    /**
     * Comma-separated ids of the mentioned users and groups, kept in step with the chips by
     * onTokenAdded and onTokenRemoved and sent as UserIds and GroupIds.
     */
    private String mUserIds = "", mGroupIds = "";
    /**
     * FileType/MediaName objects sent as ListOfActivityMedia; create resets it, and the upload
     * callbacks fill it before addActivity runs.
     */
    private JsonArray arrJsonMedia = new JsonArray();
    /**
     * Holds the intent extras during onCreate, then is reused as the argument bundle for loader 7.
     */
    private Bundle args;
    /**
     * When true, isValidCase accepts without looking up the typed case number.
     */
    private boolean isFromInsideThread;
    /**
     * Attachment size in KB as summed through Config.getFileSizeinKB; sent as FileSize, and stays
     * 0 for text-only entries.
     */
    private double fileSize = 0;
    private String fileName;
    /**
     * Read from the case row's IsResponsible column; when false the entry controls are disabled.
     */
    private boolean isUserResponsible;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_add_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Binding must run before any @BindView field below is touched, or the views are still
        // null.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (null != mToolbar) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        cr = getContentResolver();
        args = getIntent().getExtras();
        // Each extra is optional; when CaseId is absent mCaseId keeps its default 0 for the
        // getCaseData lookup.
        if (null != args) {

            if (args.containsKey("com.klozer.intent.extra.CaseId"))
                mCaseId = args.getInt("com.klozer.intent.extra.CaseId");

            if (args.containsKey("com.klozer.intent.extra.CaseNumber")) {
                mCaseNumber = args.getString("com.klozer.intent.extra.CaseNumber");
                mMultiAutoCompleteView.setText(mCaseNumber);
            }

            if (args.containsKey("com.klozer.intent.extra.IsEditable"))
                isEditable = args.getBoolean("com.klozer.intent.extra.IsEditable");

            if (args.containsKey("com.klozer.intent.extra.IsFromMainCase"))
                isFromInsideThread = getIntent().getExtras().getBoolean("com.klozer.intent.extra.IsFromMainCase");

            // Uses the mCaseId just read. A found row replaces the field text with the stored case
            // number and starts the mention-id gathering.
            getCaseData();

        }

        // Without IsEditable the case field is locked, so the case handed in by the caller cannot
        // be changed.
        if (!isEditable) {
            mMultiAutoCompleteView.setEnabled(false);
            mMultiAutoCompleteView.setClickable(false);
        }

        // Re-applies the case number from the extras, or empty when there was none, over any text
        // getCaseData put there.
        mMultiAutoCompleteView.setText(mCaseNumber);

        values = new ContentValues();
        mBar = new ProgressDialog(this);

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mBtnAddActivity.setOnClickListener(this);

        mTxtCalendar.setOnClickListener(this);
        mTxtInsert.setOnClickListener(this);
        mTxtDateTime.setOnClickListener(this);

        mTxtDateTime.setVisibility(View.GONE);

        mTxtCalendar.setCompoundDrawablesWithIntrinsicBounds(Config.getIconDrawable(this, R.drawable.ic_calendar_blank_black, R.color.colorPrimary, true),
                null, null, null);

        mTxtInsert.setCompoundDrawablesWithIntrinsicBounds(Config.getIconDrawable(this, R.drawable.ic_insert_blank_black, R.color.colorPrimary, true),
                null, null, null);

        setupAutoCompleteAdapter();

        // While a gesture is in the mention field, the parent is asked not to intercept touches,
        // and it gets interception back on ACTION_UP, so the field can scroll its own text inside
        // a scrolling parent. Returning false lets the view still handle the event.
        completionView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.searchView) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        completionView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                return false;
            }
        });

        completionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String detail = completionView.getText().toString();
            }
        });

        // With a case already filled in, focus goes straight to the description.
        if (!TextUtils.isEmpty(mMultiAutoCompleteView.getText().toString())) {
            completionView.requestFocus();
        }

        // Loader 7 builds mention suggestions from the id lists and loader 3 feeds case-number
        // suggestions. initLoader reuses a live loader with the same id, so this bundle only
        // counts on first creation; getCaseAssignmentTeamMemberIds uses restartLoader to push new
        // ids.
        args = new Bundle();
        args.putString("com.klozer.intent.extra.SELECTED_USER_IDS", mUserIdsThread);
        args.putString("com.klozer.intent.extra.SELECTED_GROUP_IDS", mGroupIdsThread);
        getLoaderManager().initLoader(7, args, mLoaderUserGroup);
        getLoaderManager().initLoader(3, null, mCaseLoader);
    }

    /**
     * Wires the case-number field. The adapter starts empty and is filled by the case loader.
     * Choosing a suggestion adopts its id and title and reloads the case through getCaseData.
     * Leaving the field with text that matches no stored case shows a warning.
     */
    private void setupAutoCompleteAdapter() {

        adapter = new ThreadAutoComplete(AddNewActivity.this, R.layout.autocomplete_textview);
        mMultiAutoCompleteView.setAdapter(adapter);
        mMultiAutoCompleteView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                CaseItems item = (CaseItems) adapterView.
                        getItemAtPosition(position);
                // The suggestion's id is narrowed to int to match mCaseId and the CaseId column
                // used in queries.
                mCaseId = (int) item.getmId();
                mCaseNumber = item.getmTitle();
                getCaseData();
            }
        });

        mMultiAutoCompleteView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mMultiAutoCompleteView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Validation runs only on losing focus, and isValidCase also refreshes mCaseId
                // from the typed text when it matches.
                if (!hasFocus && !isValidCase()) {
                    Snackbar.make(mToolbar, R.string.valid_case, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        completionView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (view.getId() == R.id.searchView) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });

        if (!TextUtils.isEmpty(mMultiAutoCompleteView.getText().toString())) {
            completionView.requestFocus();
        }
    }

    /**
     * Handles both attachment pickers: 235 is the document chooser and 222 the album picker, both
     * started from showDialog. A document pick appends to the existing lists, while a gallery
     * return replaces all of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 235) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    mImgPreview.setVisibility(View.GONE);
                    mLayoutImages.setVisibility(View.GONE);
                    isImage = false;
                    fileType = "File";
                    fileName = "";
                    // The path is resolved from the returned content URI; an empty path means no
                    // usable file, and the user is asked to pick again.
                    String path = FileUtills.getPath(AddNewActivity.this, data.getData());
                    Uri uri = data.getData();
                    String type = getContentResolver().getType(uri);
                    if (!TextUtils.isEmpty(path)) {
                        // Accepted types are matched by the extension of the lowercased path.
                        if (FileUtills.hasAcceptedExtension(path)) {

                            mFile = new File(FileUtills.getPath(AddNewActivity.this, data.getData()));
                            isFile = true;
                            name = mFile.getName();
                            // The preview is chosen by substring tests on the whole path, in
                            // order: "pdf" first, then ".jpg" or ".png" decoded as a bitmap, then
                            // a generic document icon.
                            if (mFile.toString().contains("pdf")) {
                                mImgPreview.setImageDrawable(Config.getResourceDrawable(AddNewActivity.this, R.drawable.pdf_file_symbol));
                            } else if (mFile.toString().contains(".jpg") || mFile.toString().contains(".png")) {
                                Bitmap bitmap = BitmapFactory.decodeFile(mFile.getPath());
                                if (null != bitmap) {
                                    mImgPreview.setImageBitmap(bitmap);
                                }
                            } else
                                mImgPreview.setImageDrawable(Config.getResourceDrawable(AddNewActivity.this, R.drawable.doc));

                            mImgPreview.setVisibility(View.VISIBLE);
                            // On create, with isFile set, only mFile is uploaded, through
                            // uploadImage; these list entries do not go into that request.
                            mArrImages.add(mFile);
                            arrImages.add(new FilePart("files[]", mFile));
                        } else {
                            Snackbar.make(mToolbar, "Please select file of type pdf,doc or jpeg.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(mToolbar, "Please select file.", Snackbar.LENGTH_SHORT).show();
                    }

                }
            }
        } else if (requestCode == 222) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Fresh lists make the new gallery pick replace any earlier selection, including
                // earlier deletions.
                arrImages = new ArrayList<>();
                mArrImages = new ArrayList<>();
                mArrStringImages = new ArrayList<>();
                mArrIndex = new ArrayList<>();
                ArrayList<Image> images = data.getParcelableArrayListExtra("images");

                StringBuffer stringBuffer = new StringBuffer();

                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }

                try {
                    // Old thumbnails go before the new ones are added, so child indexes restart at
                    // 0 and match the tags set below.
                    mLayoutImages.removeAllViews();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < images.size(); i++) {

                    isImage = true;
                    isFile = false;
                    fileType = "Image";
                    fileName = "";

                    // Images that fail to decode are skipped entirely: they get no thumbnail, no
                    // resized copy and no path entry.
                    Bitmap bitmap = BitmapFactory.decodeFile(images.get(i).path);
                    if (null != bitmap) {

                        View itemViews = LayoutInflater.from(this).inflate(R.layout.include_layout_gallery, null);
                        ImageView imgThumbnail = (ImageView) itemViews.findViewById(R.id.image_view_1);
                        final ImageView delete = (ImageView) itemViews.findViewById(R.id.imgCross);
                        // The tag is the child index this thumbnail will take: the first added
                        // gets 0, the next 1, and so on. The delete handler matches on it.
                        delete.setTag(mLayoutImages.getChildCount());

                        imgThumbnail.setImageBitmap(bitmap);
                        // ResizeImage writes a resized copy, named with "Activity_" plus the case
                        // id, and returns its path. That copy, not the original, is what gets
                        // uploaded.
                        File resizedFile = new File(new ResizeImage().resizeFile(AddNewActivity.this,
                                "Activity_" + mCaseId, bitmap, true));

                        final String resizedPath = resizedFile.getPath();
                        mFile = new File(resizedPath);

                        // Hides the child whose index equals the tag, records its path in
                        // mArrIndex and lowers totalImages. The view stays in the layout, so the
                        // other tags still equal their indexes. Example: with tags 0, 1 and 2,
                        // deleting tag 1 hides child 1 and takes totalImages from 3 to 2.
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                for (int k = 0; k < childCount; k++) {

                                    if (k == ((Integer) view.getTag()).intValue()) {
                                        mLayoutImages.getChildAt(k).setVisibility(View.GONE);
                                        mArrIndex.add(resizedPath);
                                        totalImages = totalImages - 1;
                                        break;
                                    }

                                }
                            }
                        });
                        mArrStringImages.add(resizedPath);
                        mLayoutImages.addView(itemViews);
                        mLayoutImages.setVisibility(View.VISIBLE);
                        mImgPreview.setVisibility(View.GONE);

                    }
                }
                // Counts only decoded images, since skipped ones added no child.
                childCount = mLayoutImages.getChildCount();
                totalImages = childCount;
            }
        }
    }

    /**
     * Looks up the typed case number in the local case table and, on a match, stores the first
     * row's CaseId in mCaseId as a side effect. It returns false when no row matches or the query
     * throws, and returns true without any lookup when opened from inside a case.
     */
    private boolean isValidCase() {
        if (!isFromInsideThread) {
            try {
                c = cr.query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION,
                        "CaseNumber=?",
                        new String[]{mMultiAutoCompleteView.getText().toString().replaceFirst("\\s+$", "")}, null);
                if (c.moveToNext()) {
                    mCaseId = (int) c.getLong(TblCase.Case.CaseId);
                } else {
                    // c is nulled after closing so the finally block does not close it again.
                    c.close();
                    c = null;
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != c && !c.isClosed()) {
                    c.close();
                }
                c = null;
                return false;
            } finally {
                if (null != c && !c.isClosed()) {
                    c.close();
                }
            }
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        Calendar now = Calendar.getInstance();
        switch (view.getId()) {
            // Reopens the picker at the date currently shown, parsed with the dd-MM-yyyy pattern
            // that onDateSet writes.
            case R.id.txtDateTime: {

                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                Date date = null;
                try {
                    date = dateFormat.parse(mTxtDateTime.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                now.setTime(date);

                dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                        AddNewActivity.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH));
                dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
            break;
            // The picker starts at today, and setMinDate stops days before today from being
            // chosen.
            case R.id.txtCalendar:
                dpd = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                        AddNewActivity.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH));
                dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                dpd.show(getFragmentManager(), "Datepickerdialog");
                dpd.setMinDate(Calendar.getInstance());
                dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            case R.id.btnCreateActivity:
                // Refuses create when the description is empty and no thumbnail remains visible.
                // childCount <= mArrIndex.size() holds when none were picked or all were deleted.
                // Example: 3 picked and 3 deleted gives 3 <= 3, so empty text is refused; with one
                // left, 3 <= 2 fails and an image-only entry goes ahead.
                if (TextUtils.isEmpty(completionView.getText().toString()) && childCount <= mArrIndex.size()) {
                    Snackbar.make(mToolbar, R.string.enter_description, Snackbar.LENGTH_SHORT).show();
                } else if (!isValidCase()) {
                    Snackbar.make(mToolbar, R.string.valid_case, Snackbar.LENGTH_SHORT).show();
                } else {

                    if (NetworkUtils.isNetworkAvailable(AddNewActivity.this)) {
                        Config.showProgressBar(this, mBar);
                        // Starts an empty media list so entries from a failed earlier attempt are
                        // not sent twice.
                        arrJsonMedia = new JsonArray();

                        // When every thumbnail was deleted, the image branch is skipped and the
                        // document or text-only branch decides.
                        if (totalImages == 0)
                            isImage = false;

                        if (isImage) {

                            // Drops each deleted path from the upload list, matching
                            // case-insensitively and removing only the first equal entry per
                            // deleted path.
                            for (int w = 0; w < mArrIndex.size(); w++) {
                                String imgUrl = mArrIndex.get(w);

                                for (int f = 0; f < mArrStringImages.size(); f++) {
                                    if (imgUrl.equalsIgnoreCase(mArrStringImages.get(f))) {
                                        mArrStringImages.remove(f);
                                        break;
                                    }
                                }
                            }

                            // Each kept image is added to mArrImages and to fileSize. Both are
                            // rebuilt here, so a second tap does not repeat earlier files.
                            mArrImages = new ArrayList<>();
                            fileSize = 0;
                            for (int j = 0; j < mArrStringImages.size(); j++) {
                                mArrImages.add(new File(mArrStringImages.get(j)));
                                fileSize = fileSize + Config.getFileSizeinKB(new File(mArrStringImages.get(j)));
                            }

                            for (int i = 0; i < mArrImages.size(); i++)
                                arrImages.add(new FilePart("files[]", mArrImages.get(i)));

                            // addActivity runs from the upload callback once the server has
                            // returned the stored names.
                            uploadImages(arrImages);

                        } else if (isFile) {
                            // A single document is sized and sent on its own; uploadImage calls
                            // addActivity on success.
                            fileSize = Config.getFileSizeinKB(mFile);
                            uploadImage(mFile, "file");
                        } else {
                            // No attachment: type and name are cleared and the entry is posted
                            // straight away with an empty media list.
                            fileName = "";
                            fileType = "";
                            addActivity();
                        }

                    } else {

                        Snackbar.make(mToolbar, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();

                    }

                }

                break;
            case R.id.txtInsert:
                showDialog();
                break;
        }
    }

    public void showDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        LinearLayout layoutCamera = (LinearLayout) dialog.findViewById(R.id.layoutCamera);
        ImageView imgGallery = (ImageView) dialog.findViewById(R.id.imgGallery);
        ImageView imgDocument = (ImageView) dialog.findViewById(R.id.imgFile);
        ImageView imgCamera = (ImageView) dialog.findViewById(R.id.imgCamera);
        TextView txtAlert = (TextView) dialog.findViewById(R.id.txtAlert);

        layoutCamera.setVisibility(View.GONE);
        txtAlert.setText("Choose Options (.pdf, .doc, .png , .jpg)");

        imgDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Intent intentFile;
                intentFile = new Intent(Intent.ACTION_GET_CONTENT);
                intentFile.setType("application/*");
                intentFile.addCategory(Intent.CATEGORY_OPENABLE);

                try {
                    startActivityForResult(Intent.createChooser(intentFile, "Select a file to Upload"), 235);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(AddNewActivity.this, "Please install file manager.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }

        });

        dialog.show();

        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // childCount is the number of thumbnails from the previous pick; when it is above
                // 10, a warning shows and the dialog is dismissed.
                if (childCount <= 10) {
                    Intent intent = new Intent(AddNewActivity.this, AlbumSelectActivity.class);
                    // The "limit" extra caps the album picker at 10 selections per pick.
                    intent.putExtra("limit", 10);
                    startActivityForResult(intent, 222);
                    dialog.dismiss();
                } else {
                    Snackbar.make(mToolbar, "You are not allowed to select more then 10 images.", Snackbar.LENGTH_SHORT).
                            setCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(Snackbar snackbar, int event) {
                                    super.onDismissed(snackbar, event);
                                    dialog.dismiss();
                                }
                            }).show();
                }
                dialog.dismiss();
            }
        });
        dialog.show();


    }

    /**
     * Stores the chosen day in mCalendar, which keeps its current time-of-day fields, and formats
     * it as MMM dd, yyyy into selectedDate. addActivity sends selectedDate as CalenderDate, and it
     * stays empty when no date was picked.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        selectedDate = DateFormatter.getCurrentDateTime("MMM dd, yyyy", mCalendar.getTimeInMillis(), null, -1);

        Date currentDate = new Date();

        SimpleDateFormat indianFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        String currentTimeStd = indianFormat.format(currentDate);

        SimpleDateFormat sourceFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH);
        SimpleDateFormat destFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

        try {
            currentTimeStd = destFormat.format(sourceFormat.parse(currentTimeStd));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);

        try {
            final Date currentTimeDate = sdf.parse(selectedDate);
            Date compareTimeDate = sdf.parse(currentTimeStd);
            // selectedDate is turned into milliseconds and back out in dd-MM-yyyy, the form the
            // txtDateTime click parses.
            long timeInMillis = TimeUtils.getTimeInMillis(selectedDate, "MMM dd, yyyy");
            mTxtDateTime.setText(TimeUtils.getDateTimeMilliseconds(timeInMillis, "dd-MM-yyyy"));
            mTxtDateTime.setVisibility(View.VISIBLE);

        } catch (ParseException e) {
            e.printStackTrace();
        }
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

    /**
     * Home closes the screen; every item is reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    /**
     * Builds and posts the AddActivity JSON from the fields prepared earlier: date, case id,
     * mention ids, file size and the media array the upload callbacks filled. On a Success status
     * it refreshes the case activities through GetAllData and then acts on the account state that
     * call reports; every ending path hides the progress dialog or finishes.
     */
    public void addActivity() {

        String encodeDescri = "";
        String descri = completionView.getText().toString();
        ArrayList<ActivityItems> activityItems = (ArrayList<ActivityItems>) completionView.getObjects();

        // Each "@@@" in the text is replaced, first occurrence first, by " @" plus the name of the
        // next chip in getObjects order. Example: "hi @@@ and @@@" with chips A and B becomes "hi
        // @A  and  @B ".
        for (int i = 0; i < activityItems.size(); i++) {
            descri = descri.replaceFirst("@@@", " @" + activityItems.get(i).getmSenderName() + " ");
        }

        encodeDescri = Config.encodeString(descri);

        final JsonObject jObject = new JsonObject();
        jObject.addProperty("CalenderDate", selectedDate);
        jObject.addProperty("CaseId", mCaseId);
        // The database connection name and user id come from stored preferences.
        jObject.addProperty("DBCon", PrefUtils.getDbCon(this));
        jObject.addProperty("Details", encodeDescri);
        jObject.addProperty("Name", "");
        jObject.addProperty("Userid", PrefUtils.getUserId(AddNewActivity.this));
        jObject.addProperty("GroupIds", mGroupIds);
        jObject.addProperty("UserIds", mUserIds);
        jObject.addProperty("FileSize", fileSize);
        jObject.add("ListOfActivityMedia", arrJsonMedia);

        new ApiUtils().postData(AddNewActivity.this, Config.getServiceUrl(AddNewActivity.this, "AddActivity"),
                jObject, new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // A null result means the request itself failed. A non-Success status
                        // shows the server's Message text.
                        if (null != result) {
                            if (result.get("Status").getAsString().
                                    equalsIgnoreCase("Success")) {
                                // After the refresh, planId "3" with issue "Success" closes the
                                // screen with RESULT_OK carrying the case id. "2" and "1" clear
                                // the task and open the payment or plan-list screen. Any other
                                // value only hides the progress dialog.
                                new GetAllData(AddNewActivity.this).GetCaseActivities(AddNewActivity.this, new GetAllData.success() {
                                    @Override
                                    public void isSuccess(boolean issuccess, String issue, boolean isUserActive, boolean isOrgBlocked, String planId) {
                                        if (issuccess) {
                                            if (!isOrgBlocked) {
                                                if (isUserActive) {
                                                    if (planId.equalsIgnoreCase("3")) {
                                                        if (issuccess && issue.equalsIgnoreCase("Success")) {
                                                            Config.hideProgressBar(AddNewActivity.this, mBar);
                                                            mMultiAutoCompleteView.setText("");
                                                            Intent intent = new Intent();
                                                            intent.putExtra("com.klozer.intent.extra.IsSuccess", "Success");
                                                            intent.putExtra("com.klozer.intent.extra.CaseId", mCaseId);
                                                            setResult(RESULT_OK, intent);
                                                            finish();
                                                        } else {
                                                            Config.hideProgressBar(AddNewActivity.this, mBar);
                                                            Snackbar.make(mMultiAutoCompleteView, issue, Snackbar.LENGTH_SHORT).show();
                                                        }
                                                    } else if (planId.equalsIgnoreCase("2")) {
                                                        Config.hideProgressBar(AddNewActivity.this, mBar);
                                                        Intent intentPayment = new Intent(AddNewActivity.this, PaymentActivity.class);
                                                        intentPayment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intentPayment);
                                                        finish();
                                                    } else if (planId.equalsIgnoreCase("1")) {
                                                        Config.hideProgressBar(AddNewActivity.this, mBar);
                                                        Intent intentPayment = new Intent(AddNewActivity.this, ChossePlanListActivity.class);
                                                        intentPayment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intentPayment);
                                                        finish();
                                                    } else {
                                                        Config.hideProgressBar(AddNewActivity.this, mBar);
                                                    }
                                                } else {
                                                    // An inactive user gets a dialog that cannot be
                                                    // cancelled, and its Ok button closes the screen.
                                                    final AlertDialog.Builder deleteCaseDialog = new AlertDialog.Builder(AddNewActivity.this);
                                                    deleteCaseDialog.setMessage(getString(R.string.msg_user_deleted)).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.cancel();
                                                            finish();
                                                        }
                                                    });
                                                    deleteCaseDialog.create().show();
                                                }

                                            } else {
                                                // A blocked organisation is handled the same way: an
                                                // uncancellable dialog whose Ok button closes the
                                                // screen.
                                                Config.hideProgressBar(AddNewActivity.this, mBar);
                                                final AlertDialog.Builder deleteCaseDialog = new AlertDialog.Builder(AddNewActivity.this);
                                                deleteCaseDialog.setMessage(R.string.org_blocked).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.cancel();
                                                        finish();
                                                    }
                                                });
                                                deleteCaseDialog.create().show();
                                            }
                                        } else {
                                            Config.hideProgressBar(AddNewActivity.this, mBar);
                                            Snackbar.make(mMultiAutoCompleteView, issue, Snackbar.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } else {
                                Config.hideProgressBar(AddNewActivity.this, mBar);
                                Snackbar.make(mMultiAutoCompleteView, result.get("Message").getAsString(),
                                        Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Config.hideProgressBar(AddNewActivity.this, mBar);
                            Snackbar.make(mMultiAutoCompleteView, R.string.server_connectivity_issue,
                                    Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Loads the case row for mCaseId. It shows the stored case number, enables or disables entry
     * by IsResponsible, then gathers the ids for mention suggestions. No row leaves the screen
     * unchanged; exceptions are printed and swallowed. It shares the c field with isValidCase and
     * nulls it on every exit.
     */
    private void getCaseData() {
        cr = getContentResolver();
        try {
            c = cr.query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION, "CaseId=?",
                    new String[]{String.valueOf(mCaseId)}, null);
            if (c.moveToNext()) {
                mMultiAutoCompleteView.setText(c.getString(TblCase.Case.CaseNumber));
                isUserResponsible = (c.getInt(TblCase.Case.IsResponsible) != 0);

                if (!isUserResponsible) {
                    Snackbar.make(mMultiAutoCompleteView, R.string.not_authorize_activity, Snackbar.LENGTH_SHORT).show();
                    disableFiled();
                } else {
                    enableFiled();
                }

                getCaseAssignmentTeamMemberIds();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != c && !c.isClosed()) {
                c.close();
            }
            c = null;
        }
    }

    /**
     * Builds two comma-separated id lists: the team members assigned to mCaseId and every group in
     * the local group table, since the group query has no filter. It then restarts loader 7 so the
     * mention suggestions are rebuilt from them. Example: members 4 and 9 give "4,9" once the
     * trailing comma is cut; no rows give "".
     */
    public void getCaseAssignmentTeamMemberIds() {
        try {
            // The lists are rebuilt for the current case, so picking a case does not append to
            // the ids of the case shown before.
            mUserIdsThread = "";
            mGroupIdsThread = "";

            Cursor caseAssignment = cr.query(TblCaseAssignmentInfo.BASE_CONTENT_URI, TblCaseAssignmentInfo.CaseAssignmentInfo.PROJECTION,
                    "CaseId=?", new String[]{String.valueOf(mCaseId)}, null);
            Cursor tblGroup = cr.query(TblGroup.BASE_CONTENT_URI, TblGroup.Group.PROJECTION, null, null, null);

            while (caseAssignment.moveToNext()) {
                mUserIdsThread = mUserIdsThread + caseAssignment.getInt(TblCaseAssignmentInfo.CaseAssignmentInfo.TeamMemberId) + ",";
            }
            while (tblGroup.moveToNext()) {
                mGroupIdsThread = mGroupIdsThread + tblGroup.getInt(TblGroup.Group.GroupId) + ",";
            }
            caseAssignment.close();
            tblGroup.close();
            if (mUserIdsThread.endsWith(","))
                mUserIdsThread = mUserIdsThread.substring(0, mUserIdsThread.length() - 1);

            if (mGroupIdsThread.endsWith(","))
                mGroupIdsThread = mGroupIdsThread.substring(0, mGroupIdsThread.length() - 1);

            args = new Bundle();
            args.putString("com.klozer.intent.extra.SELECTED_USER_IDS", mUserIdsThread);
            args.putString("com.klozer.intent.extra.SELECTED_GROUP_IDS", mGroupIdsThread);
            getLoaderManager().restartLoader(7, args, mLoaderUserGroup);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTokenAdded(ActivityItems token) {

        String selectedUserGroupId = String.valueOf((int) token.getmId());
        String selectedUserGroupType = token.getmImg();

        if (selectedUserGroupType.equalsIgnoreCase("User")) {
            if (!TextUtils.isEmpty(mUserIds))
                mUserIds = mUserIds.concat("," + selectedUserGroupId);
            else
                mUserIds = mUserIds.concat(selectedUserGroupId);
        } else if (selectedUserGroupType.equalsIgnoreCase("Group")) {
            if (!TextUtils.isEmpty(mGroupIds))
                mGroupIds = mGroupIds.concat("," + selectedUserGroupId);
            else
                mGroupIds = mGroupIds.concat(selectedUserGroupId);
        }

    }

    @Override
    public void onTokenRemoved(ActivityItems token) {
        // tokenautocomplete 2.0.8 reports a removal through this one-argument form only.
        onTokenRemoved(token, null);
    }

    public void onTokenRemoved(ActivityItems token, String tokenText) {
        // Removal drops the first whole id that matches. This keeps the list
        // comma-separated without a stray leading or trailing comma. Example: "3,7,9" minus 7
        // gives "3,9"; "3,7,9" minus 3 gives "7,9"; "9" minus 9 gives "".
        String selectedRemoveUserGroupId = String.valueOf((int) token.getmId());
        String selectedRemoveUserGroupType = token.getmImg();

        if (selectedRemoveUserGroupType.equalsIgnoreCase("User")) {
            mUserIds = removeId(mUserIds, selectedRemoveUserGroupId);
        } else if (selectedRemoveUserGroupType.equalsIgnoreCase("Group")) {
            mGroupIds = removeId(mGroupIds, selectedRemoveUserGroupId);
        }
    }

    /**
     * Splits on commas and rebuilds the list, skipping the first part equal to id and any empty
     * parts. Matching is exact string equality, so removing 7 leaves 17 alone and "3,3" minus 3
     * gives "3". An id that is absent returns the list unchanged.
     */
    private String removeId(String ids, String id) {
        String result = "";
        boolean removed = false;
        for (String part : ids.split(",")) {
            if (!removed && part.equals(id)) {
                removed = true;
            } else if (!TextUtils.isEmpty(part)) {
                result = result.isEmpty() ? part : result + "," + part;
            }
        }
        return result;
    }

    private MultiAutoCompleteTextView.Tokenizer mTokenUser = new MultiAutoCompleteTextView.Tokenizer() {

        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;

            while (i > 0 && text.charAt(i - 1) != '@') {
                i--;
            }
            if (i < 1 || text.charAt(i - 1) != '@') {
                return cursor;
            }
            return i;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            int len = text.length();
            while (i < len) {
                if (text.charAt(i) == ' ') {
                    return i;
                } else {
                    i++;
                }
            }
            return len;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            int i = text.length();

            while (i > 0 && text.charAt(i - 1) == ' ') {
                i--;
            }

            if (i > 0 && text.charAt(i - 1) == ' ') {
                return text;
            } else {
                if (text instanceof Spanned) {
                    SpannableString sp = new SpannableString(text + "");
                    TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                            Object.class, sp, 0);
                    return sp;
                } else {
                    return text + "";
                }
            }
        }

    };

    /**
     * Tokenizer for the case-number field, installed once the case loader returns data. A token
     * starts after the nearest '#' before the cursor, or at the start of the text, and ends at the
     * next space.
     */
    private MultiAutoCompleteTextView.Tokenizer mTokenCase = new MultiAutoCompleteTextView.Tokenizer() {

        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            // The text is prefixed with '#' so a token can start at the very beginning
            int i = cursor + 1;
            text = "" + "#" + text;
            while (i > 0 && text.charAt(i - 1) != '#') {
                i--;
            }
            if (i < 1 || text.charAt(i - 1) != '#') {
                return cursor;
            }
            // i is the index just after the found '#' in the prefixed text, so i - 1 is the same
            // spot in the original. Example: "x #ab" with cursor 5 gives 3, the 'a'; "abc" with
            // cursor 3 reaches only the prefix and gives 0.
            return i - 1;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            int len = text.length();
            while (i < len) {
                if (text.charAt(i) == ' ') {
                    return i;
                } else {
                    i++;
                }
            }
            return len;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            int i = text.length();
            while (i > 0 && text.charAt(i - 1) == ' ') {
                i--;
            }
            if (i > 0 && text.charAt(i - 1) == ' ') {
                return text;
            } else {
                if (text instanceof Spanned) {
                    SpannableString sp = new SpannableString(text + " ");
                    TextUtils.copySpansFrom((Spanned) text, 0, text.length(),
                            Object.class, sp, 0);
                    return sp;
                } else {
                    return text + " ";
                }
            }
        }

    };

    /**
     * Loader callbacks for mention suggestions. onCreateLoader passes the user and group ids from
     * the bundle, or null without a bundle, to CombineUserGroupLoader. onLoadFinished replaces the
     * adapter with a new filtered one over the result.
     */
    private LoaderManager.LoaderCallbacks<List<ActivityItems>> mLoaderUserGroup = new LoaderManager.LoaderCallbacks<List<ActivityItems>>() {
        @Override
        public Loader<List<ActivityItems>> onCreateLoader(int loaderId, Bundle bundle) {

            CombineUserGroupLoader loader = new CombineUserGroupLoader(AddNewActivity.this, "User",
                    null, (null != bundle) ? bundle.getString("com.klozer.intent.extra.SELECTED_USER_IDS") : null,
                    (null != bundle) ? bundle.getString("com.klozer.intent.extra.SELECTED_GROUP_IDS") : null);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<ActivityItems>> listLoader, List<ActivityItems> activityItemses) {
            // The old adapter's items are cleared before it is replaced.
            if (null != mAdapter && mAdapter.getCount() > 0)
                mAdapter.clear();

            mAdapter = new FilteredArrayAdapter<ActivityItems>(AddNewActivity.this,
                    R.layout.person_layout, activityItemses) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Rows reuse a recycled view when given one, and show only the sender name.
                    if (convertView == null) {
                        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        convertView = l.inflate(R.layout.autocomplete_textview, parent, false);
                    }
                    if (null != getItem(position)) {
                        TextView userEmail = (TextView) convertView.findViewById(R.id.textViewAutoComplete);
                        userEmail.setText(getItem(position).getmSenderName());
                    }
                    return convertView;
                }

                @Override
                protected boolean keepObject(ActivityItems value, String mask) {
                    // Suggestions match on a case-insensitive prefix of the sender name: mask "Jo"
                    // keeps "john" but not "Ajo".
                    mask = mask.toLowerCase();
                    return value.getmSenderName().toLowerCase().startsWith(mask);
                }
            };
            completionView.setAdapter(mAdapter);
            // The token listener is attached here, so chips reach onTokenAdded and onTokenRemoved
            // only after the first load finishes.
            completionView.setTokenListener(AddNewActivity.this);
            // Tapping a chip selects it.
            completionView.setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader<List<ActivityItems>> listLoader) {
            mAdapter.clear();
        }

    };

    /**
     * Fills the case suggestions. A null or empty result leaves the adapter empty and the '#'
     * tokenizer unset.
     */
    private LoaderManager.LoaderCallbacks<List<CaseItems>> mCaseLoader = new LoaderManager.LoaderCallbacks<List<CaseItems>>() {
        @Override
        public Loader<List<CaseItems>> onCreateLoader(int loaderId, Bundle bundle) {
            CaseLoader loader = new CaseLoader(AddNewActivity.this);
            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<CaseItems>> listLoader, List<CaseItems> caseItems) {
            if (null != caseItems && caseItems.size() != 0) {
                // The loaded list is added to the existing adapter, then re-set on the field along
                // with mTokenCase.
                adapter.addAllData((ArrayList) caseItems);
                mMultiAutoCompleteView.setAdapter(adapter);
                mMultiAutoCompleteView.setTokenizer(mTokenCase);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<CaseItems>> listLoader) {
            adapter.clear();
        }

    };

    /**
     * Toggles the four controls used to write and submit an entry; the case field is left alone,
     * so when it is editable another case can still be chosen.
     */
    public void enableFiled() {
        completionView.setEnabled(true);
        mTxtCalendar.setEnabled(true);
        mTxtInsert.setEnabled(true);
        mBtnAddActivity.setEnabled(true);
    }

    public void disableFiled() {
        completionView.setEnabled(false);
        mTxtCalendar.setEnabled(false);
        mTxtInsert.setEnabled(false);
        mBtnAddActivity.setEnabled(false);
    }

    /**
     * Sends every image part in one multipart POST to Activity.php under the stored host, with
     * Code as an extra form field. A reply not containing "failure" counts as success. When it
     * contains "Success.", the text after the "Success.," prefix is split on commas into media
     * names. Example: "Success.,a.jpg,b.jpg" yields entries a.jpg and b.jpg, each tagged with
     * fileType.
     */
    public void uploadImages(List<Part> images) {
        int size = images.size();
        // The field is replaced before the request, so only the passed list is sent; a success
        // reply without "Success." posts the entry with no media.
        arrImages = new ArrayList<Part>(1);
        final String urlHost = PrefUtils.getHostUrl(AddNewActivity.this) + "Activity.php";
        Ion.with(this).load(urlHost).addMultipartParts(images).setMultipartParameter("Code", PrefUtils.
                getCode(AddNewActivity.this)).asString().setCallback(new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {

                if (e == null && !result.contains("failure")) {
                    // The part, file and deleted-path lists are cleared only on success. After a
                    // failure, a second tap on create rebuilds the part and file lists.
                    arrImages = new ArrayList<Part>();
                    mArrImages = new ArrayList<File>();
                    mArrIndex = new ArrayList<String>();
                    int j;
                    String[] strNames = {};

                    if (result.contains("Success.")) {
                        result = result.replace("Success.,", "");
                        strNames = result.split(",");
                    }

                    if (strNames.length > 0)
                        for (j = 0; j < strNames.length; j++) {
                            JsonObject newObject = new JsonObject();
                            newObject.addProperty("FileType", fileType);
                            newObject.addProperty("MediaName", strNames[j]);
                            arrJsonMedia.add(newObject);
                        }

                    addActivity();

                } else {
                    Config.hideProgressBar(AddNewActivity.this, mBar);
                    Snackbar.make(mToolbar, "Error in uploading image , please try again later.", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts one document through ApiUtils.uploadImageFile to ActivityFile.php. The reply must
     * differ from "Failure", in any case, and contain "Success###"; the rest of the reply is the
     * stored name. Example: "Success###report.pdf" gives MediaName report.pdf.
     */
    public void uploadImage(final File file, String fileType) {
        Config.showProgressBar(this, mBar);
        final String urlHost = PrefUtils.getHostUrl(this) + "ActivityFile.php";
        new ApiUtils().uploadImageFile(this, urlHost, file, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                if (e == null && !result.equalsIgnoreCase("Failure")) {
                    if (result.contains("Success###")) {
                        fileName = result.replace("Success###", "");
                        JsonObject newObject = new JsonObject();
                        // FileType comes from the activity's field, "File" after a document pick,
                        // not from the method's fileType parameter.
                        newObject.addProperty("FileType", AddNewActivity.this.fileType);
                        newObject.addProperty("MediaName", fileName);
                        arrJsonMedia.add(newObject);

                        addActivity();
                    } else {
                        // A reply that is not "Failure" but lacks the "Success###" marker is
                        // treated as a failed upload.
                        Config.hideProgressBar(AddNewActivity.this, mBar);
                        Snackbar.make(mToolbar, "Error in uploading image , please try again later.", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(AddNewActivity.this, mBar);
                    Snackbar.make(mToolbar, "Error in uploading image , please try again later.", Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    public class UploadToAmazonImageFile extends AsyncTask<String, String, String> {
        Context context;
        ArrayList<File> params;
        File file;
        String fileName;
        String type;


        public UploadToAmazonImageFile(Context context, ArrayList<File> params, File file, String type) {
            this.context = context;
            this.params = params;
            this.file = file;
            this.type = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Config.showProgressBar(AddNewActivity.this, mBar);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (null != fileName && !TextUtils.isEmpty(fileName)) {
                addActivity();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... strings) {
            arrJsonMedia = new JsonArray();
            int size = params.size();
            if (size > 0) {
                for (int k = 0; k < size; k++) {
                    file = params.get(k);
                    fileName = file.getName();
                    AmazonS3Client s3 = new AmazonS3Client(Util.getCredentialProfider(AddNewActivity.this));
                    PutObjectRequest por = new PutObjectRequest("", Config.getFolderNameTaskActProfile(AddNewActivity.this, "Activity") + params.get(k).getName(), file);
                    por.withCannedAcl(CannedAccessControlList.PublicRead);
                    por.withGeneralProgressListener(new ProgressListener() {
                        @Override
                        public void progressChanged(ProgressEvent progressEvent) {
                            if (progressEvent.getEventCode() == ProgressEvent.COMPLETED_EVENT_CODE) {
                                File detetFile = new File(Environment.getExternalStorageDirectory().getPath(), "Jalrilio" + file.getName());
                                if (AddNewActivity.this.fileType.equalsIgnoreCase("Image") && detetFile.exists()) {
                                    detetFile.delete();
                                }
                                AddNewActivity.this.uploadedCount = AddNewActivity.this.uploadedCount + 1;

                                JsonObject newObject = new JsonObject();
                                newObject.addProperty("FileType", type);
                                // mediaIndex is the activity's counter and indexes params once per
                                // matching progress event, independently of the loop's k.
                                file = params.get(mediaIndex);
                                fileName = file.getName();
                                newObject.addProperty("MediaName", fileName);
                                arrJsonMedia.add(newObject);
                                mediaIndex = mediaIndex + 1;

                            } else if (progressEvent.getEventCode() == ProgressEvent.FAILED_EVENT_CODE) {
                                Config.hideProgressBar(AddNewActivity.this, mBar);
                                Snackbar.make(mToolbar, getString(R.string.server_connectivity_issue),
                                        Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                    s3.putObject(por);
                }
            }
            return fileName;
        }
    }
}
