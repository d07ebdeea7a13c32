/*
 * Shows one task and its comment thread, and lets the user comment with text, a photo or a file,
 * mark the task complete or not complete, edit it or delete it. onCreate reads the task and its
 * case from the local content provider and starts loader 17, which fills the comment list. Each
 * server action is a JSON POST through ApiUtils and shares the progress dialog mBar. A successful
 * server action then syncs data through GetAllData before the UI changes or the screen closes.
 * Attachments are chosen in onActivityResult and held in the isGallery/isCamera/isFile flags until
 * Submit uploads them and posts the comment.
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
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.jalrilio.adapter.CommentAdapter;
import com.jalrilio.dataLoader.TaskCommentsLoader;
import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblTask;
import com.jalrilio.objects.ActivityItems;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.CustomDialog;
import com.jalrilio.utills.DownloadImage;
import com.jalrilio.utills.FileUtills;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.ImageSlideActivtiy;
import com.jalrilio.utills.InsertDialog;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.ResizeImage;
import com.jalrilio.utills.Util;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Task detail screen. The task id comes from the launching intent and is kept in taskId. Results
 * from the attachment pickers and the edit screen come back through onActivityResult.
 */
public class TaskDetailActivity extends BaseActivity implements View.OnClickListener {
    boolean isActivity = false;
    @BindView(R.id.recyclerSubTasksComments)
    RecyclerView mRecyclerSubTasksComments;
    @BindView(R.id.edtTaskComment)
    EditText mEdtComment;
    @BindView(R.id.txtDone)
    TextView mTxtDone;
    @BindView(R.id.txtCancel)
    TextView mTxtCancel;
    @BindView(R.id.txtInsert)
    ImageView mTxtInsert;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layoutScroll)
    NestedScrollView mLayoutScroll;
    @BindView(R.id.layoutPreview)
    RelativeLayout mLayoutPreview;
    @BindView(R.id.imgSubmit)
    ImageView mImgSubmit;
    @BindView(R.id.imgPreview)
    ImageView mImgPreview;
    @BindView(R.id.imgComment)
    ImageView mImgComment;
    @BindView(R.id.txtNow)
    TextView mTxtNow;
    @BindView(R.id.txtDaysNumber)
    TextView mTxtDaysNumber;
    @BindView(R.id.txtDays)
    TextView mTxtDays;
    @BindView(R.id.txtTaskTitle)
    TextView mTaskTitle;
    @BindView(R.id.txtTaskDetail)
    TextView mTaskDetail;
    @BindView(R.id.txtEmptyComments)
    TextView mTxtEmpty;
    @BindView(R.id.layoutSubmit)
    RelativeLayout mLayoutSubmit;
    @BindView(R.id.layoutTaskDetail)
    RelativeLayout mLayoutTaskDetail;
    @BindView(R.id.layoutDays)
    RelativeLayout mLayoutDays;
    @BindView(R.id.txtEditTask)
    TextView mTxtEditTask;
    @BindView(R.id.txtDeleteTask)
    TextView mTxtDeleteTask;
    @BindView(R.id.layoutEditTask)
    RelativeLayout mLayoutEditTask;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.imgFile)
    ImageView mImgFile;
    /**
     * Attachment mode for the next comment. Submit checks isGallery or isCamera first and then
     * isFile, so an image wins if more than one flag is set. A camera result sets both isCamera
     * and isGallery.
     */
    private boolean isGallery, isCamera, isFile;
    /**
     * caseId is filled by getTaskData from the task row and is passed on to the edit screen and
     * the case screen.
     */
    private int taskId, caseId;
    /**
     * Holds the intent extras at first. onCreate then replaces it with a bundle holding only
     * TaskId, and every loader restart passes that bundle.
     */
    private Bundle args;
    private ContentResolver cr;
    private CommentAdapter adapterComment;
    /**
     * Both strings are filled by getCaseData and passed to the case detail screen from the menu.
     * They stay empty when no active case row matches.
     */
    private String partyIds = "", mCaseNumber = "";
    /**
     * Cursor used by getTaskData. It is closed in that method's finally block, so it is not valid
     * outside one call.
     */
    private Cursor c = null;
    private ContentValues values;
    /**
     * taskStatus is "True" when the stored TaskStatus column is 0 and "False" otherwise. The same
     * string is sent as TaskStatus to MarkTaskAsComplete. Every check compares it with
     * equalsIgnoreCase, so the lowercase "true"/"false" written after a toggle reads the same way.
     */
    private String taskStatus = "false", assignedUserIds, time = "";
    /**
     * Case flag read from the case row as nonzero-equals-true and forwarded to
     * CaseDetailListingActivity.
     */
    private boolean isResponsible;
    /**
     * One progress dialog is shared by every network action on this screen. Each success or
     * failure path is expected to hide it again.
     */
    private ProgressDialog mBar;
    private String days;
    /**
     * isOwner is true when the current user created the task or has user type 3 or 4. Edit, delete
     * and the complete checkbox all check it.
     */
    private boolean isOwner = false, isUserAssigned = false;
    /**
     * Image picked from the gallery or camera. It is resized into a file on Submit, and it is
     * reset to null by Cancel or after a comment is posted.
     */
    private Bitmap bitmap = null;
    /**
     * extraFrom picks whether the case menu item is shown. fileName and fileType are sent with
     * AddComment. fileType is "Image" or "File" for attachments, and both are set to empty strings
     * for a plain text comment.
     */
    private String extraFrom = "", fileName, fileType;
    private File mFile;
    private double fileSize = 0.0;
    private InsertDialog insert;
    /**
     * Handles taps inside comment rows, where item is the row's ActivityItems. Attachments are
     * addressed as host URL, then account code, then "/Task/", then the stored attachment name.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object item) {
            switch (view.getId()) {
                case R.id.imgPdfSymbol:
                    // When the file is not present locally, a download is started and the file is
                    // also opened from its URL. A stored copy is opened from the device.
                    if (!Config.isFileExist(((ActivityItems) item).getmCommentImage())) {
                        // Remote URL of the attachment. It is used both to choose the MIME type by
                        // extension and as the data Uri to view when no local copy exists.
                        String url = PrefUtils.getHostUrl(TaskDetailActivity.this) + PrefUtils.getCode(TaskDetailActivity.this) + "/Task/" + ((ActivityItems) item).getmCommentImage();
                        Bundle data = new Bundle();
                        data.putString("com.klozer.intent.extra.extra_url", url);
                        data.putString("com.klozer.intent.extra.extra_images", ((ActivityItems) item).getmCommentImage());
                        data.putString("com.klozer.intent.extra.extra_filetype", "pdf");
                        // Starts a background download of the file so that a local copy can exist
                        // next time. The view intent below does not wait for it.
                        new DownloadImage(TaskDetailActivity.this).DownloadFile(data);
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        // The type is chosen by a substring test on the URL. A URL with neither
                        // ".doc" nor ".pdf" leaves the intent with no data or type set.
                        if (url.contains(".doc") || url.contains(".docx")) {
                            // Word document
                            target.setDataAndType(Uri.parse(url), "application/msword");
                        } else if (url.contains(".pdf")) {
                            // PDF file
                            if (url.contains("%20")) {
                                // A PDF URL holding an encoded space ("%20") is not opened
                                // directly. It is wrapped in a web document viewer address and
                                // opened as text/html.
                                target.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + url), "text/html");
                            } else {
                                target.setDataAndType(Uri.parse(url), "application/pdf");
                            }
                        }
                        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        PackageManager packageManager = getPackageManager();
                        // queryIntentActivities returns the apps able to handle this intent. An
                        // empty list shows a message instead of calling startActivity, which would
                        // otherwise throw ActivityNotFoundException.
                        List<ResolveInfo> list = packageManager.queryIntentActivities(target, 0);
                        if (list.size() > 0) {
                            startActivity(target);
                        } else {
                            Snackbar.make(mEdtComment, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        // The remote URL is still built here, but only to test the extension and
                        // for the "%20" viewer case. The other cases point the intent at the local
                        // file Uri from Config.getLocalFileUri.
                        String url = PrefUtils.getHostUrl(TaskDetailActivity.this) + PrefUtils.getCode(TaskDetailActivity.this) + "/Task/" + ((ActivityItems) item).getmCommentImage();
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        if (url.contains(".doc") || url.contains(".docx")) {
                            // Word document
                            target.setDataAndType(Config.getLocalFileUri(TaskDetailActivity.this, ((ActivityItems) item).getmCommentImage()), "application/msword");
                        } else if (url.contains(".pdf")) {
                            // PDF file
                            if (url.contains("%20")) {
                                target.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + url), "text/html");
                            } else {
                                target.setDataAndType(Config.getLocalFileUri(TaskDetailActivity.this, ((ActivityItems) item).getmCommentImage()), "application/pdf");
                            }
                        }
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the local
                        // file Uri. NO_HISTORY keeps the viewer out of the back stack once the
                        // user leaves it.
                        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        PackageManager packageManager = getPackageManager();
                        List<ResolveInfo> list = packageManager.queryIntentActivities(target, 0);
                        if (list.size() > 0) {
                            startActivity(target);
                        } else {
                            Snackbar.make(mEdtComment, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case R.id.imageComment:
                    // The image viewer takes a list, so the single comment image is wrapped in a
                    // one-element list of its full remote URL.
                    ArrayList<String> mImages = new ArrayList<>();
                    mImages.add(PrefUtils.getHostUrl(TaskDetailActivity.this) + PrefUtils.getCode(TaskDetailActivity.this) + "/Task/" + ((ActivityItems) item).getmCommentImage());
                    Intent intent = new Intent(TaskDetailActivity.this, ImageSlideActivtiy.class);
                    intent.putStringArrayListExtra("com.klozer.intent.extra.extra_images", mImages);
                    startActivity(intent);
                    break;
                case R.id.layoutReply:
                    // Passes the tapped comment's id, date, time, text, sender name and picture to
                    // the reply screen, with extra_from set to 18.
                    Intent iCmt = new Intent(TaskDetailActivity.this, ReplyCommentActivity.class);
                    iCmt.putExtra("com.klozer.intent.extra.CommentId", ((ActivityItems) item).getmId());
                    iCmt.putExtra("com.klozer.intent.extra.extra_from", 18);
                    iCmt.putExtra("com.klozer.intent.extra.extra_date", ((ActivityItems) item).getmDate());
                    iCmt.putExtra("com.klozer.intent.extra.extra_time", ((ActivityItems) item).getmTime());
                    iCmt.putExtra("com.klozer.intent.extra.Comment", ((ActivityItems) item).getmDetailtext());
                    iCmt.putExtra("com.klozer.intent.extra.UserName", ((ActivityItems) item).getmSenderName());
                    iCmt.putExtra("com.klozer.intent.extra.ExtraPic", ((ActivityItems) item).getmImg());
                    // Stores "Task" in preferences before the reply screen opens, so later screens
                    // can tell which kind of item the reply belongs to.
                    PrefUtils.setTaskActivity(TaskDetailActivity.this, "Task");
                    startActivity(iCmt);
                    break;
            }
        }
    };

    /**
     * Builds the screen. Task data must be loaded before the comment loader starts, because taskId
     * is read from the intent and then placed into the loader bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the @BindView fields here. Any view access before this line would see
        // null fields.
        ButterKnife.bind(TaskDetailActivity.this);
        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        cr = getContentResolver();
        values = new ContentValues();
        mBar = new ProgressDialog(TaskDetailActivity.this);
        // TaskId defaults to 0 when the extra is missing. In that case getTaskData finds no
        // matching row and the header stays empty.
        args = getIntent().getExtras();
        if (args != null) {
            taskId = args.getInt("com.klozer.intent.extra.TaskId");
            if (args.containsKey("com.klozer.intent.extra.extra_from")) {
                extraFrom = args.getString("com.klozer.intent.extra.extra_from");
            }
        }
        // Fills the header, the due-date badge, the ownership flags and the case fields from the
        // local database before the menu is built.
        getTaskData();
        adapterComment = new CommentAdapter(TaskDetailActivity.this);
        adapterComment.setOnItemClickedListener(clickedListener);
        mTxtInsert.setOnClickListener(this);
        mTxtEditTask.setOnClickListener(this);
        mTxtDeleteTask.setOnClickListener(this);
        mImgSubmit.setOnClickListener(this);
        mImgSubmit.setImageDrawable(Config.getIconDrawable(TaskDetailActivity.this, R.drawable.ic_submit_blank_black, R.color.colorPrimary, true));
        // From here on, args is the loader bundle holding only TaskId. The same bundle is reused
        // by later restartLoader calls.
        args = new Bundle();
        args.putInt("com.klozer.intent.extra.TaskId", taskId);
        // Loader id 17 is the comment list. restartLoader with the same id elsewhere reloads the
        // comments after a post, a toggle or an edit.
        getLoaderManager().initLoader(17, args, mLoaderTaskComment);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh runs a full sync with isAfterMarkComplete false. Without a
                // network the spinner is stopped at once, because no callback will stop it.
                if (NetworkUtils.isNetworkAvailable(TaskDetailActivity.this)) {
                    getAllData(false);
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_task_detail;
    }

    /**
     * Called on each finished load that has rows. The adapter was cleared just before, so addAll
     * replaces the list rather than appending to it. Nested scrolling is off because the list sits
     * inside the NestedScrollView.
     */
    private void setupRecyclerTasksComments(ArrayList<ActivityItems> mList) {
        mRecyclerSubTasksComments.setHasFixedSize(true);
        mRecyclerSubTasksComments.setVerticalScrollBarEnabled(true);
        mRecyclerSubTasksComments.setNestedScrollingEnabled(false);
        LinearLayoutManager llmCase = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerSubTasksComments.setLayoutManager(llmCase);
        adapterComment.addAll(mList);
        mRecyclerSubTasksComments.setAdapter(adapterComment);
    }


    /**
     * Handles Submit, Edit, Insert and Delete taps. Edit and Delete also hide the edit/delete
     * panel that the overflow menu opened.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSubmit:
                if (NetworkUtils.isNetworkAvailable(TaskDetailActivity.this)) {
                    // An image attachment is written to a resized file by ResizeImage under the
                    // "TaskComment" name. It is then uploaded, and the comment is posted after the
                    // upload succeeds.
                    if (isGallery || isCamera) {
                        Config.showProgressBar(TaskDetailActivity.this, mBar);
                        uploadCommentFileImage(new File(new ResizeImage().resizeFile(TaskDetailActivity.this, "TaskComment", bitmap, true)));
                    } else if (isFile) {
                        Config.showProgressBar(TaskDetailActivity.this, mBar);
                        uploadCommentFileImage(mFile);
                    } else {
                        // With no attachment, fileName and fileType are cleared to empty strings
                        // so that AddComment sends no stale file from an earlier post. Empty text
                        // is rejected before any request is made.
                        fileName = "";
                        fileType = "";
                        if (!TextUtils.isEmpty(mEdtComment.getText().toString())) {
                            Config.showProgressBar(TaskDetailActivity.this, mBar);
                            addTaskComment();
                        } else {
                            Snackbar.make(mEdtComment, "Please enter comment.", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Snackbar.make(mEdtComment, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtEditTask:
                // Same rule as isOwner, repeated here. User types 3 and 4 may edit even when they
                // did not create the task.
                if (isOwner || PrefUtils.getUserTypeId(TaskDetailActivity.this) == 3 || PrefUtils.getUserTypeId(TaskDetailActivity.this) == 4) {
                    Intent iEditTask = new Intent(TaskDetailActivity.this, AddNewTaskActivity.class);
                    iEditTask.putExtra("com.klozer.intent.extra.extra_from", 20);
                    iEditTask.putExtra("com.klozer.intent.extra.TaskId", taskId);
                    iEditTask.putExtra("com.klozer.intent.extra.CaseId", caseId);
                    // Request code 20 routes the edit screen's result to the case 20 branch of
                    // onActivityResult, which reloads the task.
                    startActivityForResult(iEditTask, 20);
                    mLayoutEditTask.setVisibility(View.GONE);
                } else {
                    mLayoutEditTask.setVisibility(View.GONE);
                    Snackbar.make(mEdtComment, R.string.task_edit_message, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtInsert:
                // Opens the attachment chooser. Its results come back through onActivityResult
                // with codes 201 (camera), 202 (gallery) or 203 (file).
                new CustomDialog(TaskDetailActivity.this);
                break;
            case R.id.txtDeleteTask:
                // Only isOwner can delete. Because isOwner already includes user types 3 and 4,
                // those users may delete as well.
                if (isOwner) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailActivity.this);
                    builder.setMessage("Are you sure you want to delete this task?")
                            .setCancelable(false)
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if (NetworkUtils.isNetworkAvailable(TaskDetailActivity.this)) {
                                        Config.showProgressBar(TaskDetailActivity.this, mBar);
                                        // The confirm dialog is closed only when the request is
                                        // sent. Without a network it stays open with a message and
                                        // can be retried.
                                        deletTask(taskId);
                                        dialog.cancel();
                                    } else {
                                        Config.hideProgressBar(TaskDetailActivity.this, mBar);
                                        Snackbar.make(mEdtComment, getString(R.string.no_network_connection), Snackbar.LENGTH_SHORT).show();
                                    }
                                }
                            })
                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    mLayoutEditTask.setVisibility(View.GONE);
                } else {
                    mLayoutEditTask.setVisibility(View.GONE);
                    Snackbar.make(mEdtComment, "Only owner of task can delete task.", Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds the menu. The case shortcut is shown only for the "CalendarTask" origin, and the
     * complete toggle is a checkbox action view whose state comes from taskStatus.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_task_detail, menu);
        MenuItem mark = menu.findItem(R.id.action_mark);
        MenuItem caseNumber = menu.findItem(R.id.action_case);
        // The comparison ignores case, and any other origin, including the default empty string,
        // hides the case item.
        if (extraFrom.equalsIgnoreCase("CalendarTask")) {
            caseNumber.setVisible(true);
        } else {
            caseNumber.setVisible(false);
        }
        MenuItemCompat.setActionView(mark, R.layout.custom_mark_complete);
        RelativeLayout view = (RelativeLayout) MenuItemCompat.getActionView(mark);
        final CheckBox chk = (CheckBox) view.findViewById(R.id.checkbox);
        chk.setBackgroundResource(R.drawable.custom_radio_selection);
        // The checkbox is checked when taskStatus is not "True", that is, when the stored
        // TaskStatus column was nonzero.
        if (taskStatus.equalsIgnoreCase("True")) {
            chk.setChecked(false);
        } else {
            chk.setChecked(true);
        }
        // This looks up the same action view as above, so ccb and chk are the same checkbox. A tap
        // has already flipped its checked state when onClick runs.
        View callView = MenuItemCompat.getActionView(menu.findItem(R.id.action_mark));
        final CheckBox ccb = (CheckBox) callView.findViewById(R.id.checkbox);
        ccb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same owner-or-type-3/4 rule as edit applies. A refused tap puts the checkbox
                // back to the state that matches taskStatus.
                if (isOwner || PrefUtils.getUserTypeId(TaskDetailActivity.this) == 3 || PrefUtils.getUserTypeId(TaskDetailActivity.this) == 4) {
                    if (NetworkUtils.isNetworkAvailable(TaskDetailActivity.this)) {
                        Config.showProgressBar(TaskDetailActivity.this, mBar);
                        markTaskAsCompleteUncomplete();
                    } else {
                        chk.setChecked(!taskStatus.equalsIgnoreCase("True"));
                        Snackbar.make(mEdtComment, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    chk.setChecked(!taskStatus.equalsIgnoreCase("True"));
                    Snackbar.make(mEdtComment, R.string.task_complete_message, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Always returns true, so every item counts as handled after the base class has seen it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_menu:
                // The overflow item toggles the inline edit/delete panel rather than opening a
                // menu.
                if (mLayoutEditTask.getVisibility() == View.VISIBLE) {
                    mLayoutEditTask.setVisibility(View.GONE);
                } else {
                    mLayoutEditTask.setVisibility(View.VISIBLE);
                }
                break;
            // Opens the task's case using the fields loaded by getCaseData. These are the defaults
            // ("" and false) when no active case row was found.
            case R.id.action_case:
                Intent iCaseDetail = new Intent(TaskDetailActivity.this, CaseDetailListingActivity.class);
                iCaseDetail.putExtra("com.klozer.intent.extra.CaseId", caseId);
                iCaseDetail.putExtra("com.klozer.intent.extra.PartyIds", partyIds);
                iCaseDetail.putExtra("com.klozer.intent.extra.CaseNumber", mCaseNumber);
                iCaseDetail.putExtra("com.klozer.intent.extra.IsResponsible", isResponsible);
                startActivity(iCaseDetail);
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    /**
     * Callbacks for loader 17. They fill the comment adapter and show the empty label when there
     * are no comments.
     */
    private LoaderManager.LoaderCallbacks<List<ActivityItems>> mLoaderTaskComment = new LoaderManager.LoaderCallbacks<List<ActivityItems>>() {
        @Override
        public void onLoaderReset(Loader<List<ActivityItems>> loader) {
            adapterComment.clear(true);
        }

        @Override
        public void onLoadFinished(Loader<List<ActivityItems>> loader, List<ActivityItems> data) {
            // The list is cleared on every load, so a reload never duplicates rows. A null or
            // empty result leaves the list empty and shows the empty-comments label.
            adapterComment.clear(true);
            if (data != null && !(data.size() == 0)) {
                // The cast requires the loader to deliver an ArrayList. Any other List
                // implementation would throw ClassCastException here.
                setupRecyclerTasksComments((ArrayList<ActivityItems>) data);
                mTxtEmpty.setVisibility(View.GONE);
            } else {
                mTxtEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Loader<List<ActivityItems>> onCreateLoader(int id, Bundle args) {
            // The bundle holds TaskId, which selects whose comments to load. The third argument is
            // handed to TaskCommentsLoader as given.
            TaskCommentsLoader loader = new TaskCommentsLoader(TaskDetailActivity.this, args, 22);
            return loader;
        }
    };

    /**
     * Sends the current taskStatus as the value to apply. For example, a stored TaskStatus of 0
     * gives "True", and success then reports "completed". A server Status other than "Success"
     * shows the server's Message, and a null result means the call failed.
     */
    private void markTaskAsCompleteUncomplete() {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("DBCon", PrefUtils.getDbCon(TaskDetailActivity.this));
        jsonParams.addProperty("Location", "");
        jsonParams.addProperty("TaskId", taskId);
        // taskStatus is not flipped here. getAllData(true) flips it only after the follow-up sync
        // also succeeds.
        jsonParams.addProperty("TaskStatus", taskStatus);
        jsonParams.addProperty("UserId", PrefUtils.getUserId(TaskDetailActivity.this));
        new ApiUtils().postData(TaskDetailActivity.this, Config.getServiceUrl(TaskDetailActivity.this, "MarkTaskAsComplete"), jsonParams, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result != null) {
                    // "Success" is compared ignoring case. On success the progress dialog stays up
                    // until getAllData finishes and hides it.
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        getAllData(true);
                    } else {
                        Config.hideProgressBar(TaskDetailActivity.this, mBar);
                        Snackbar.make(mEdtComment, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(TaskDetailActivity.this, mBar);
                    Snackbar.make(mEdtComment, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads the active task row for taskId and fills the header views and the ownership flags. Any
     * exception is printed and swallowed, so a missing or failing row leaves the views as they
     * were. The cursor is closed in finally on every path.
     */
    public void getTaskData() {
        try {
            // Selects by TaskId with Active = "1", so tasks marked inactive are treated as not
            // found.
            c = cr.query(TblTask.BASE_CONTENT_URI,
                    TblTask.Task.PROJECTION, "TaskId=? AND Active=?", new String[]{String.valueOf(taskId), "1"}, null);
            // Only the first matching row is used.
            if (c.moveToNext()) {
                caseId = c.getInt(TblTask.Task.CaseId);
                getCaseData(caseId);
                mTaskTitle.setText(c.getString(TblTask.Task.Name));
                mTaskDetail.setText(c.getString(TblTask.Task.Detail));
                // TaggedUserIds is a comma-separated list of user ids, for example "4,12,7".
                // isUserAssigned becomes true when the current user id is in it.
                assignedUserIds = c.getString(TblTask.Task.TaggedUserIds);
                if (!TextUtils.isEmpty(assignedUserIds)) {
                    List<String> userArray = Arrays.asList(assignedUserIds.split(","));
                    if (userArray.size() > 0) {
                        for (int i = 0; i < userArray.size(); i++) {
                            // Integer.parseInt throws on a non-numeric entry such as " 12" with a
                            // space. The outer catch then skips the rest of this method, so the
                            // due date and the ownership flags are not set.
                            if (PrefUtils.getUserId(TaskDetailActivity.this) == Integer.parseInt(userArray.get(i))) {
                                isUserAssigned = true;
                                break;
                            }
                        }
                    }
                }
                // Config turns the due date into a text label. "now", "closed" and "sec" show only
                // that text, any other value shows a day-count badge, and an empty value hides
                // both.
                time = Config.parseDateWithTextOnlyNew(c.getLong(TblTask.Task.DueDate));
                if (!TextUtils.isEmpty(time)) {
                    if (time.equalsIgnoreCase("now")) {
                        mLayoutDays.setVisibility(View.GONE);
                        mTxtNow.setVisibility(View.VISIBLE);
                        mTxtNow.setText(time);
                    } else if (time.equalsIgnoreCase("closed") || time.equalsIgnoreCase("sec")) {
                        mLayoutDays.setVisibility(View.GONE);
                        mTxtNow.setVisibility(View.VISIBLE);
                        mTxtNow.setText(time);
                    } else {
                        mLayoutDays.setVisibility(View.VISIBLE);
                        // A minus sign in the day count selects the plain circle and is stripped
                        // for display. For example "-3" shows as "3" on circle_textview, while "5"
                        // keeps circle_textview_red.
                        mTxtDaysNumber.setText(Config.parseDateWithoutTextNew(c.getLong(TblTask.Task.DueDate)));
                        String timeDate = mTxtDaysNumber.getText().toString();
                        if (timeDate.contains("-")) {
                            mTxtDaysNumber.setText(timeDate.replace("-", ""));
                            mTxtDaysNumber.setBackgroundDrawable(Config.getResourceDrawable(TaskDetailActivity.this, R.drawable.circle_textview));
                        } else {
                            mTxtDaysNumber.setBackgroundDrawable(Config.getResourceDrawable(TaskDetailActivity.this, R.drawable.circle_textview_red));
                        }
                        mTxtDays.setText(time);
                        mTxtNow.setVisibility(View.GONE);
                        mLayoutTaskDetail.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                } else {
                    mLayoutDays.setVisibility(View.GONE);
                    mTxtNow.setVisibility(View.GONE);
                    mLayoutTaskDetail.setBackgroundColor(getResources().getColor(R.color.white));
                }
                // An inverted mapping: column 0 gives "True" and any other value gives "False".
                // The menu checkbox and the toggle call both read this value.
                taskStatus = (c.getInt(TblTask.Task.TaskStatus) == 0) ? "True" : "False";
                // Non-owners keep the Edit and Delete labels but see them greyed out. The click
                // handlers then refuse the action with a message.
                if ((c.getInt(TblTask.Task.CreatedBy) == PrefUtils.getUserId(TaskDetailActivity.this)) || PrefUtils.getUserTypeId(TaskDetailActivity.this) == 3 || PrefUtils.getUserTypeId(TaskDetailActivity.this) == 4) {
                    isOwner = true;
                } else {
                    isOwner = false;
                    mTxtEditTask.setTextColor(Config.getResourceColor(TaskDetailActivity.this, R.color.grey));
                    mTxtDeleteTask.setTextColor(Config.getResourceColor(TaskDetailActivity.this, R.color.grey));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

    }

    /**
     * Loads the active case row for caseId into partyIds, mCaseNumber and isResponsible. It uses
     * its own local resolver and cursor, so it does not disturb the cursor field that getTaskData
     * is still reading.
     */
    public void getCaseData(int caseId) {
        ContentResolver cr = getContentResolver();
        Cursor c = null;
        try {
            c = cr.query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION, "CaseId=? AND Active=?", new String[]{String.valueOf(caseId), "1"}, null);
            if (c.moveToNext()) {
                partyIds = c.getString(TblCase.Case.PartyInfoIds);
                mCaseNumber = c.getString(TblCase.Case.CaseNumber);
                // IsResponsible is stored as an integer, and any nonzero value counts as true.
                isResponsible = (c.getInt(TblCase.Case.IsResponsible) != 0);

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Posts a comment to AddComment for this task. Text, file name and file type all come from
     * fields set earlier: text from the edit box, and the file fields from Submit or a finished
     * upload. A success is followed by a case-task sync, and only a "Success" sync clears the
     * input and reloads the comments.
     */
    public void addTaskComment() {
        JsonObject jsonParams = new JsonObject();
        // The comment text is passed through Config.encodeString before sending, so the raw text
        // is not sent as typed.
        jsonParams.addProperty("Comment", Config.encodeString(mEdtComment.getText().toString()));
        jsonParams.addProperty("DBCon", PrefUtils.getDbCon(TaskDetailActivity.this));
        jsonParams.addProperty("Id", taskId);
        jsonParams.addProperty("IsActivity", false);
        jsonParams.addProperty("Location", "");
        // These are empty for a text-only comment. After an upload, FileName is the name returned
        // by the server and FileType is "Image" or "File".
        jsonParams.addProperty("FileName", fileName);
        jsonParams.addProperty("FileType", fileType);
        jsonParams.addProperty("UserId", PrefUtils.getUserId(TaskDetailActivity.this));
        new ApiUtils().postData(TaskDetailActivity.this, Config.getServiceUrl(TaskDetailActivity.this, "AddComment"), jsonParams, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // GetCaseTasks re-syncs task data so that the reloaded comment list
                        // reflects the new comment.
                        new GetAllData(TaskDetailActivity.this).GetCaseTasks(TaskDetailActivity.this, new GetAllData.success() {
                            @Override
                            public void isSuccess(boolean isSuccess, String status, boolean isUserAssigned, boolean orgDeleted, String planId) {
                                // A failed sync hides the progress dialog and shows the status
                                // text only when there is one. The edit box keeps its text so it
                                // can be sent again.
                                if (!isSuccess) {
                                    Config.hideProgressBar(TaskDetailActivity.this, mBar);
                                    if (!TextUtils.isEmpty(status)) {
                                        Snackbar.make(mEdtComment, status, Snackbar.LENGTH_SHORT).show();
                                    }
                                    return;
                                }
                                if (isSuccess) {
                                    // orgDeleted and the callback's isUserAssigned come from the
                                    // sync and shadow the field of the same name. Either a blocked
                                    // organisation or a removed user shows a dialog that closes
                                    // this screen.
                                    if (!orgDeleted) {
                                        if (isUserAssigned) {
                                            if (isSuccess && status.equalsIgnoreCase("Success")) {
                                                Config.hideProgressBar(TaskDetailActivity.this, mBar);
                                                Snackbar.make(mEdtComment, R.string.coment_posted, Snackbar.LENGTH_SHORT).show();
                                                // Only the text box and the attachment previews are
                                                // reset here. fileName and fileType are left as they
                                                // are until the next Submit sets them again.
                                                mEdtComment.setText("");
                                                mImgComment.setVisibility(View.GONE);
                                                mImgFile.setVisibility(View.GONE);
                                                // The thumbnail and file icon are hidden once the
                                                // comment is posted. The attachment flags are
                                                // cleared as well.
                                                isGallery = false;
                                                isCamera = false;
                                                isFile = false;
                                                bitmap = null;
                                                // Reloads loader 17 with the stored TaskId bundle so
                                                // that the new comment appears.
                                                getLoaderManager().restartLoader(17, args, mLoaderTaskComment);
                                            } else {
                                                Config.hideProgressBar(TaskDetailActivity.this, mBar);
                                                Snackbar.make(mEdtComment, status, Snackbar.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            // The current user is no longer active for this data.
                                            // The dialog cannot be cancelled, and Ok closes the
                                            // screen.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailActivity.this);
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
                                        // The organisation is blocked. The dialog cannot be
                                        // cancelled, and Ok closes the screen.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailActivity.this);
                                        builder.setMessage(getString(R.string.org_blocked))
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
                                }
                            }
                        });
                    } else {
                        Config.hideProgressBar(TaskDetailActivity.this, mBar);
                        Snackbar.make(mEdtComment, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(TaskDetailActivity.this, mBar);
                    Snackbar.make(mEdtComment, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Sends DeleteTask for the given id, then runs a full data sync. This screen closes on nearly
     * every outcome: when the sync fails, after the success snackbar is dismissed, or through the
     * blocked-org and removed-user dialogs.
     */
    public void deletTask(int taskId) {
        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("DBCon", PrefUtils.getDbCon(TaskDetailActivity.this));
        jsonParams.addProperty("TaskId", taskId);
        jsonParams.addProperty("UserId", PrefUtils.getUserId(TaskDetailActivity.this));
        new ApiUtils().postData(TaskDetailActivity.this, Config.getServiceUrl(TaskDetailActivity.this, "DeleteTask"), jsonParams, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // A full sync, not a case-task sync, removes the deleted task from the
                        // local data before this screen closes.
                        new GetAllData(TaskDetailActivity.this).getAllData(TaskDetailActivity.this, new GetAllData.success() {
                            @Override
                            public void isSuccess(boolean isSuccess, String status, boolean isUserAssigned, boolean orgDeleted, String planId) {
                                // A sync failure after a successful delete still closes the
                                // screen, because the task is already gone on the server.
                                if (!isSuccess) {
                                    Config.hideProgressBar(TaskDetailActivity.this, mBar);
                                    finish();
                                    return;
                                }
                                if (isSuccess) {
                                    if (!orgDeleted) {
                                        if (isUserAssigned) {
                                            if (isSuccess && status.equalsIgnoreCase("Success")) {
                                                Config.hideProgressBar(TaskDetailActivity.this, mBar);
                                                // finish runs from the snackbar's onDismissed, so
                                                // the message is visible before the screen closes.
                                                Snackbar.make(mEdtComment, "Task has been deleted successfully.", Snackbar.LENGTH_SHORT)
                                                        .setCallback(new Snackbar.Callback() {
                                                            @Override
                                                            public void onDismissed(Snackbar snackbar, int event) {
                                                                super.onDismissed(snackbar, event);
                                                                finish();
                                                            }
                                                        }).show();
                                            } else {
                                                Config.hideProgressBar(TaskDetailActivity.this, mBar);
                                                // A status of "Update" is not shown as an error. Any
                                                // other non-"Success" status is shown as text.
                                                if (!status.equalsIgnoreCase("Update")) {
                                                    Snackbar.make(mEdtComment, status, Snackbar.LENGTH_SHORT).show();
                                                }
                                            }
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailActivity.this);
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
                                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailActivity.this);
                                        builder.setMessage(getString(R.string.org_blocked))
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
                                }
                            }
                        });
                    } else {
                        Config.hideProgressBar(TaskDetailActivity.this, mBar);
                        Snackbar.make(mEdtComment, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(TaskDetailActivity.this, mBar);
                    Snackbar.make(mEdtComment, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Handles the attachment pickers (201 camera, 202 gallery, 203 file) and the edit screen (20).
     * A new attachment choice resets the other attachment modes so that only one kind is sent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Gallery pick. The image is read at full size from the content Uri and shown in the
            // full-screen preview, where Done or Cancel decides whether it is kept.
            case 202:
                if (resultCode == RESULT_OK && data != null) {
                    mImgFile.setVisibility(View.GONE);
                    isGallery = true;
                    try {
                        // An IOException leaves bitmap at its previous value, so the null check
                        // below sees the old image, or null if there was none.
                        bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Hides the form, the list and the toolbar while the preview overlay is
                    // visible.
                    if (bitmap != null) {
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
                        // Done keeps the bitmap and the attachment flags and shows a thumbnail in
                        // the comment bar. Cancel clears the bitmap and the flags. Neither one
                        // uploads anything.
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
                                // Cancel hides the thumbnail and drops the picked image.
                                isGallery = false;
                                isCamera = false;
                                bitmap = null;
                                mImgComment.setVisibility(View.GONE);
                                mLayoutSubmit.setVisibility(View.VISIBLE);
                                mLayoutScroll.setVisibility(View.VISIBLE);
                                mToolbar.setVisibility(View.VISIBLE);
                                mLayoutPreview.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                break;
            // File pick. FileUtills resolves the Uri to a filesystem path, and an accepted path
            // becomes mFile with fileType "File".
            case 203:
                if (resultCode == RESULT_OK && data != null) {
                    mImgComment.setVisibility(View.GONE);
                    String path = FileUtills.getPath(TaskDetailActivity.this, data.getData());
                    Uri returnUri = data.getData();
                    String mimeType = getContentResolver().getType(returnUri);
                    // The type check matches the extension at the end of the lowercased path, so
                    // ".doc" and ".docx" are both accepted. A null or empty path from
                    // FileUtills is reported as no file chosen.
                    if (!TextUtils.isEmpty(path)) {
                        if (FileUtills.hasAcceptedExtension(path)) {
                            isGallery = false;
                            isCamera = false;
                            isFile = true;
                            fileType = "File";
                            mFile = new File(FileUtills.getPath(TaskDetailActivity.this, data.getData()));
                            String fName = mFile.getName();
                            mImgFile.setVisibility(View.VISIBLE);
                            // Icon choice is a substring test on the whole path. "pdf" anywhere in
                            // the path picks the PDF icon, ".jpg" or ".png" decodes the file as a
                            // thumbnail, and anything else gets the document icon.
                            if (mFile.toString().contains("pdf")) {
                                mImgFile.setImageDrawable(Config.getResourceDrawable(TaskDetailActivity.this, R.drawable.pdf_file_symbol));
                            } else if (mFile.toString().contains(".jpg") || mFile.toString().contains(".png")) {
                                // decodeFile returns null when the file cannot be decoded, and the
                                // icon view then keeps whatever image it showed before.
                                Bitmap bmp = BitmapFactory.decodeFile(mFile.getPath());
                                if (bmp != null) {
                                    mImgFile.setImageBitmap(bmp);
                                }
                            } else {
                                mImgFile.setImageDrawable(Config.getResourceDrawable(TaskDetailActivity.this, R.drawable.doc));
                            }

                        } else {
                            Snackbar.make(mToolbar, "Please select file of type pdf,doc or jpeg.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(mToolbar, "Please select file.", Snackbar.LENGTH_SHORT).show();
                    }

                }
                break;
            // Camera capture. The small bitmap comes from the "data" extra of the result intent,
            // not from a file.
            case 201:
                if (resultCode == RESULT_OK && data != null) {
                    isCamera = true;
                    // Camera results set both isCamera and isGallery, so Submit treats them like a
                    // gallery image.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    mImgFile.setVisibility(View.GONE);
                    if (bitmap != null) {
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
                                isGallery = false;
                                isCamera = false;
                                bitmap = null;
                                mImgComment.setVisibility(View.GONE);
                                mLayoutSubmit.setVisibility(View.VISIBLE);
                                mLayoutScroll.setVisibility(View.VISIBLE);
                                mToolbar.setVisibility(View.VISIBLE);
                                mLayoutPreview.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                break;
            // Returned from the edit screen. resultCode is not checked, and any non-null data is
            // read.
            case 20:
                if (data != null) {
                    if (requestCode == 20) {
                        // A missing TaskId extra gives 0, after which getTaskData finds no active
                        // row and the header is left unchanged.
                        taskId = data.getIntExtra("com.klozer.intent.extra.TaskId", 0);
                        getLoaderManager().restartLoader(17, args, mLoaderTaskComment);
                        getTaskData();
                    }
                }
                break;
        }
    }

    /**
     * Uploads the attachment to the host's Task.php endpoint, then posts the comment. The response
     * text decides the next step, and only a reply that holds "Success###" goes on to
     * addTaskComment.
     */
    public void uploadCommentFileImage(File mFile) {
        fileSize = Config.getFileSizeinKB(mFile);
        Config.showProgressBar(TaskDetailActivity.this, mBar);
        // The URL is the host URL with "Task.php" appended. No account code is added here, unlike
        // the attachment view URLs.
        new ApiUtils().uploadImageFile(TaskDetailActivity.this, PrefUtils.getHostUrl(this) + "Task.php", mFile, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // An exception or a "Failure" reply, compared ignoring case, shows the
                // connectivity message.
                if (e == null && !result.equalsIgnoreCase("Failure")) {
                    if (result.contains("Success###")) {
                        // The server's reply carries the stored name after the marker. For example
                        // "Success###abc.jpg" gives fileName "abc.jpg", which AddComment then
                        // sends as FileName.
                        fileName = result.replace("Success###", "");
                        addTaskComment();
                    } else {
                        // Any other reply without the marker just hides the progress dialog, with
                        // no message and no comment posted.
                        Config.hideProgressBar(TaskDetailActivity.this, mBar);
                    }
                } else {
                    Config.hideProgressBar(TaskDetailActivity.this, mBar);
                    Snackbar.make(mEdtComment, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Syncs all data, then routes by the returned user, organisation and plan state.
     * isAfterMarkComplete is true only after a mark-complete call.
     */
    private void getAllData(final boolean isAfterMarkComplete) {
        // All routes run on the GetAllData callback, after the sync has finished.
        new GetAllData(TaskDetailActivity.this).getAllData(TaskDetailActivity.this, new GetAllData.success() {
            @Override
            public void isSuccess(boolean isSuccess, String status, boolean isUserActive, boolean isOrgBlocked, String planId) {
                // The refresh spinner is stopped on every callback, whether the sync came from a
                // pull or from a toggle.
                mSwipeRefresh.setRefreshing(false);
                // On failure only the progress dialog is hidden, and no message is shown.
                if (!isSuccess) {
                    Config.hideProgressBar(TaskDetailActivity.this, mBar);
                }
                if (isSuccess) {
                    if (!isOrgBlocked) {
                        if (isUserActive) {
                            // Only planId "3" continues normally. "2" and "1" clear the whole task
                            // stack and open the payment or plan-choice screen. Any other value
                            // only hides the progress dialog.
                            if (planId.equalsIgnoreCase("3")) {
                                // status must also be "Success", ignoring case. Otherwise the
                                // status text is shown as an error.
                                if (isSuccess && status.equalsIgnoreCase("Success")) {
                                    // After a toggle, the message reads taskStatus before it
                                    // flips. For example "True" gives "completed" and then becomes
                                    // "false", so the next tap sends "false".
                                    if (isAfterMarkComplete) {
                                        Config.hideProgressBar(TaskDetailActivity.this, mBar);
                                        Snackbar.make(mEdtComment, (taskStatus.equalsIgnoreCase("True")) ? "Task mark as completed successfully." : "Task mark as uncompleted successfully.", Snackbar.LENGTH_SHORT).show();
                                        if (taskStatus.equalsIgnoreCase("True")) {
                                            taskStatus = "false";
                                        } else {
                                            taskStatus = "true";
                                        }
                                        // Rebuilds the loader bundle from the current taskId
                                        // before the comment list is reloaded.
                                        args = new Bundle();
                                        args.putInt("com.klozer.intent.extra.TaskId", taskId);
                                        getLoaderManager().restartLoader(17, args, mLoaderTaskComment);
                                    } else {
                                        // On a refresh only an "Update" status reloads the
                                        // comments. A plain "Success" leaves the list as it is.
                                        if (status.equalsIgnoreCase("Update")) {
                                            getLoaderManager().restartLoader(17, args, mLoaderTaskComment);
                                        }
                                    }
                                } else {
                                    Config.hideProgressBar(TaskDetailActivity.this, mBar);
                                    Snackbar.make(mEdtComment, status, Snackbar.LENGTH_SHORT).show();
                                }
                            } else if (planId.equalsIgnoreCase("2")) {
                                Config.hideProgressBar(TaskDetailActivity.this, mBar);
                                Intent intent = new Intent(TaskDetailActivity.this, PaymentActivity.class);
                                // NEW_TASK together with CLEAR_TASK removes every activity in the
                                // app's task, so Back cannot return here from the payment screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else if (planId.equalsIgnoreCase("1")) {
                                Config.hideProgressBar(TaskDetailActivity.this, mBar);
                                Intent i = new Intent(TaskDetailActivity.this, ChossePlanListActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                                finish();
                            } else {
                                Config.hideProgressBar(TaskDetailActivity.this, mBar);
                            }
                        } else {
                            // The user is no longer active. The dialog cannot be cancelled, and Ok
                            // closes the screen.
                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailActivity.this);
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
                        // The organisation is blocked. The dialog cannot be cancelled, and Ok
                        // closes the screen.
                        AlertDialog.Builder builder = new AlertDialog.Builder(TaskDetailActivity.this);
                        builder.setMessage(getString(R.string.org_blocked))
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
                }
            }
        });
    }

    /**
     * Uploads a file to S3 on a background thread and posts the comment when done. The
     * constructor's Context is stored but not used, since the body refers to
     * TaskDetailActivity.this instead.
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
            // Runs on the UI thread before doInBackground, so the shared progress dialog is shown
            // before the upload starts.
            Config.showProgressBar(TaskDetailActivity.this, mBar);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The comment is posted only when the upload produced a file name. After a failed
            // upload the dialog was already hidden by the failure event.
            if (fileName != null && !TextUtils.isEmpty(fileName)) {
                addTaskComment();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... params) {
            // The client uses credentials from Util.getCredentialProfider. putObject below blocks
            // this background thread until the transfer ends.
            AmazonS3Client s3Client = new AmazonS3Client(Util.getCredentialProfider(TaskDetailActivity.this));
            // The object key is the Task folder name from Config followed by the file's own name.
            // The object is made publicly readable, and progress events drive the completion logic
            // below.
            PutObjectRequest por = new PutObjectRequest
                    ("", Config.getFolderNameTaskActProfile(TaskDetailActivity.this, "Task") + file.getName(), file)
                    .withCannedAcl(CannedAccessControlList.PublicRead)
                    .withGeneralProgressListener(new ProgressListener() {
                        public void progressChanged(ProgressEvent event) {
                            // On completion the file's name becomes fileName for AddComment. A
                            // local file is deleted unless fileType is "File", so the resized
                            // temporary images are removed and user-picked files are kept.
                            if (event.getEventCode() == ProgressEvent.COMPLETED_EVENT_CODE) {
                                fileName = file.getName();
                                if (!fileType.equalsIgnoreCase("File") && !TextUtils.isEmpty(file.toString())) {
                                    file.delete();
                                }
                            } else if (event.getEventCode() == ProgressEvent.FAILED_EVENT_CODE) {
                                Config.hideProgressBar(TaskDetailActivity.this, mBar);
                                if (fileType.equalsIgnoreCase("Image")) {
                                    Snackbar.make(mToolbar, "Error in uploading image , please try again later.", Snackbar.LENGTH_SHORT).show();
                                } else if (fileType.equalsIgnoreCase("File")) {
                                    Snackbar.make(mToolbar, "Error in uploading file , please try again later.", Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
            // Returns fileName as set by the progress listener, which onPostExecute checks before
            // posting the comment.
            s3Client.putObject(por);
            return fileName;
        }
    }
}
