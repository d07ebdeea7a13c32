/*
 * Shows one parent comment, either a task comment or an activity comment depending on a stored
 * preference, together with its replies, and lets the user post a reply as text, an image, or a
 * document. onCreate fills the header from intent extras and then from the parent row in the
 * content provider, and starts a loader that fills the reply list. A DataObserver restarts that
 * loader whenever either sub-comment table changes. Picked attachments are recorded in shared
 * fields (bitmap, mFile and the isGallery/isCamera/isFile flags) by onActivityResult. On submit,
 * uploadCommentFileImage sends any attachment and stores the returned file name, then calls
 * addSubComment, which posts the JSON reply. After a successful post a full data sync runs, and
 * only then are the form and the list refreshed.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.SubCommentAdapter;
import com.jalrilio.dataLoader.TaskCommentsLoader;
import com.jalrilio.db.TblActivityComment;
import com.jalrilio.db.TblActivitySubComment;
import com.jalrilio.db.TblTaskComment;
import com.jalrilio.db.TblTaskSubComment;
import com.jalrilio.objects.ActivityItems;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.CircleImageView;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.CustomDialog;
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.DownloadImage;
import com.jalrilio.utills.FileUtills;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.ImageSlideActivtiy;
import com.jalrilio.utills.InsertDialog;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.ResizeImage;
import com.jalrilio.utills.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Registers itself as the click listener for the insert and submit views, and chains the date
 * picker result into the time picker through the two picker callbacks.
 */
