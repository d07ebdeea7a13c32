/*
 * Displays one activity post read from the local TblActivity, TblTeamMember and TblCase tables and
 * lists its comments through loader 21. Intent extras seed the fields first, then getActivityData
 * overrides them from the tables before any picture or icon is drawn. A pick in onActivityResult
 * sets isImage or isFile. Submit uploads that attachment first, and the stored name from the reply
 * feeds addComment. Each successful server call is followed by a GetAllData refresh, and the
 * progress dialog stays up until that refresh answers. A content observer, registered only between
 * onResume and onPause, restarts the loader whenever comment or sub-comment rows change.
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
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.jalrilio.adapter.CommentAdapter;
import com.jalrilio.dataLoader.TaskCommentsLoader;
import com.jalrilio.db.TblActivity;
import com.jalrilio.db.TblActivityComment;
import com.jalrilio.db.TblActivitySubComment;
import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.objects.ActivityItems;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.CustomDialog;
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.DownloadImage;
import com.jalrilio.utills.FileUtills;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.ImageSlideActivtiy;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.ResizeImage;
import com.jalrilio.utills.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows one activity post with its comments. The user can mark the post favourite, add it to the
 * calendar, post a comment with an optional image or file (AddComment with IsActivity true), and
 * open a comment's reply thread.
 */
public class ReplyPostActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerReply)
    RecyclerView mRecyclerReply;
    @BindView(R.id.txtInsert)
    ImageView mTxtInsert;
    @BindView(R.id.edtComment)
    EditText mEdtComment;
    @BindView(R.id.imgSubmit)
    ImageView mImgSubmit;
    @BindView(R.id.imgFavourite)
    ImageView mImgFavourite;
    /**
     * Bound to the imgCalanderSub id, which is also the id the click switch matches.
     */
    @BindView(R.id.imgCalanderSub)
    ImageView mImgCalendar;
    @BindView(R.id.mainScrollLayout)
    ScrollView mLayoutScroll;
    @BindView(R.id.txtSenderName)
    TextView mTxtSenderName;
    /**
     * Filled from extras when given; an empty value after the extras makes getActivityData look
     * the case number up by caseId.
     */
    @BindView(R.id.txtCustomerCare)
    TextView mTxtCaseNumber;
    @BindView(R.id.txtDate)
    TextView mTxtDate;
    @BindView(R.id.txtTime)
    TextView mTxtTime;
    @BindView(R.id.txtDetail)
    TextView mTxtDetail;
    @BindView(R.id.layoutSubmit)
    RelativeLayout mLayoutSubmit;
    @BindView(R.id.layoutPreview)
    RelativeLayout mLayoutPreview;
    @BindView(R.id.imgPreview)
    ImageView mImgPreview;
    @BindView(R.id.txtCancel)
    TextView mTxtCancel;
    @BindView(R.id.txtDone)
    TextView mTxtDone;
    @BindView(R.id.txtEmptyComments)
    TextView mTxtEmpty;
    @BindView(R.id.imgComment)
    ImageView mImgComment;
    @BindView(R.id.imgFile)
    ImageView mImgFile;
    @BindView(R.id.imgSender)
    ImageView mImgSender;

    /**
     * activityId keys every query and request. caseId comes from the extras and is replaced by the
     * post row's case when that row exists.
     */
    private int activityId, caseId;
    /**
     * isImage and isFile are never both true: each pick in onActivityResult sets one and clears
     * the other. isFavourite is the server-confirmed state and changes only after a successful
     * toggle and sync.
     */
    private boolean isFavourite, isImage, isFile;
    /**
     * fileName takes the stored name from the upload reply, and fileType is "Image" or "File" from
     * the pick. userPic stays "" unless an extra or a team-member row supplies one, which selects
     * the placeholder picture.
     */
    private String userPic = "", fileName = "", fileType = "";
    // -1 means the post has no calendar date.
    private long calendarDate = -1;
    /**
     * The same bundle serves initLoader and every restartLoader, so each load reads the same
     * ActivityId.
     */
    private Bundle args;
    private CommentAdapter adapterComment;
    /**
     * Shown by each caller just before a network request and hidden in every final branch of the
     * callbacks.
     */
    private ProgressDialog mBar;
    /**
     * Holds the camera or gallery image until submit resizes it into the upload file. Cancel
     * clears isImage but keeps the bitmap, which submit then ignores.
     */
    private Bitmap bitmap;
    private File mFile;
    /**
     * Created in onCreate and registered with the resolver only while the screen is resumed.
     */
    private DataObserver mObserver;

    @Override
    protected int getResourceLayout() {
        // Returns the layout whose ids the @BindView fields above name.
        return R.layout.activity_reply_post;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any view access below; setSupportActionBar already needs
        // mToolbar.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        mBar = new ProgressDialog(this);

        // Defaults to true when there are no extras, and through getBoolean's default when the
        // extra is absent. False hides the comment composer.
        boolean isEditable = true;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activityId = extras.getInt("com.klozer.intent.extra.ExtraId");
            caseId = extras.getInt("com.klozer.intent.extra.CaseId");
            // Sender name and case number from the extras are shown first and may be replaced by
            // getActivityData.
            mTxtSenderName.setText(extras.getString("com.klozer.intent.extra.UserName"));
            mTxtCaseNumber.setText(extras.getString("com.klozer.intent.extra.CaseNumber"));
            // A missing picture extra leaves userPic at "" rather than null.
            if (extras.getString("com.klozer.intent.extra.ExtraPic") != null) {
                userPic = extras.getString("com.klozer.intent.extra.ExtraPic");
            }
            isFavourite = extras.getBoolean("com.klozer.intent.extra.IsFavourite");
            isEditable = extras.getBoolean("com.klozer.intent.extra.IsEditable", true);
        }
        // Notifications pass only the ids, so the post itself is read from the local tables.
        getActivityData();

        // Runs after getActivityData, so a team-member picture found there wins over the extra.
        // The URL is the host, then "/Uploads/", then the stored name.
        if (!TextUtils.isEmpty(userPic)) {
            Glide.with(this).load(PrefUtils.getHostUrl(this) + "/Uploads/" + userPic).into(mImgSender);
        } else {
            mImgSender.setImageResource(R.drawable.person_image_empty);
        }
        // The star and calendar icons depend on isFavourite and calendarDate as read from the
        // table, so they are drawn only now. The calendar icon is tinted primary only when a date
        // exists.
        setFavouriteIcon();
        mImgCalendar.setImageDrawable(Config.getIconDrawable(this, R.drawable.ic_calendar_blank_black,
                calendarDate == -1 ? R.color.text_black : R.color.colorPrimary, true));
        mImgSubmit.setImageDrawable(Config.getIconDrawable(this, R.drawable.ic_submit_blank_black, R.color.colorPrimary, true));
        mLayoutSubmit.setVisibility(isEditable ? View.VISIBLE : View.GONE);

        mTxtInsert.setOnClickListener(this);
        mImgSubmit.setOnClickListener(this);
        mImgFavourite.setOnClickListener(this);
        mImgCalendar.setOnClickListener(this);
        mTxtDone.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);

        // Row taps in the adapter go to clickedListener, which branches on the tapped view's id.
        adapterComment = new CommentAdapter(this);
        adapterComment.setOnItemClickedListener(clickedListener);
        mRecyclerReply.setNestedScrollingEnabled(false);
        mRecyclerReply.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerReply.setAdapter(adapterComment);

        // TaskCommentsLoader type 21 reads the post's comments by the ActivityId key.
        args = new Bundle();
        args.putInt("com.klozer.intent.extra.ActivityId", activityId);
        getLoaderManager().initLoader(21, args, mLoaderComments);
        // Any change the observer reports restarts loader 21 with the same args, so the list is
        // rebuilt from the tables rather than patched. The Handler is created here on the UI
        // thread.
        mObserver = new DataObserver(new Handler(), new DataObserver.OnDataChangedListener() {
            @Override
            public void onDataChanged(Uri uri) {
                getLoaderManager().restartLoader(21, args, mLoaderComments);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Comment counts change when replies are synced, e.g. after the reply screen.
        getContentResolver().registerContentObserver(TblActivityComment.BASE_CONTENT_URI, true, mObserver);
        // Both URIs are registered with notifyForDescendants true, so a change to any row under
        // them counts.
        getContentResolver().registerContentObserver(TblActivitySubComment.BASE_CONTENT_URI, true, mObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A single unregister call removes the observer from both URIs, so no reload runs while
        // the screen is paused.
        getContentResolver().unregisterContentObserver(mObserver);
    }

    /**
     * Reads the post from TblActivity (columns per TblActivity.Activity: 1 case, 2 details,
     * 3 calendar date, 5 sender name, 6 sender id, 10 created, 12 favourite), the sender's picture
     * from TblTeamMember (7) and, if not passed, the case number from TblCase (1).
     */
    private void getActivityData() {
        Cursor c = null;
        try {
            // Only the first matching row is read. If none exists, the values from the extras and
            // a calendarDate of -1 stay.
            c = getContentResolver().query(TblActivity.BASE_CONTENT_URI, TblActivity.Activity.PROJECTION,
                    "ActivityId=?", new String[]{String.valueOf(activityId)}, null);
            if (c.moveToNext()) {
                caseId = c.getInt(TblActivity.Activity.CaseId);
                mTxtDetail.setText(c.getString(TblActivity.Activity.Details));
                calendarDate = c.getLong(TblActivity.Activity.CalendarDate);
                mTxtSenderName.setText(c.getString(TblActivity.Activity.CreatedBy));
                mTxtDate.setText(TimeUtils.getDateTimeMilliseconds(c.getLong(TblActivity.Activity.DateCreated), "MMM dd'' yy"));
                mTxtTime.setText(TimeUtils.getDateTimeMilliseconds(c.getLong(TblActivity.Activity.DateCreated), "h:mm a"));
                isFavourite = c.getInt(TblActivity.Activity.IsFavourite) != 0;
                String senderId = c.getString(TblActivity.Activity.CreatedByUserId);
                // The post cursor is closed before the variable is reused for the team-member
                // query, whose cursor the later code or the finally block closes.
                c.close();
                c = getContentResolver().query(TblTeamMember.BASE_CONTENT_URI, TblTeamMember.TeamMember.PROJECTION,
                        "TeamMemberId=?", new String[]{senderId}, null);
                // A sender with no stored picture keeps whatever userPic the extras gave.
                if (c.moveToNext() && !TextUtils.isEmpty(c.getString(TblTeamMember.TeamMember.Pic))) {
                    userPic = c.getString(TblTeamMember.TeamMember.Pic);
                }
            }
            // The case number is fetched only when the extras gave none. caseId is the post's case
            // if its row was found, else the extra's. Example: an extra CaseId of 7 and a post row
            // with case 9 looks up case 9.
            if (TextUtils.isEmpty(mTxtCaseNumber.getText())) {
                // c here is the team-member cursor, or the still-open post cursor when no post row
                // matched, and it is closed before reassignment.
                if (c != null) c.close();
                c = getContentResolver().query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION,
                        "CaseId=?", new String[]{String.valueOf(caseId)}, null);
                if (c.moveToNext()) {
                    mTxtCaseNumber.setText(c.getString(TblCase.Case.CaseNumber));
                }
            }
        } catch (Exception e) {
            // Any exception in these reads is only printed. The screen then keeps whatever the
            // extras and the earlier steps had set.
            e.printStackTrace();
        } finally {
            // Only a cursor still open is closed here, since earlier ones were closed inline.
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    }

    /**
     * Draws the orange star tinted primary when isFavourite is set and the blank star in black
     * otherwise. It is called once at start and again after a confirmed toggle.
     */
    private void setFavouriteIcon() {
        if (isFavourite) {
            mImgFavourite.setImageDrawable(Config.getIconDrawable(this, R.drawable.ic_star_orange_24dp, R.color.colorPrimary, true));
        } else {
            mImgFavourite.setImageDrawable(Config.getIconDrawable(this, R.drawable.ic_favourite_blank_black, R.color.text_black, true));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled; only Up has an action, which closes this screen.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtInsert:
                new CustomDialog(this);
                break;
            case R.id.imgSubmit:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // An attachment is uploaded first and the comment posted from the upload
                    // reply; text is required only when nothing is attached.
                    if (isImage) {
                        Config.showProgressBar(this, mBar);
                        // The bitmap is resized into a file under the "ActivityComment" tag and
                        // that path is uploaded. The comment text is sent only from the upload
                        // reply.
                        uploadCommentFile(new File(new ResizeImage().resizeFile(this, "ActivityComment", bitmap, true)));
                    } else if (isFile) {
                        Config.showProgressBar(this, mBar);
                        uploadCommentFile(mFile);
                    } else if (!TextUtils.isEmpty(mEdtComment.getText().toString())) {
                        // Clears values left from an earlier attachment post, since addComment
                        // always sends FileName and FileType.
                        fileName = "";
                        fileType = "";
                        Config.showProgressBar(this, mBar);
                        addComment();
                    } else {
                        Snackbar.make(mEdtComment, R.string.enter_comment, Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mEdtComment, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgFavourite:
                // The request is sent only when online. The star itself changes later, in the
                // callback of markActivityAsFavourite.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    Config.showProgressBar(this, mBar);
                    markActivityAsFavourite();
                } else {
                    Snackbar.make(mEdtComment, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgCalanderSub:
                // Builds an all-day event insert whose title is the sender name and whose
                // description is the post text. The begin time is the post's calendar date, or now
                // when it has none; for example, a calendarDate of -1 starts the event at the
                // current time.
                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra(CalendarContract.Events.TITLE, mTxtSenderName.getText().toString());
                intent.putExtra(CalendarContract.Events.DESCRIPTION, mTxtDetail.getText().toString());
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, "");
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarDate != -1 ? calendarDate : Calendar.getInstance().getTimeInMillis());
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                intent.putExtra(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
                intent.putExtra(CalendarContract.Events.VISIBLE, 0);
                intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);
                // resolveActivity guards startActivity, which would throw
                // ActivityNotFoundException when no app handles the insert.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    Snackbar.make(mEdtComment, "There is no application to insert calendar event.", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtDone:
                // Done keeps isImage true, as set when the image was picked, and shows the bitmap
                // as a thumbnail in the composer.
                mImgComment.setImageBitmap(bitmap);
                mImgComment.setVisibility(View.VISIBLE);
                showPreview(false);
                break;
            case R.id.txtCancel:
                // Only isImage changes, which drops the image from the next submit; isFile was
                // already cleared by the image pick.
                isImage = false;
                mImgComment.setVisibility(View.GONE);
                showPreview(false);
                break;
        }
    }

    /**
     * The full-screen preview of a picked image hides the toolbar, the post and the composer.
     */
    private void showPreview(boolean show) {
        mLayoutPreview.setVisibility(show ? View.VISIBLE : View.GONE);
        mLayoutSubmit.setVisibility(show ? View.GONE : View.VISIBLE);
        mLayoutScroll.setVisibility(show ? View.GONE : View.VISIBLE);
        mToolbar.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result changes nothing, so a previously picked attachment
        // stays selected.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // 201 and 202 deliver an image and 203 a document; other request codes fall through with
        // no effect.
        switch (requestCode) {
            case 201:
            case 202:
                try {
                    // The camera returns a thumbnail in "data"; the gallery returns a content Uri.
                    bitmap = requestCode == 201 ? (Bitmap) data.getExtras().get("data")
                            : MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                } catch (IOException e) {
                    e.printStackTrace();
                    Snackbar.make(mToolbar, "Unable to read the selected image.", Snackbar.LENGTH_SHORT).show();
                    // On a read failure the attachment flags stay as they were before this pick.
                    break;
                }
                // A non-null image replaces any picked document, hides its icon and opens the
                // full-screen preview; a null one changes nothing.
                if (bitmap != null) {
                    isImage = true;
                    isFile = false;
                    fileType = "Image";
                    mImgFile.setVisibility(View.GONE);
                    mImgPreview.setImageBitmap(bitmap);
                    showPreview(true);
                }
                break;
            case 203:
                // The returned Uri is turned into a path. An empty path, then an accepted
                // extension, then any other file are handled in that order.
                String path = FileUtills.getPath(this, data.getData());
                if (TextUtils.isEmpty(path)) {
                    Snackbar.make(mToolbar, "Please select file.", Snackbar.LENGTH_SHORT).show();
                } else if (FileUtills.hasAcceptedExtension(path)) {
                    isFile = true;
                    isImage = false;
                    fileType = "File";
                    mFile = new File(path);
                    mImgComment.setVisibility(View.GONE);
                    mImgFile.setVisibility(View.VISIBLE);
                    // The file is decoded once to choose its icon. A path containing "pdf" after
                    // lower-casing gets the PDF symbol, a decodable image shows itself, and
                    // anything else gets the document icon. Example: "/Download/Report.PDF" gets
                    // the PDF symbol whatever bmp holds.
                    Bitmap bmp = BitmapFactory.decodeFile(path);
                    if (path.toLowerCase().contains("pdf")) {
                        mImgFile.setImageDrawable(Config.getResourceDrawable(this, R.drawable.pdf_file_symbol));
                    } else if (bmp != null) {
                        mImgFile.setImageBitmap(bmp);
                    } else {
                        mImgFile.setImageDrawable(Config.getResourceDrawable(this, R.drawable.doc));
                    }
                } else {
                    Snackbar.make(mToolbar, "Please select file of type pdf,doc,png or jpeg.", Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Uploads the picked image or document to the host's ActivityFile.php. Only a success reply
     * continues to addComment, which then takes over hiding mBar.
     */
    public void uploadCommentFile(File file) {
        new ApiUtils().uploadImageFile(this, PrefUtils.getHostUrl(this) + "ActivityFile.php", file, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // "Success###<name>" gives the stored name, posted as FileName.
                if (e == null && !result.equalsIgnoreCase("Failure") && result.contains("Success###")) {
                    // Example: "Success###x1.jpg" becomes fileName "x1.jpg". replace removes every
                    // occurrence of the marker.
                    fileName = result.replace("Success###", "");
                    addComment();
                } else {
                    // An error, a "Failure" reply or a reply without the marker hides the progress
                    // and keeps the attachment selected for another try.
                    Config.hideProgressBar(ReplyPostActivity.this, mBar);
                    Snackbar.make(mEdtComment, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same operation and keys as a task comment, with IsActivity true and Id the activity id.
     */
    public void addComment() {
        JsonObject jsonParams = new JsonObject();
        // The text goes through Config.encodeString, and DBCon and UserId come from stored
        // preferences.
        jsonParams.addProperty("Comment", Config.encodeString(mEdtComment.getText().toString()));
        jsonParams.addProperty("DBCon", PrefUtils.getDbCon(this));
        jsonParams.addProperty("Id", activityId);
        jsonParams.addProperty("IsActivity", true);
        jsonParams.addProperty("Location", "");
        jsonParams.addProperty("FileName", fileName);
        jsonParams.addProperty("FileType", fileType);
        jsonParams.addProperty("UserId", PrefUtils.getUserId(this));
        new ApiUtils().postData(this, Config.getServiceUrl(this, "AddComment"), jsonParams, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A null result stands for any failed request; the exception itself is not shown
                // to the user.
                if (result == null) {
                    Config.hideProgressBar(ReplyPostActivity.this, mBar);
                    Snackbar.make(mEdtComment, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                } else if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // On success, GetCaseActivities refreshes the local tables first, so the
                    // reloaded list reads the new comment from the database.
                    new GetAllData(ReplyPostActivity.this).GetCaseActivities(ReplyPostActivity.this, new GetAllData.success() {
                        @Override
                        public void isSuccess(boolean isSuccess, String status, boolean isActive, boolean isOrgBlocked, String option) {
                            Config.hideProgressBar(ReplyPostActivity.this, mBar);
                            // The refresh answer is checked in order: a blocked organisation, then
                            // an inactive user, both of which close the screen, then a "Success"
                            // status.
                            if (isSuccess && isOrgBlocked) {
                                showClosingDialog(getString(R.string.org_blocked));
                            } else if (isSuccess && !isActive) {
                                showClosingDialog(getString(R.string.msg_user_deleted));
                            } else if (isSuccess && status.equalsIgnoreCase("Success")) {
                                Snackbar.make(mEdtComment, R.string.coment_posted, Snackbar.LENGTH_SHORT).show();
                                // Only a confirmed refresh clears the composer and the attachment
                                // flags. fileName and fileType are reset by the next text-only
                                // submit or replaced by the next upload.
                                mEdtComment.setText("");
                                mImgComment.setVisibility(View.GONE);
                                mImgFile.setVisibility(View.GONE);
                                isImage = false;
                                isFile = false;
                                // The restart reloads the comments even if the content observer
                                // also reports the change.
                                getLoaderManager().restartLoader(21, args, mLoaderComments);
                            } else {
                                Snackbar.make(mEdtComment, status, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // A non-success status shows the server's Message and leaves the typed comment
                    // and the attachment in place.
                    Config.hideProgressBar(ReplyPostActivity.this, mBar);
                    Snackbar.make(mEdtComment, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends the inverse of the current state, then syncs before the star changes.
     */
    public void markActivityAsFavourite() {
        // The value sent is the opposite of the current state and is kept final for the callback.
        // Example: when isFavourite is false, IsFvrt true is sent, and after a successful sync
        // isFavourite becomes true and the orange star is drawn.
        final boolean newFavourite = !isFavourite;
        JsonObject obj = new JsonObject();
        obj.addProperty("ActivityId", activityId);
        obj.addProperty("DBCon", PrefUtils.getDbCon(this));
        obj.addProperty("IsFvrt", newFavourite);
        obj.addProperty("UserId", PrefUtils.getUserId(this));
        new ApiUtils().postData(this, Config.getServiceUrl(this, "MarkActivityAsFav"), obj, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result == null) {
                    Config.hideProgressBar(ReplyPostActivity.this, mBar);
                    Snackbar.make(mEdtComment, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                } else if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    // Here the refresh uses getAllData rather than the GetCaseActivities call that
                    // addComment makes.
                    new GetAllData(ReplyPostActivity.this).getAllData(ReplyPostActivity.this, new GetAllData.success() {
                        @Override
                        public void isSuccess(boolean isSuccess, String message, boolean isActive, boolean isOrgBlocked, String option) {
                            Config.hideProgressBar(ReplyPostActivity.this, mBar);
                            if (isSuccess && isOrgBlocked) {
                                showClosingDialog(getString(R.string.org_blocked));
                            } else if (isSuccess && !isActive) {
                                showClosingDialog(getString(R.string.msg_user_deleted));
                            } else if (isSuccess && message.equalsIgnoreCase("Success")) {
                                isFavourite = newFavourite;
                                setFavouriteIcon();
                                Snackbar.make(mEdtComment, isFavourite ? "Activity mark as favourite successfully."
                                        : "Activity mark as unfavourite successfully.", Snackbar.LENGTH_SHORT).show();
                            } else {
                                Snackbar.make(mEdtComment, message, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // Any other status shows the server's Message and leaves isFavourite and the
                    // icon unchanged.
                    Config.hideProgressBar(ReplyPostActivity.this, mBar);
                    Snackbar.make(mEdtComment, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Non-cancelable dialog whose Ok closes the screen (blocked organisation, deleted user).
     */
    private void showClosingDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        }).create().show();
    }

    /**
     * Comment rows: the reply area opens the comment's thread, an image opens the slide viewer and
     * a document opens in an outside viewer. Files are under HostUrl + Code + "/Activity/".
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object data) {
            // data is cast without a check, so the adapter must pass ActivityItems for every view
            // it reports. The url is built on every click, though only image and document clicks
            // use it.
            ActivityItems item = (ActivityItems) data;
            String url = PrefUtils.getHostUrl(ReplyPostActivity.this) + PrefUtils.getCode(ReplyPostActivity.this) + "/Activity/" + item.getmCommentImage();
            switch (view.getId()) {
                case R.id.layoutReply:
                    // The comment's id, date, time, text, sender name and picture are passed as
                    // extras to ReplyCommentActivity.
                    Intent iCmt = new Intent(ReplyPostActivity.this, ReplyCommentActivity.class);
                    iCmt.putExtra("com.klozer.intent.extra.CommentId", item.getmId());
                    iCmt.putExtra("com.klozer.intent.extra.extra_date", item.getmDate());
                    iCmt.putExtra("com.klozer.intent.extra.extra_time", item.getmTime());
                    iCmt.putExtra("com.klozer.intent.extra.Comment", item.getmDetailtext());
                    iCmt.putExtra("com.klozer.intent.extra.UserName", item.getmSenderName());
                    iCmt.putExtra("com.klozer.intent.extra.ExtraPic", item.getmImg());
                    // Activity mode for the reply screen.
                    PrefUtils.setTaskActivity(ReplyPostActivity.this, "Activity");
                    startActivity(iCmt);
                    break;
                case R.id.imageComment:
                    // The slide viewer gets a one-element list that holds this comment's image
                    // URL.
                    ArrayList<String> images = new ArrayList<>();
                    images.add(url);
                    Intent iImages = new Intent(ReplyPostActivity.this, ImageSlideActivtiy.class);
                    iImages.putStringArrayListExtra("com.klozer.intent.extra.extra_images", images);
                    startActivity(iImages);
                    break;
                case R.id.imgPdfSymbol:
                    // A copy already on the device is handed to the viewer, any other file by its
                    // address while it downloads.
                    boolean isLocal = Config.isFileExist(item.getmCommentImage());
                    if (!isLocal) {
                        Bundle bundle = new Bundle();
                        bundle.putString("com.klozer.intent.extra.extra_url", url);
                        bundle.putString("com.klozer.intent.extra.extra_images", item.getmCommentImage());
                        bundle.putString("com.klozer.intent.extra.extra_filetype", "pdf");
                        new DownloadImage(ReplyPostActivity.this).DownloadFile(bundle);
                    }
                    Intent target = new Intent(Intent.ACTION_VIEW);
                    Uri file = isLocal ? Config.getLocalFileUri(ReplyPostActivity.this, item.getmCommentImage()) : Uri.parse(url);
                    // The type is chosen from the URL in this order. ".doc" anywhere, which also
                    // matches ".docx", means Word. A ".pdf" URL holding an encoded space opens the
                    // Google Docs viewer page as HTML. Any other ".pdf" is opened as PDF. Example:
                    // ".../Activity/My%20Plan.pdf" goes to the web viewer, while ".../plan.pdf"
                    // opens directly.
                    if (url.contains(".doc")) {
                        target.setDataAndType(file, "application/msword");
                    } else if (url.contains(".pdf") && url.contains("%20")) {
                        target.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + url), "text/html");
                    } else if (url.contains(".pdf")) {
                        target.setDataAndType(file, "application/pdf");
                    }
                    // setFlags replaces any earlier flags. NO_HISTORY keeps the viewer off the
                    // back stack, and the read grant lets it open a local content Uri.
                    target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The query checks for a handler first, since startActivity would throw when
                    // none exists.
                    if (getPackageManager().queryIntentActivities(target, 0).size() > 0) {
                        startActivity(target);
                    } else {
                        Snackbar.make(mEdtComment, "There is no application to open this type of file.", Snackbar.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    private LoaderManager.LoaderCallbacks<List<ActivityItems>> mLoaderComments = new LoaderManager.LoaderCallbacks<List<ActivityItems>>() {
        @Override
        public Loader<List<ActivityItems>> onCreateLoader(int id, Bundle loaderArgs) {
            // The id argument is not used; each loader created here is a TaskCommentsLoader of
            // type 21 reading loaderArgs.
            return new TaskCommentsLoader(ReplyPostActivity.this, loaderArgs, 21);
        }

        @Override
        public void onLoadFinished(Loader<List<ActivityItems>> loader, List<ActivityItems> data) {
            // Each result replaces the whole list, and null or empty data shows the empty-comments
            // text instead.
            adapterComment.clear(true);
            if (data != null && data.size() > 0) {
                adapterComment.addAll(data);
                mTxtEmpty.setVisibility(View.GONE);
            } else {
                mTxtEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<ActivityItems>> loader) {
            // Clearing on reset drops the rows taken from the released loader's data.
            adapterComment.clear(true);
        }
    };
}