public class ReplyCommentActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.imgSubmit)
    ImageView mImgSubmit;

    @BindView(R.id.imgComment)
    ImageView mImgComment;

    @BindView(R.id.imgSender)
    CircleImageView mImgSender;

    @BindView(R.id.layoutSubmit)
    RelativeLayout mLayoutSubmit;

    /**
     * Replies from the loader are placed here. Its item listener opens images and documents
     * attached to a reply.
     */
    private SubCommentAdapter mAdapterSubComment;

    @BindView(R.id.edtComment)
    EditText mEdtComment;

    @BindView(R.id.recyclerCommentReply)
    RecyclerView mRecyclerCommentReply;

    /**
     * Despite the txt prefix this is an ImageView. Tapping it only constructs a CustomDialog.
     */
    @BindView(R.id.txtInsert)
    ImageView mTxtInsert;

    /**
     * Full-screen preview shown after an image result. The compose bar, the list and the toolbar
     * are hidden while it is visible.
     */
    @BindView(R.id.layoutPreview)
    RelativeLayout mLayoutPreview;

    /**
     * Re-centred horizontally on every layout pass by the listener added in onCreate.
     */
    @BindView(R.id.layoutScroll)
    ScrollView mLayoutScroll;

    @BindView(R.id.txtCancel)
    TextView mTxtCancel;

    @BindView(R.id.txtDone)
    TextView mTxtDone;

    @BindView(R.id.imgPreview)
    ImageView mImgPreview;
    @BindView(R.id.txtDate)
    TextView mTxtDate;

    @BindView(R.id.txtTime)
    TextView mTxtTime;

    @BindView(R.id.txtDetail)
    TextView mTxtDetail;

    @BindView(R.id.txtSenderName)
    TextView mTxtSenderName;

    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    @BindView(R.id.imgFile)
    ImageView mImgFile;

    /**
     * Starts as the intent extras and is then replaced by a bundle that holds only the parent
     * CommentId as an int. That bundle is reused for every loader restart.
     */
    private Bundle args;
    /**
     * Parent comment id. It arrives as a long extra and is narrowed to int. It stays 0 when the
     * extra is missing.
     */
    private int commentId;

    private InsertDialog insert;

    /**
     * Image picked from the camera or gallery result. It is shown in the preview and resized to a
     * file on submit.
     */
    private Bitmap bitmap = null;

    /**
     * Written by the picker callbacks as formatted text, such as "Mar 05, yyyy" and "2:05 PM".
     */
    private String date, time;
    /**
     * Preference value compared case-insensitively with "Task". Any other value, including an
     * empty string, selects activity mode.
     */
    private String isTaskActivity = "";
    private String amazonFolderName = "";

    /**
     * A single progress dialog shared by submit, upload and the post-reply sync. Every failure
     * branch hides it again.
     */
    private ProgressDialog mBar;
    /**
     * Stored name returned by the upload after its "Success###" prefix is removed. It is sent with
     * the reply and cleared to "" after a successful post.
     */
    private String fileName;
    /**
     * Either "Image" or "File", and sent as FileType. It is cleared to "" after a successful post.
     */
    private String fileType;
    private String userPic = "";
    /**
     * Marks which attachment is pending. On submit, gallery or camera wins over isFile, and
     * text-only is used when none is set.
     */
    private boolean isGallery;
    private boolean isCamera;
    private boolean isFile;
    /**
     * Selects the comment tables, the loader id (33 or 23), the upload script and the "/Activity/"
     * or "/Task/" URL folder. Set once in onCreate.
     */
    private boolean isActivity;
    /**
     * Document chosen in the 203 result and uploaded unchanged on submit.
     */
    private File mFile;

    /**
     * Attachment size in KB, set by uploadCommentFileImage just before the upload and read by
     * addSubComment.
     */
    private double fileSize = 0.0D;

    /**
     * Wraps mCommentListner on a Handler created in onCreate. It is registered in onResume and
     * unregistered in onPause, so changes made while paused do not trigger reloads.
     */
    private DataObserver mObserver;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_reply_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any @BindView field below is touched. Until then every bound view is
        // null.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        // setSupportActionBar was just given this toolbar, so getSupportActionBar returns a bar
        // here.
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // The mode must be settled before the parent-row query and the loader init, because both
        // branch on isActivity.
        isTaskActivity = PrefUtils.getTaskActivity(this);

        // For example, "task" or "TASK" gives task mode, while "Activity" or "" gives activity
        // mode.
        if(isTaskActivity.equalsIgnoreCase("Task")){
            amazonFolderName = "Task";
            isActivity = false;
        }else {
            amazonFolderName = "Activity";
            isActivity = true;
        }

        mAdapterSubComment = new SubCommentAdapter(this);
        mAdapterSubComment.setOnItemClickedListener(clickedListener);
        mBar = new ProgressDialog(this);
        mTxtInsert.setOnClickListener(this);
        mImgSubmit.setOnClickListener(this);
        mImgSubmit.setImageDrawable(Config.getIconDrawable(this, R.drawable.ic_submit_blank_black, R.color.colorPrimary, true));

        // The listener is never removed, so after each layout the scroll view jumps to half its
        // child's width. For example, a 1080 px wide child gives scrollTo(540, 0).
        mLayoutScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mLayoutScroll.scrollTo((mLayoutScroll.getChildAt(0).getWidth()) / 2, 0);
            }
        });

        // A Handler built with no arguments uses the looper of the calling thread, here the main
        // thread, so onDataChanged can touch the LoaderManager.
        mObserver = new DataObserver(new Handler(), mCommentListner);

        // Extras give initial header values. When the parent row is found below, its text and time
        // overwrite the comment, date and time set here.
        args = getIntent().getExtras();
        if (args != null){
            if (args.containsKey("com.klozer.intent.extra.CommentId")) {
                // The extra is read as a long and cast to int. Values outside the int range would
                // wrap.
                commentId = (int) args.getLong("com.klozer.intent.extra.CommentId");
            }

            if (args.containsKey("com.klozer.intent.extra.extra_date")) {
                mTxtDate.setText(args.getString("com.klozer.intent.extra.extra_date"));
            }

            if (args.containsKey("com.klozer.intent.extra.extra_time")) {
                mTxtTime.setText(args.getString("com.klozer.intent.extra.extra_time"));
            }

            if (args.containsKey("com.klozer.intent.extra.UserName")) {
                mTxtSenderName.setText(args.getString("com.klozer.intent.extra.UserName"));
            }

            if (args.containsKey("com.klozer.intent.extra.Comment")) {
                mTxtDetail.setText(args.getString("com.klozer.intent.extra.Comment"));
            }

            if (args.containsKey("com.klozer.intent.extra.ExtraPic")) {
                userPic = args.getString("com.klozer.intent.extra.ExtraPic");
            }
        }

        // Any exception here, a null cursor included, is printed and skipped. The header then
        // keeps the values taken from the extras.
        try {
            ContentResolver contentResolver = this.getContentResolver();
            Cursor cursor = null;

            // The two tables use different id columns: ActivityCommentId for activities and
            // CommentId for tasks.
            if(isActivity){
                cursor = contentResolver.query(TblActivityComment.BASE_CONTENT_URI, TblActivityComment.ActivityComments.PROJECTION, "ActivityCommentId=?", new String[]{String.valueOf(commentId)}, null);
            }else {
                cursor = contentResolver.query(TblTaskComment.BASE_CONTENT_URI, TblTaskComment.TaskComment.PROJECTION, "CommentId=?", new String[]{String.valueOf(commentId)}, null);
            }

            // Comment text and send time sit at different column indexes in the two tables
            if (cursor.moveToNext()) {
                if(isActivity){
                    mTxtDetail.setText(cursor.getString(TblActivityComment.ActivityComments.Comment));
                    long sendTime = cursor.getLong(TblActivityComment.ActivityComments.DateCreated);
                    // The doubled quote in the pattern is a literal apostrophe. The output is the
                    // month abbreviation, a two-digit day, an apostrophe and a two-digit year. The
                    // time uses a 12-hour clock with an AM/PM marker.
                    mTxtDate.setText(TimeUtils.getDateTimeMilliseconds(sendTime, "MMM dd'' yy"));
                    mTxtTime.setText(TimeUtils.getDateTimeMilliseconds(sendTime, "h:mm a"));
                }
                else {
                    mTxtDetail.setText(cursor.getString(TblTaskComment.TaskComment.CommentText));
                    long sendTime = cursor.getLong(TblTaskComment.TaskComment.DateCreated);
                    mTxtDate.setText(TimeUtils.getDateTimeMilliseconds(sendTime, "MMM dd'' yy"));
                    mTxtTime.setText(TimeUtils.getDateTimeMilliseconds(sendTime, "h:mm a"));
                }
            }
            // The cursor is closed only on the normal path. If an exception is thrown above, close
            // is skipped.
            cursor.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The avatar URL is the host URL plus "/Uploads/" plus the picture name from the extras.
        // An empty or missing name shows the placeholder drawable instead.
        if (!TextUtils.isEmpty(userPic)) {
            Bundle bundle = new Bundle();

            String mUrl = PrefUtils.getHostUrl(this) + "/Uploads/" + userPic;
            Glide.with(this).load(mUrl).into(mImgSender);
        } else {
            mImgSender.setImageResource(R.drawable.person_image_empty);
        }

        // This replaces the extras bundle. The loader and every later restart read CommentId as an
        // int from this bundle.
        args = new Bundle();
        args.putInt("com.klozer.intent.extra.CommentId", commentId);

        // Loader id 33 is used for activity replies and 23 for task replies. onCreateLoader,
        // mCommentListner and addSubComment all repeat the same pairing, so all four must change
        // together. initLoader reuses an existing loader with the same id instead of reloading.
        if (isActivity) {
            getLoaderManager().initLoader(33, args, mLoaderTaskSubComment);
        }else {
            getLoaderManager().initLoader(23, args, mLoaderTaskSubComment);
        }

        // Pull-to-refresh runs a full GetAllData sync rather than reloading the list directly. The
        // list is refreshed only through the content observer when the sync writes to the
        // sub-comment tables.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetAllData getAllData = new GetAllData(ReplyCommentActivity.this);
                getAllData.getAllData(ReplyCommentActivity.this, new GetAllData.success() {
                    @Override
                    public void isSuccess(boolean isSuccess, String msg, boolean isUserActive, boolean isOrgBlocked, String planId) {

                        // If the sync fails, no branch runs, so the refresh indicator keeps
                        // spinning.
                        if(isSuccess){

                            // A blocked organisation gets a dialog that cannot be dismissed
                            // without closing this screen.
                            if (isOrgBlocked){

                                AlertDialog.Builder builder = new AlertDialog.Builder(ReplyCommentActivity.this);
                                builder.setMessage(R.string.org_blocked)
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                finish();
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            }else {

                                if(isUserActive){

                                    // planId "3" keeps the user here, and both inner branches just
                                    // stop the spinner. "2" and "1" replace the whole task stack
                                    // with the payment screen or the plan screen. Any other value
                                    // leaves the refresh indicator as it is.
                                    if(planId.equalsIgnoreCase("3")){

                                        if(isSuccess && (msg.equalsIgnoreCase("Success") || msg.equalsIgnoreCase("Update")))
                                        {
                                            mSwipeRefresh.setRefreshing(false);

                                        }else {
                                            mSwipeRefresh.setRefreshing(false);
                                        }

                                    }else if(planId.equalsIgnoreCase("2")) {

                                        Config.hideProgressBar(ReplyCommentActivity.this,mBar);
                                        Intent intent = new Intent(ReplyCommentActivity.this, PaymentActivity.class);
                                        // CLEAR_TASK only takes effect together with NEW_TASK.
                                        // Combined, they remove every activity in the task, this
                                        // one included, before the payment screen opens.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();

                                    }else if(planId.equalsIgnoreCase("1")){

                                        Config.hideProgressBar(ReplyCommentActivity.this,mBar);
                                        Intent intent = new Intent(ReplyCommentActivity.this, ChossePlanListActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                }else {

                                    // isUserActive false means the user is reported as removed. The
                                    // dialog cannot be dismissed without closing the screen.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ReplyCommentActivity.this);
                                    builder.setMessage(getString(R.string.msg_user_deleted))
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int id) {
                                                    dialog.cancel();
                                                    finish();
                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on every finished load. It sets the layout manager and the adapter again, then appends
     * the rows. onLoadFinished clears the adapter first, so rows are not duplicated.
     */
    private void setUpRecyclerReplyComments(ArrayList<ActivityItems> arrayList) {
        mRecyclerCommentReply.setHasFixedSize(true);
        mRecyclerCommentReply.setVerticalScrollBarEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ReplyCommentActivity.this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerCommentReply.setLayoutManager(layoutManager);
        mRecyclerCommentReply.setAdapter(mAdapterSubComment);
        mAdapterSubComment.addAll(arrayList);
    }

    @Override
    public void onClick(View v) {

        // onCreate registers this listener only on txtInsert and imgSubmit. The txtCalendar case
        // runs only if that view is wired to this activity elsewhere.
        switch (v.getId()) {
            case R.id.txtInsert:
                // The CustomDialog instance is constructed and not kept. Constructing it is all
                // this branch does.
                CustomDialog dialog = new CustomDialog(this);
                break;
            case R.id.txtCalendar:
                // The date picker opens on today's date. Choosing a date leads to onDateSet, which
                // opens the time picker.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(ReplyCommentActivity.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");

                datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog1) {
                        dialog1.dismiss();
                    }
                });
                break;

            case R.id.imgSubmit:
                // With no network, nothing is uploaded or posted and the typed text and attachment
                // stay in place.
                if(NetworkUtils.isNetworkAvailable(this)) {

                    // The picked bitmap is resized and written to a file under a folder name that
                    // depends on the mode. resizeFile returns a path string, which is then wrapped
                    // in a File and uploaded.
                    if (isGallery || isCamera) {
                        Config.showProgressBar(this, mBar);
                        fileType = "Image";
                        if(isTaskActivity.equalsIgnoreCase("Task")){
                            File file = new File(new ResizeImage().resizeFile(ReplyCommentActivity.this, "SubTaskComment", bitmap, true));
                            uploadCommentFileImage(file);
                        }else {
                            File file = new File(new ResizeImage().resizeFile(ReplyCommentActivity.this, "SubActivityComment", bitmap, true));
                            uploadCommentFileImage(file);
                        }
                    } else if (isFile) {
                        // The chosen document is uploaded as it is. uploadCommentFileImage calls
                        // addSubComment only after the server returns a stored name.
                        Config.showProgressBar(this, mBar);
                        fileType = "File";

                        uploadCommentFileImage(mFile);

                    } else {
                        // Only text-only replies require text. Replies with an attachment are
                        // posted even when the text box is empty.
                        if (!TextUtils.isEmpty(mEdtComment.getText().toString())) {
                            Config.showProgressBar(this, mBar);
                            addSubComment();
                        } else {
                            Snackbar.make(mEdtComment, getString(R.string.enter_comment), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }else {
                    Snackbar.make(mEdtComment, getString(R.string.no_network_connection), Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. For example, monthOfYear 2 and dayOfMonth 5
        // give "3/5/" followed by the year. The MM/dd/yyyy parser accepts single digits, and the
        // result is reformatted as "Mar 05, " followed by the year.
        date = (monthOfYear + 1) + "/" + dayOfMonth + "/" + year;

        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        try {
            Date result = format.parse(date);
            SimpleDateFormat s = new SimpleDateFormat("MMM dd, yyyy");
            date = s.format(result);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The time picker opens on the current hour and minute in 12-hour mode. Its result arrives
        // in onTimeSet.
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(ReplyCommentActivity.this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
        tpd.show(getFragmentManager(), "Timepickerdialog");

        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
        // For example, hourOfDay 14 and minute 5 give "14:5". This parses under "H:mm" and formats
        // under "K:mm a" as "2:05 PM". K counts hours 0 to 11, so 12:30 becomes "0:30 PM".
        time = hourOfDay + ":" + minute;

        SimpleDateFormat sdf = new SimpleDateFormat("H:mm");
        try {
            Date dt = sdf.parse(time);
            SimpleDateFormat sdfs = new SimpleDateFormat("K:mm a");
            time = sdfs.format(dt);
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always returns true, so menu items are reported as handled here. Home finishes the
        // screen.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Row clicks deliver the row's ActivityItems as data. Each case casts it without checking the
     * type.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object data) {
            switch (view.getId()) {

                case R.id.imgComment:
                    ArrayList<String> tempList = new ArrayList<>();
                    if(isActivity) {
                        // The image URL is the host URL immediately followed by the code with no
                        // separator, then the mode folder and the stored file name. The slide
                        // screen receives a one-item list.
                        tempList.add(PrefUtils.getHostUrl(ReplyCommentActivity.this) + PrefUtils.getCode(ReplyCommentActivity.this) + "/Activity/" + ((ActivityItems) data).getmCommentImage());
                    }else {
                        tempList.add(PrefUtils.getHostUrl(ReplyCommentActivity.this) + PrefUtils.getCode(ReplyCommentActivity.this) + "/Task/" + ((ActivityItems) data).getmCommentImage());
                    }

                    Intent intent = new Intent(ReplyCommentActivity.this, ImageSlideActivtiy.class);
                    intent.putStringArrayListExtra("com.klozer.intent.extra.extra_images", tempList);
                    startActivity(intent);

                    break;

                case R.id.imgPdfSymbol:
                    String filePath = "";
                    String fileImagePath = "";

                    ActivityItems listItems = (ActivityItems)data;
                    // When Config.isFileExist reports the name as absent, a download is started
                    // and the remote URL is opened in a viewer at the same moment. Otherwise the
                    // local copy is opened through a content URI.
                    if (!Config.isFileExist(listItems.getmCommentImage())) {

                        if (isActivity) {
                            filePath = PrefUtils.getHostUrl(ReplyCommentActivity.this)+ PrefUtils.getCode(ReplyCommentActivity.this) + "/Activity/" +  listItems.getmCommentImage();
                        } else {
                            filePath = PrefUtils.getHostUrl(ReplyCommentActivity.this) + PrefUtils.getCode(ReplyCommentActivity.this) + "/Task/" + listItems.getmCommentImage();
                        }

                        Bundle bundle = new Bundle();
                        bundle.putString("com.klozer.intent.extra.extra_url", filePath);
                        bundle.putString("com.klozer.intent.extra.extra_images", listItems.getmCommentImage());
                        bundle.putString("com.klozer.intent.extra.extra_filetype", "pdf");
                        // The download receives the URL, the bare file name and the type "pdf",
                        // even for .doc files.
                        new DownloadImage(ReplyCommentActivity.this).DownloadFile(bundle);

                        Intent intentImage = new Intent(Intent.ACTION_VIEW);

                        // The checks are substring checks, so ".doc" also matches ".docx", and a
                        // path with any other extension gets no data or type.
                        if (filePath.contains(".doc") || filePath.contains(".docx")) {
                            intentImage.setDataAndType(Uri.parse(filePath), "application/msword");
                        } else if (filePath.contains(".pdf")) {
                            // A PDF URL containing an encoded space ("%20") is wrapped in an
                            // online viewer URL and opened as text/html. Any other PDF URL is
                            // handed over directly as application/pdf.
                            if (filePath.contains("%20")) {
                                filePath = "http://docs.google.com/viewer?url=" + filePath;
                                intentImage.setDataAndType(Uri.parse(filePath), "text/html");
                            }else {
                                intentImage.setDataAndType(Uri.parse(filePath), "application/pdf");
                            }
                        }
                        // NO_HISTORY keeps the viewer out of the back stack. Returning from the
                        // viewer lands back on this screen.
                        intentImage.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        PackageManager pm = ReplyCommentActivity.this.getPackageManager();
                        // Checking for matching activities first avoids the
                        // ActivityNotFoundException that startActivity throws when no app handles
                        // the type.
                        List<ResolveInfo> activities = pm.queryIntentActivities(intentImage, 0);
                        if (activities.size() > 0) {
                            ReplyCommentActivity.this.startActivity(intentImage);
                        } else {
                            Snackbar.make(mEdtComment, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        // This remote URL is used only for the extension checks and for the "%20"
                        // viewer case. The other cases open the local file URI.
                        fileImagePath = PrefUtils.getHostUrl(ReplyCommentActivity.this) + PrefUtils.getCode(ReplyCommentActivity.this) + (isActivity ? "/Activity/" : "/Task/") + listItems.getmCommentImage();

                        Intent filesIntent = new Intent(Intent.ACTION_VIEW);

                        if (fileImagePath.contains(".doc") || fileImagePath.contains(".docx")) {
                            filesIntent.setDataAndType(Config.getLocalFileUri(ReplyCommentActivity.this, listItems.getmCommentImage()), "application/msword");
                        } else if (fileImagePath.contains(".pdf")) {
                            if (fileImagePath.contains("%20")) {
                                fileImagePath = "http://docs.google.com/viewer?url=" + fileImagePath;
                                filesIntent.setDataAndType(Uri.parse(fileImagePath), "text/html");
                            }else {
                                filesIntent.setDataAndType(Config.getLocalFileUri(ReplyCommentActivity.this, listItems.getmCommentImage()), "application/pdf");
                            }
                        }

                        // The read-URI grant lets the receiving app open the content URI returned
                        // by Config.getLocalFileUri.
                        filesIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        PackageManager mPackageManager = ReplyCommentActivity.this.getPackageManager();
                        List<ResolveInfo> mListResolveInfo = mPackageManager.queryIntentActivities(filesIntent, 0);
                        if (mListResolveInfo.size() > 0) {
                            ReplyCommentActivity.this.startActivity(filesIntent);
                        } else {
                            Snackbar.make(mEdtComment, "There is no application to show this file", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * One callbacks object serves both loader ids. isActivity decides which id and loader
     * arguments are used.
     */
    private LoaderManager.LoaderCallbacks<List<ActivityItems>> mLoaderTaskSubComment = new LoaderManager.LoaderCallbacks<List<ActivityItems>>() {

        @Override
        public void onLoaderReset(Loader<List<ActivityItems>> loader) {
            // When the loader is reset, its data is no longer valid, so the adapter is emptied
            // before that data is released.
            mAdapterSubComment.clear(true);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onLoadFinished(Loader<List<ActivityItems>> loader, List<ActivityItems> data) {

            mAdapterSubComment.clear(true);

            // A null or empty result shows the empty label and leaves the recycler with its
            // cleared adapter. Setup is skipped.
            if (data == null || data.size() == 0) {
                mTxtEmpty.setVisibility(View.VISIBLE);
                return;
            }

            // The unchecked cast assumes the loader returns an ArrayList. Any other List
            // implementation would throw ClassCastException here.
            ArrayList<ActivityItems> arrItemses = (ArrayList<ActivityItems>) data;
            setUpRecyclerReplyComments(arrItemses);

            mTxtEmpty.setVisibility(View.GONE);

        }

        @Override
        public Loader<List<ActivityItems>> onCreateLoader(int loaderId, Bundle loaderArgs) {
            // The loader receives the same id it is registered under, together with the bundle
            // that holds CommentId.
            if (isActivity) {
                return new TaskCommentsLoader(ReplyCommentActivity.this, loaderArgs, 33);
            }else {
                return new TaskCommentsLoader(ReplyCommentActivity.this, loaderArgs, 23);
            }
        }
    };

    private DataObserver.OnDataChangedListener mCommentListner = new DataObserver.OnDataChangedListener() {
        @Override
        public void onDataChanged(Uri uri) {

            // Every change notification from either observed table restarts the loader, whichever
            // URI changed. Restarting discards the old result and queries again with the current
            // args.
            if (isActivity) {
                ReplyCommentActivity.this.getLoaderManager().restartLoader(33, args, mLoaderTaskSubComment);
            }else {
                ReplyCommentActivity.this.getLoaderManager().restartLoader(23, args, mLoaderTaskSubComment);
            }
        }
    };

    /**
     * Posts the reply using the current text and whatever attachment fields the upload left
     * behind. It is called directly for text-only replies and from uploadCommentFileImage after an
     * upload.
     */
    public void addSubComment() {
        JsonObject obj = new JsonObject();

            // The text is passed through Config.encodeString before sending. An empty string is
            // sent as it is when an attachment is posted without text.
            obj.addProperty("Comment", Config.encodeString(mEdtComment.getText().toString()));
            obj.addProperty("DBCon", PrefUtils.getDbCon(this));
            // The server links the reply to its parent through Id together with IsActivity.
            obj.addProperty("Id", commentId);
            obj.addProperty("IsActivity", isActivity);
            obj.addProperty("Location","");
            obj.addProperty("UserId", PrefUtils.getUserId(this));
            // Before any upload or successful post, fileName and fileType are still null. Gson
            // stores a null String property as JSON null.
            obj.addProperty("FileName", fileName);
            obj.addProperty("FileType", fileType);
            obj.addProperty("FileSize", fileSize);


        ApiUtils addTaskUtils = new ApiUtils();
        // The response arrives in onCompleted. A null result is treated as a connectivity failure.
        addTaskUtils.postData(ReplyCommentActivity.this, Config.getServiceUrl(ReplyCommentActivity.this, "AddSubComment"), obj, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result != null) {
                    // A response must contain a Status field. Its value is compared
                    // case-insensitively with "Success".
                    String status = result.get("Status").getAsString();

                    if (status.equalsIgnoreCase("Success")) {

                        // After the server accepts the reply, a full sync runs before the form
                        // resets. The UI is cleared only if that sync succeeds with "Success" or
                        // "Update".
                        GetAllData getAllData = new GetAllData(ReplyCommentActivity.this);
                        getAllData.getAllData(ReplyCommentActivity.this, new GetAllData.success() {
                            @Override
                            public void isSuccess(boolean isSuccess, String msg, boolean isUserActive, boolean isOrgBlocked, String planId) {

                                if(isSuccess){

                                    if (isOrgBlocked){

                                        AlertDialog.Builder builder = new AlertDialog.Builder(ReplyCommentActivity.this);
                                        builder.setMessage(R.string.org_blocked)
                                                .setCancelable(false)
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        finish();
                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }else {
                                        if(isUserActive){

                                            if(isSuccess && (msg.equalsIgnoreCase("Success") || msg.equalsIgnoreCase("Update")))
                                            {
                                                // The bundle is rebuilt with the same CommentId
                                                // before the restart, so the restart does not depend
                                                // on the earlier bundle being unchanged.
                                                Config.hideProgressBar(ReplyCommentActivity.this, mBar);
                                                Snackbar.make(mRecyclerCommentReply, R.string.coment_posted, Snackbar.LENGTH_SHORT).show();
                                                args = new Bundle();
                                                args.putInt("com.klozer.intent.extra.CommentId", commentId);
                                                mEdtComment.setText("");
                                                mImgComment.setVisibility(View.GONE);
                                                mImgFile.setVisibility(View.GONE);
                                                // The posted attachment is dropped, so the next
                                                // reply does not send it again.
                                                isGallery = isCamera = isFile = false;
                                                fileName = "";
                                                fileType = "";

                                                // The explicit restart reloads the list even though
                                                // this activity's observer may also fire for the
                                                // same sync.
                                                if (isActivity) {
                                                    ReplyCommentActivity.this.getLoaderManager().restartLoader(33, args, mLoaderTaskSubComment);
                                                }else {
                                                    ReplyCommentActivity.this.getLoaderManager().restartLoader(23, args, mLoaderTaskSubComment);
                                                }
                                                // Requests the soft keyboard be hidden for this
                                                // window after posting.
                                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                                            }else {
                                                Config.hideProgressBar(ReplyCommentActivity.this, mBar);
                                                Snackbar.make(mRecyclerCommentReply, msg, Snackbar.LENGTH_SHORT).show();
                                            }
                                        }else {

                                            AlertDialog.Builder builder = new AlertDialog.Builder(ReplyCommentActivity.this);
                                            builder.setMessage(getString(R.string.msg_user_deleted))
                                                    .setCancelable(false)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            finish();
                                                        }
                                                    });
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                        }
                                    }
                                } else {
                                    // When the sync fails, only the progress dialog is hidden. No
                                    // message is shown, and the typed text and attachment are left
                                    // in place.
                                    Config.hideProgressBar(ReplyCommentActivity.this, mBar);
                                }
                            }
                        });
                    } else {
                        Config.hideProgressBar(ReplyCommentActivity.this, mBar);
                        // A non-success Status shows the server's Message text. The form is left
                        // unchanged so the user can retry.
                        Snackbar.make(mRecyclerCommentReply, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(ReplyCommentActivity.this, mBar);
                    Snackbar.make(mRecyclerCommentReply, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code writes a different attachment kind. 201 reads a Bitmap from the "data"
        // extra, 202 loads an image from the returned content URI, and 203 accepts a document
        // path.
        switch (requestCode) {
            case 201: {
                if (resultCode == RESULT_OK && data != null) {
                    isCamera = true;
                    // The bitmap is taken from the "data" extra of the result rather than from a
                    // file.
                    bitmap = (Bitmap) data.getExtras().get("data");

                    if (bitmap != null) {

                        isCamera = true;
                        isFile = false;
                        fileType = "Image";

                        // Preview mode hides the compose bar, the list and the toolbar. Done
                        // attaches the bitmap to the compose bar, while Cancel hides the
                        // thumbnail and drops the picked image. The listeners are set again on every result.
                        mLayoutSubmit.setVisibility(View.GONE);
                        mLayoutScroll.setVisibility(View.GONE);
                        mToolbar.setVisibility(View.GONE);
                        mLayoutPreview.setVisibility(View.VISIBLE);
                        mImgPreview.setImageBitmap(bitmap);
                        // These look up the same ids ButterKnife already bound, so they refer to
                        // the same views.
                        mTxtCancel = (TextView) findViewById(R.id.txtCancel);
                        mTxtDone = (TextView) findViewById(R.id.txtDone);
                        mTxtDone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mImgComment.setImageBitmap(bitmap);
                                mImgComment.setVisibility(View.VISIBLE);
                                mLayoutSubmit.setVisibility(View.VISIBLE);
                                mLayoutScroll.setVisibility(View.VISIBLE);
                                mToolbar.setVisibility(View.VISIBLE);
                                mLayoutPreview.setVisibility(View.GONE);
                            }
                        });
                        mTxtCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mImgComment.setVisibility(View.GONE);
                                mLayoutSubmit.setVisibility(View.VISIBLE);
                                mLayoutScroll.setVisibility(View.VISIBLE);
                                mToolbar.setVisibility(View.VISIBLE);
                                mLayoutPreview.setVisibility(View.GONE);
                                isGallery = isCamera = false;
                            }
                        });
                    }
                }
                break;
            }

            case 202: {

                if (resultCode == RESULT_OK && data != null) {
                    // The earlier image attachment and its thumbnails are cleared before the new
                    // image is loaded. isFile is cleared only once the new bitmap has loaded.
                    mImgFile.setVisibility(View.GONE);
                    isGallery = isCamera = false;
                    bitmap = null;
                    mImgComment.setVisibility(View.GONE);

                    try {
                        // getBitmap decodes the full image from the content URI. An IOException is
                        // printed and leaves bitmap null, so no preview opens.
                        bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    if (bitmap != null) {

                        // This follows the same preview flow as the 201 result, but with isGallery
                        // set instead of isCamera.
                        isGallery = true;
                        isFile = false;
                        fileType = "Image";

                        mLayoutSubmit.setVisibility(View.GONE);
                        mLayoutScroll.setVisibility(View.GONE);
                        mToolbar.setVisibility(View.GONE);
                        mLayoutPreview.setVisibility(View.VISIBLE);
                        mImgPreview.setImageBitmap(bitmap);
                        mTxtCancel = (TextView) findViewById(R.id.txtCancel);
                        mTxtDone = (TextView) findViewById(R.id.txtDone);
                        mTxtDone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mImgComment.setImageBitmap(bitmap);
                                mImgComment.setVisibility(View.VISIBLE);
                                mLayoutSubmit.setVisibility(View.VISIBLE);
                                mLayoutScroll.setVisibility(View.VISIBLE);
                                mToolbar.setVisibility(View.VISIBLE);
                                mLayoutPreview.setVisibility(View.GONE);
                            }
                        });
                        mTxtCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                mImgComment.setVisibility(View.GONE);
                                mLayoutSubmit.setVisibility(View.VISIBLE);
                                mLayoutScroll.setVisibility(View.VISIBLE);
                                mToolbar.setVisibility(View.VISIBLE);
                                mLayoutPreview.setVisibility(View.GONE);
                                // Cancel here clears only isGallery. The bitmap stays in the field
                                // but is ignored on submit, because no image flag is set.
                                isGallery = false;

                            }
                        });
                    }
                }
                break;
            }

            case 203: {
                if (resultCode == RESULT_OK && data != null) {
                    // fileType and fileName are reset before validation. A rejected file still
                    // leaves them as "File" and "".
                    fileType = "File";
                    fileName = "";
                    // If the content URI cannot be resolved to a file path, this is empty and the
                    // "Please select file." message is shown.
                    String filePath = FileUtills.getPath(this, data.getData());
                    Uri uri = data.getData();
                    String mimeType = this.getContentResolver().getType(uri);

                    if (!TextUtils.isEmpty(filePath)) {

                        // A file is accepted when its lowercased path ends with one of these
                        // extensions.
                        if (FileUtills.hasAcceptedExtension(filePath)) {
                            isFile = true;
                            isGallery = isCamera = false;
                            fileType = "File";

                            // The path is resolved again from the same URI, which gives the same
                            // file as filePath.
                            mFile = new File(FileUtills.getPath(this, data.getData()));
                            String fl = mFile.getName();
                            mImgFile.setVisibility(View.VISIBLE);

                            // The thumbnail is chosen by substring. "pdf" anywhere in the path
                            // shows the PDF icon, ".jpg" or ".png" decodes the file itself, and
                            // anything else shows the doc icon.
                            if (mFile.toString().contains("pdf")) {
                                mImgFile.setImageDrawable(Config.getResourceDrawable(ReplyCommentActivity.this, R.drawable.pdf_file_symbol));
                            } else if (mFile.toString().contains(".jpg") || mFile.toString().contains(".png")) {
                                // decodeFile returns null for data it cannot decode. In that case
                                // the thumbnail keeps its previous drawable.
                                Bitmap mBitmap = BitmapFactory.decodeFile(mFile.getPath());
                                if (mBitmap != null) {
                                    mImgFile.setImageBitmap(mBitmap);
                                }
                            } else {
                                mImgFile.setImageDrawable(Config.getResourceDrawable(ReplyCommentActivity.this, R.drawable.doc));
                            }
                        } else {
                            Snackbar.make(mToolbar, "Please select file of type pdf,doc,png or jpeg.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(mToolbar, "Please select file.", Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    /**
     * Two-step send: the file goes to the host's upload script first, and the stored name it
     * returns becomes fileName before addSubComment runs. addSubComment reads the fields, so that
     * order must be kept.
     */
    public void uploadCommentFileImage(final File file) {

        // The size is computed before the upload and stored in a field, because addSubComment
        // reads it later from that field.
        fileSize = Config.getFileSizeinKB(file);

        Config.showProgressBar(ReplyCommentActivity.this, mBar);
        ApiUtils lApiUtils = new ApiUtils();
        String mHostUrl = PrefUtils.getHostUrl(this);
        // The script is chosen from isActivity: "ActivityFile.php" for activities and "Task.php"
        // for tasks, appended directly to the host URL.
        lApiUtils.uploadImageFile(this, mHostUrl + (isActivity?"ActivityFile.php":"Task.php"), file, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // e is checked first, so result is not read when the request failed. A literal
                // "Failure" reply is treated the same way.
                if (e != null || result.equalsIgnoreCase("Failure")) {
                    Config.hideProgressBar(ReplyCommentActivity.this, mBar);
                    Snackbar.make(mEdtComment, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                    return;
                } else {
                    if (result.contains("Success###")) {
                        // For example, the reply "Success###abc.jpg" leaves fileName as "abc.jpg".
                        // That name is what the reply and the row's image URL refer to.
                        fileName = result.replace("Success###", "");
                        addSubComment();
                    } else {
                        // Any other reply hides the progress dialog without a message and does not
                        // post the comment.
                        Config.hideProgressBar(ReplyCommentActivity.this, mBar);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mObserver != null){
            // Both sub-comment URIs are watched in either mode, descendants included, because of
            // the true flag. A change in either table reloads this screen's list.
            this.getContentResolver().registerContentObserver(TblTaskSubComment.BASE_CONTENT_URI, true, mObserver);
            this.getContentResolver().registerContentObserver(TblActivitySubComment.BASE_CONTENT_URI, true, mObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mObserver != null){
            // Unregistering the one observer object drops both registrations made in onResume.
            this.getContentResolver().unregisterContentObserver(mObserver);
        }
    }
}
