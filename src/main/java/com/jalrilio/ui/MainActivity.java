/*
 * Runs the app's main screen: a three-tab dashboard that swaps Home, Case and Task fragments into
 * one container, a floating action menu for creating cases and tasks, a loader-fed autocomplete
 * search, and an options menu for logout, profile, feedback, questions and calendar. onCreate
 * binds the views, prepares the local database and tabs, then starts several network calls whose
 * callbacks run later: a forced-update check, a reference-data sync, an account-status check, a
 * notification deep link and an FCM token update. The reference-data sync upserts rows into eight
 * content-provider tables through the shared values and cursor fields, and it runs again on every
 * onPostResume.
 */
package com.jalrilio.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.AutoCompleteAdapter;
import com.jalrilio.dataLoader.SearchLoader;
import com.jalrilio.db.JalrilioProvider;
import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblCaseType;
import com.jalrilio.db.TblCourtType;
import com.jalrilio.db.TblGroup;
import com.jalrilio.db.TblListType;
import com.jalrilio.db.TblOrderType;
import com.jalrilio.db.TblParty;
import com.jalrilio.db.TblStatus;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.fragment.FragmentCase;
import com.jalrilio.fragment.FragmentHome;
import com.jalrilio.fragment.FragmentTask;
import com.jalrilio.objects.FloatingMenuItem;
import com.jalrilio.objects.Search;
import com.jalrilio.objects.TabsItem;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.AppInformation;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DateFormatter;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the date picker's listener, so a picked date arrives in onDateSet and opens the calendar
 * screen for that day.
 */
public class MainActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Filled by the constructor with two entries before onCreate runs. CreateFloatingMenus makes
     * one button per entry and gives each button its index as view id, so entry 0 must stay "New
     * Case" and entry 1 "New Task" to match the click switch.
     */
    public final List<FloatingMenuItem> mMenuItems = new ArrayList<>(6);
    /**
     * Flipped on every toggle callback of floatMenu and read by the menu buttons, which close the
     * menu before they navigate.
     */
    boolean menuOpen;
    @BindView(R.id.fab)
    FloatingActionMenu floatMenu;
    /**
     * Keeps the last date chosen in onDateSet; it starts at the moment of creation, so its
     * time-of-day fields are never reset by a pick.
     */
    private Calendar mCalendar = Calendar.getInstance();
    @BindView(R.id.layoutFloatingMenu)
    RelativeLayout mLayoutFloat;
    @BindView(R.id.autoSearch)
    AutoCompleteTextView mAutoSearch;
    private AutoCompleteAdapter mAdapterSearch;
    /**
     * A single cursor field shared by every upsert loop in allGetTypeForMobile; each row closes it
     * in a finally block and then sets it to null before the next row.
     */
    private Cursor cursor = null;
    /**
     * One ContentValues reused for every row of every table in the sync; it is cleared after each
     * row so keys from one row or table do not carry into the next. It is created in onCreate,
     * which must run before the sync callback uses it.
     */
    private ContentValues values;
    /**
     * Set in onCreate and used by the sync callback for all of its queries, updates and inserts.
     */
    private ContentResolver cr;

    /**
     * buildDashboardTabs appends three entries on each call, so this list grows by three per tab
     * selection. Indexes 0 to 2 always hold Home, Case and Tasks, because the first three entries
     * never change: after onCreate the size is 3, after one tab tap it is 6, and index 1 still
     * gives "Case" with id 1.
     */
    private ArrayList<TabsItem> mArrTabs = new ArrayList<>();

    /**
     * Index of the tab selected in initTabs; it is only set here, so the dashboard starts on tab
     * 0. A non-zero tabId makes onCreate and setCurrentTabFragment reset to the Home tab, and this
     * class only ever sets tabId to 0.
     */
    private int position = 0;
    private int tabId = 0;

    private FragmentHome fragmentHome;
    private FragmentCase fragmentCase;
    private FragmentTask fragmentTask;
    @BindView(R.id.toolbar) Toolbar mToolBar;

    private Context mContext;
    /**
     * Static, so it outlives this instance; the Snackbars and onBackPressed use it, and onDestroy
     * clears it only while it still holds this activity's tab layout.
     */
    public static TabLayout mTabLayout;


    /**
     * Created in onCreate before any callback can show or hide it; it is shown on the first
     * launch's sync and during logout, and the callbacks of those requests hide it.
     */
    private ProgressDialog mBar;
    /**
     * Extras of the launch intent, kept in a field because the deep-link callback reads the
     * notification values from it later.
     */
    private Bundle args;
    /**
     * Filled only inside the deep-link callback, from the launch extras, once the account check
     * has passed.
     */
    private String notificationId, notificationType, notificationName;
    /**
     * Deep-link target; it stays null when the notification type matches no branch, and then
     * nothing is started.
     */
    private Intent intent;
    /**
     * caseNumber and isResponsible are set as side effects of getCaseData and read right after it
     * in the "Assigned Case" branch; caseId holds the optional case extra of the notification.
     */
    private String caseNumber;
    private String caseId;
    private boolean isResponsible;

    /**
     * Position of the last tab the user selected; onBackPressed goes back to tab 0 unless this is
     * already 0.
     */
    private int selectedPosition;

    /**
     * The items are added at construction so that mMenuItems already holds both entries when
     * onCreate calls CreateFloatingMenus.
     */
    public MainActivity() {
        mMenuItems.add(new FloatingMenuItem(0, (R.color.white), "New Case", R.drawable.add_new_thread, 0));
        mMenuItems.add(new FloatingMenuItem(0, (R.color.white), "New Task", R.drawable.add_new_task, 0));
    }

    @Override
    protected int getResourceLayout() {
        // Layout resource handed to BaseActivity for this screen.
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields; it must come before createCustomAnimation,
        // CreateFloatingMenus and setUpSearchView, which all use floatMenu, mLayoutFloat or
        // mAutoSearch.
        ButterKnife.bind(this);

        // The action bar title is set only when the base class reports a toolbar.
        if (isToolbarAvailable()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setTitle("Jalrilio");
        }

        mBar = new ProgressDialog(MainActivity.this);

        // Assigned before initTabs, which adds the tabs to this layout and selects the first one.
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);


        // The provider's database is set up with this activity before any content-resolver query
        // or upsert in this class runs.
        new JalrilioProvider();
        JalrilioProvider.intilaizeDB(MainActivity.this);

        // cr and values must exist before allGetTypeForMobile below, because its callback writes
        // every row through them.
        cr = getContentResolver();

        values = new ContentValues();

        // Builds the three tabs and selects the starting one before the selection listener is set,
        // so this first selection places no fragment; initHomeFragment supplies the first fragment
        // instead.
        initTabs(buildDashboardTabs());

        initHomeFragment();

        // The icon animation is set before the menu buttons are added; both work on the bound
        // floatMenu.
        createCustomAnimation();
        CreateFloatingMenus();

        if (tabId != 0) {
            setCurrentTabFragment(position);
        }
        // The forced-update check runs only when a network is available; with no network the user
        // is never asked to update.
        if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
            isForcUpdate();
        }

        // Replaces this thread's StrictMode policy with one that permits every operation, so later
        // work on the main thread is not flagged by StrictMode.
        StrictMode.ThreadPolicy policy = new StrictMode.
                ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Downloads changed reference data since the stored timestamp; onPostResume repeats the
        // same call on every resume.
        if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
            allGetTypeForMobile();
        }


        // The deep link is handled only when the launch extras carry a notification id and a
        // network is available; the target screen opens only after a GetAllData call reports
        // success.
        args = getIntent().getExtras();
        if (args != null && args.containsKey("com.klozer.intent.extra.NOTIFICATION_ID")) {
            if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                new GetAllData(MainActivity.this).getAllData(MainActivity.this,
                        new GetAllData.success() {
                            @Override
                            public void isSuccess(boolean result, String status, boolean isThere, boolean isOrgBlock, String accStatus) {
                                // Navigation needs a result, an unblocked organisation, a user
                                // that still exists, and a status of "Success" or "Update" in any
                                // case. Since && binds tighter than ||, the test reads (result &&
                                // Success) || (result && Update).
                                if (result) {
                                    if (!isOrgBlock) {
                                        if (isThere) {
                                            if (result && status.equalsIgnoreCase("Success") || result && status.equalsIgnoreCase("Update")) {

                                                // The notification id must be a decimal integer
                                                // string, because every branch below passes it
                                                // through Integer.parseInt, which throws
                                                // NumberFormatException on anything else; the case
                                                // id is parsed the same way when present.
                                                notificationId = args.getString("com.klozer.intent.extra.NOTIFICATION_ID");
                                                notificationType = args.getString("com.klozer.intent.extra.NOTIFICATION_TYPE");
                                                notificationName = args.getString("com.klozer.intent.extra.NOTIFICATION_NAME");
                                                caseId = args.getString("com.klozer.intent.extra.CaseId");

                                                // Types are matched ignoring case, so "task comment"
                                                // selects the "Task Comment" branch; a type that
                                                // matches no branch leaves intent null.
                                                if (notificationType != null && notificationType.equalsIgnoreCase("Case")) {
                                                    intent = new Intent(MainActivity.this, CaseDetailListingActivity.class);
                                                    intent.putExtra("com.klozer.intent.extra.CaseId", Integer.parseInt(notificationId));
                                                } else if (notificationType != null && notificationType.equalsIgnoreCase("Task")) {
                                                    intent = new Intent(MainActivity.this, TaskDetailActivity.class);
                                                    intent.putExtra("com.klozer.intent.extra.TaskId", Integer.parseInt(notificationId));
                                                    intent.putExtra("com.klozer.intent.extra.IsEditable", true);
                                                    intent.putExtra("com.klozer.intent.extra.extra_from", "MainTask");
                                                    PrefUtils.setTaskActivity(MainActivity.this, "Task");
                                                } else if (notificationType != null && notificationType.equalsIgnoreCase("Activity")) {
                                                    intent = new Intent(MainActivity.this, ReplyPostActivity.class);
                                                    intent.putExtra("com.klozer.intent.extra.ExtraId", Integer.parseInt(notificationId));
                                                    if (caseId != null) {
                                                        intent.putExtra("com.klozer.intent.extra.CaseId", Integer.parseInt(caseId));
                                                    }
                                                    intent.putExtra("com.klozer.intent.extra.IsEditable", true);
                                                    PrefUtils.setTaskActivity(MainActivity.this, "Activity");
                                                } else if (notificationType != null && notificationType.equalsIgnoreCase("Activity Comment")) {
                                                    intent = new Intent(MainActivity.this, ReplyPostActivity.class);
                                                    intent.putExtra("com.klozer.intent.extra.ExtraId", Integer.parseInt(notificationId));
                                                    if (caseId != null) {
                                                        intent.putExtra("com.klozer.intent.extra.CaseId", Integer.parseInt(caseId));
                                                    }
                                                    intent.putExtra("com.klozer.intent.extra.IsEditable", true);
                                                    PrefUtils.setTaskActivity(MainActivity.this, "Activity");
                                                } else if (notificationType != null && notificationType.equalsIgnoreCase("Task Comment")) {
                                                    intent = new Intent(MainActivity.this, TaskDetailActivity.class);
                                                    intent.putExtra("com.klozer.intent.extra.TaskId", Integer.parseInt(notificationId));
                                                    intent.putExtra("com.klozer.intent.extra.IsEditable", true);
                                                    PrefUtils.setTaskActivity(MainActivity.this, "Task");
                                                } else if (notificationType != null && notificationType.equalsIgnoreCase("Activity SubComment")) {
                                                    intent = new Intent(MainActivity.this, ReplyCommentActivity.class);
                                                    intent.putExtra("com.klozer.intent.extra.CommentId", (long) Integer.parseInt(notificationId));
                                                    if (caseId != null) {
                                                        intent.putExtra("com.klozer.intent.extra.CaseId", Integer.parseInt(caseId));
                                                    }
                                                    intent.putExtra("com.klozer.intent.extra.IsEditable", true);
                                                    PrefUtils.setTaskActivity(MainActivity.this, "Activity");
                                                } else if (notificationType != null && notificationType.equalsIgnoreCase("Task SubComment")) {
                                                    intent = new Intent(MainActivity.this, ReplyCommentActivity.class);
                                                    intent.putExtra("com.klozer.intent.extra.CommentId", (long) Integer.parseInt(notificationId));
                                                    if (caseId != null) {
                                                        intent.putExtra("com.klozer.intent.extra.CaseId", Integer.parseInt(caseId));
                                                    }
                                                    intent.putExtra("com.klozer.intent.extra.IsEditable", true);
                                                    PrefUtils.setTaskActivity(MainActivity.this, "Task");
                                                } else if (notificationType != null && notificationType.equalsIgnoreCase("Assigned Case")) {
                                                    intent = new Intent(MainActivity.this, CaseDetailListingActivity.class);
                                                    String partyIds = getCaseData(Integer.parseInt(notificationId));
                                                    intent.putExtra("com.klozer.intent.extra.CaseId", Integer.parseInt(notificationId));
                                                    intent.putExtra("com.klozer.intent.extra.PartyIds", partyIds);
                                                    intent.putExtra("com.klozer.intent.extra.CaseNumber", caseNumber);
                                                    if (PrefUtils.getUserTypeId(MainActivity.this) == 3 || PrefUtils.getUserTypeId(MainActivity.this) == 4 || isResponsible) {
                                                        intent.putExtra("com.klozer.intent.extra.IsResponsible", true);
                                                    } else {
                                                        intent.putExtra("com.klozer.intent.extra.IsResponsible", false);
                                                    }
                                                }

                                                if (intent != null) {
                                                    startActivity(intent);
                                                }
                                            }
                                        } else {
                                            // The user no longer exists: a dialog that cannot be
                                            // dismissed by tapping outside it shows, and its OK
                                            // button closes this activity.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                            builder.setMessage(getString(R.string.msg_user_deleted))
                                                    .setCancelable(false)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        public void onClick(final DialogInterface dialog, final int id) {
                                                            dialog.cancel();
                                                            MainActivity.this.finish();
                                                        }
                                                    });

                                            AlertDialog alert = builder.create();
                                            alert.show();
                                        }

                                    } else {
                                        // Organisation blocked: same dialog pattern as above, with
                                        // the blocked message, and OK closes the activity.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                        builder.setMessage(R.string.org_blocked)
                                                .setCancelable(false)
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        dialog.cancel();
                                                        MainActivity.this.finish();
                                                    }
                                                });

                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                            }
                        });
            }
        }

        // The search box is set up whether or not a network is present; its results come from the
        // loader, not from the network.
        setUpSearchView();

        // The token is sent to the server only when it differs, ignoring case, from the stored one
        // and a network is available.
        final String token = FirebaseInstanceId.getInstance().getToken();
        String refreshToken = FirebaseInstanceId.getInstance().getId();
        if (!PrefUtils.getFcmToken(MainActivity.this).equalsIgnoreCase(token)) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                updateFCMToken(token);
            }
        }

        // The progress dialog shows only on the very first launch. The first-time flag is cleared
        // at once, so a later launch shows no dialog even if the first sync never finished.
        if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
            if (PrefUtils.isFirstTime(MainActivity.this)) {
                Config.showProgressBar(this, mBar);
                PrefUtils.setFirstTime(MainActivity.this, false);
            }

            // This account check runs independently of the deep-link call above, so a launch from
            // a notification starts two GetAllData requests.
            new GetAllData(MainActivity.this).getAllData(MainActivity.this, new GetAllData.success() {
                @Override
                public void isSuccess(boolean result, String status, boolean isThere, boolean isOrgBlock, String accStatus) {
                    // With no result the dialog is hidden and a Snackbar reports that the server
                    // could not be reached.
                    if (result) {
                        Config.hideProgressBar(MainActivity.this, mBar);
                        // accStatus "3" goes on to the blocked and deleted checks; "2" opens
                        // PaymentActivity and "1" opens ChossePlanListActivity, and both close
                        // this screen. Any other value only hides the dialog and the user stays
                        // here.
                        if (accStatus.equalsIgnoreCase("3")) {
                            if (!isOrgBlock) {
                                if (isThere) {
                                    if (result && status.equalsIgnoreCase("Success")) {
                                        Config.hideProgressBar(MainActivity.this, mBar);
                                    }
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                    builder.setMessage(getString(R.string.msg_user_deleted))
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(final DialogInterface dialog, final int id) {
                                                    dialog.cancel();
                                                    MainActivity.this.finish();
                                                }
                                            });

                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                                builder.setMessage(R.string.org_blocked)
                                        .setCancelable(false)
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(final DialogInterface dialog, final int id) {
                                                dialog.cancel();
                                                MainActivity.this.finish();
                                            }
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                            }

                        } else if (accStatus.equalsIgnoreCase("2")) {
                            Config.hideProgressBar(MainActivity.this, mBar);
                            Intent intent = new Intent(MainActivity.this, PaymentActivity.class);
                            startActivity(intent);
                            MainActivity.this.finish();

                        } else if (accStatus.equalsIgnoreCase("1")) {
                            Config.hideProgressBar(MainActivity.this, mBar);
                            Intent intent = new Intent(MainActivity.this, ChossePlanListActivity.class);
                            startActivity(intent);
                            MainActivity.this.finish();
                        }

                    } else {
                        Config.hideProgressBar(MainActivity.this, mBar);
                        Snackbar.make(mLayoutFloat, "Server could not reach, please try again later.", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        }

    }

    /**
     * Looks up the local case row with this id. On a hit it sets caseNumber and isResponsible (0
     * gives false, anything else true) and returns the PartyInfoIds text. With no row, or on any
     * exception, it returns an empty string and leaves both fields as they were. The finally block
     * closes the cursor on both the early return and the normal path.
     */
    public String getCaseData(int caseId) {
        String partyIds = "";
        ContentResolver cr = getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION, "CaseId =?", new String[]{String.valueOf(caseId)}, null);
            if (cursor.moveToNext()) {
                caseNumber = cursor.getString(TblCase.Case.CaseNumber);
                isResponsible = cursor.getInt(TblCase.Case.IsResponsible) == 0 ? false : true;
                return cursor.getString(TblCase.Case.PartyInfoIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return partyIds;
    }


    /**
     * Uploads a zero-length object under the key folderName with a public-read ACL, to the bucket
     * given in the request. The length is set to 0 in the metadata to match the empty stream, and
     * any error is printed and swallowed, so callers cannot tell whether the upload happened.
     */
    public void createFolder(String folderName, AmazonS3 client) {
        try {
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentLength(0);
            ByteArrayInputStream emptyContent = new ByteArrayInputStream(new byte[0]);
            PutObjectRequest putObjectRequest = new PutObjectRequest("", folderName, emptyContent, metadata)
                    .withCannedAcl(CannedAccessControlList.PublicRead);
            client.putObject(putObjectRequest);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Posts the device's FCM token with the stored user, user type, database connection and device
     * id. The callback is empty, so the reply and any error are ignored and nothing here stores
     * the new token.
     */
    private void updateFCMToken(String token) {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("DBCon", PrefUtils.getDbCon(getApplicationContext()));
        postBody.addProperty("FCMToken", token);
        postBody.addProperty("UserId", PrefUtils.getUserId(getApplicationContext()));
        postBody.addProperty("UsertypeId", PrefUtils.getUserTypeId(getApplicationContext()));
        postBody.addProperty("DeviceId", Config.getDeviceID(getApplicationContext()));
        postBody.addProperty("DeviceTypeId", 1);

        new ApiUtils().postData(this, Config.getServiceUrl(this, "UpdateFCMToken"), postBody, new
                FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                    }
                });
    }

    private void CreateFloatingMenus() {


        // The array is sized from buildFloatingMenus, but the loop runs over mMenuItems, so both
        // lists must keep the same length or the array write goes out of bounds; both hold two
        // items now.
        com.github.clans.fab.FloatingActionButton[] menuButtons = new com.github.clans.fab.FloatingActionButton[buildFloatingMenus().size()];

        for (int i = 0; i < mMenuItems.size(); i++) {
            FloatingMenuItem feedItem = mMenuItems.get(i);

            ContextThemeWrapper wrapper;
            if (i == 0) {
                wrapper = new ContextThemeWrapper(this, R.style.MenuButtonsStyle3);
            } else if (i == 1) {
                wrapper = new ContextThemeWrapper(this, R.style.MenuButtonsStyle3);
            } else {
                wrapper = new ContextThemeWrapper(this, R.style.MenuButtonsStyle3);
            }

            //setup item button
            menuButtons[i] = new com.github.clans.fab.FloatingActionButton(wrapper);
            menuButtons[i].setLabelText(feedItem.getmTitle());
            menuButtons[i].setLabelText(feedItem.getmTitle());
            menuButtons[i].setImageDrawable(getResources().getDrawable(feedItem.getmIconResId()));

            // The button's id is its index in mMenuItems, and the click switch maps it: 0 opens
            // the new-case screen, 1 the new-task screen.
            menuButtons[i].setId(i);

            menuButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = v.getId();


                    // An open menu is closed without animation before the next screen starts.
                    if (menuOpen) {
                        floatMenu.toggle(false);
                    }

                    getFragmentManager();

                    Bundle b = new Bundle();

                    switch (id) {
                        case 0:
                            // Only user types 3 and 4 may create a case; everyone else gets a
                            // Snackbar anchored on the tab layout.
                            if (PrefUtils.getUserTypeId(MainActivity.this) == 3 || PrefUtils.getUserTypeId(MainActivity.this) == 4) {
                                Intent i = new Intent(MainActivity.this, AddNewCaseActivity.class);
                                startActivity(i);
                            } else {
                                Snackbar.make(mTabLayout, getString(R.string.not_authorize_case), Snackbar.LENGTH_SHORT).show();
                            }

                            break;

                        case 1:
                            Intent intent = new Intent(MainActivity.this, AddNewTaskActivity.class);
                            // extra_from is passed here as the int 16, while the task deep links
                            // pass the string "MainTask", so the receiving screen gets a different
                            // extra type depending on the caller.
                            intent.putExtra("com.klozer.intent.extra.extra_from", 16);
                            startActivity(intent);

                            break;

                    }

                }

            });

            floatMenu.addMenuButton(menuButtons[i]);
        }

        // menuOpen is read before it is flipped at the end, so each branch sees the state from
        // before this toggle. When it was false (the menu is opening), the overlay becomes
        // clickable with an empty listener, which consumes taps on the content behind it.
        floatMenu.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean b) {

                if (menuOpen) {
                    mLayoutFloat.setClickable(false);
                    mLayoutFloat.setBackgroundColor(getResources().getColor(R.color.transculent));
                } else {

                    mLayoutFloat.setClickable(true);
                    mLayoutFloat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    mLayoutFloat.setBackgroundColor(getResources().getColor(R.color.translucent));

                }
                // Flipped on every toggle, whatever the boolean passed in; it stays right only as
                // long as every open and close goes through this listener.
                menuOpen = !menuOpen;

            }
        });

    }


    /**
     * Appends the three tabs to the shared field and returns that same list, so each call grows it
     * by three; callers rely only on indexes 0 to 2.
     */
    private ArrayList<TabsItem> buildDashboardTabs() {
        mArrTabs.add(new TabsItem("Home", R.drawable.tab_drawable_home, 0));
        mArrTabs.add(new TabsItem("Case", R.drawable.tab_drawable_case, 1));
        mArrTabs.add(new TabsItem("Tasks", R.drawable.tab_drawable_task, 2));
        return mArrTabs;
    }

    /**
     * Adds one tab per item and gives each an inflated custom view with its name and an icon
     * drawable from Config.getIconDrawable. The starting tab is selected before the listener is
     * set, so that selection does not reach setCurrentTabFragment.
     */
    private void initTabs(ArrayList<TabsItem> mTabs) {
        for (int i = 0; i < mTabs.size(); i++) {
            //Add Tab
            mTabLayout.addTab(mTabLayout.newTab());

            //Get RootView of each Tab and customize it
            View tab = LayoutInflater.from(this).inflate(R.layout.tablayout_custom_view, null);
            ((TextView) tab.findViewById(R.id.txtTab)).setText(mTabs.get(i).getmTabName());

            ImageView imgTab = (ImageView) tab.findViewById(R.id.imgTab);
            imgTab.setImageDrawable(Config.getIconDrawable(imgTab.getContext(), mTabs.get(i).getmTabImg(), -3, true));
            //Set the RootView in each Tab
            mTabLayout.getTabAt(i).setCustomView(tab);
        }

        final int maxWidth = mTabLayout.getWidth();
        int width = mTabLayout.getMeasuredWidth();
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width1 = size.x;
        // position is 0, so the Home tab starts selected.
        mTabLayout.getTabAt(position).select();


        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recorded for onBackPressed, which goes back to Home from any other tab.
                selectedPosition = tab.getPosition();
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Maps a tab position to a fragment through the item id: position 2 reads list.get(2), which
     * is "Tasks" with id 2, so tabsClick(2) shows a new FragmentTask. The tabId branch instead
     * resets to Home and clears tabId.
     */
    private void setCurrentTabFragment(final int tabPosition) {


        if (tabId != 0) {
            buildDashboardTabs();
            mTabLayout.getTabAt(0).select();
            tabsClick(0);
            tabId = 0;

        } else {
            ArrayList<TabsItem> list = buildDashboardTabs();
            TabsItem item = list.get(tabPosition);
            tabsClick(item.getId());
        }

    }


    /**
     * Each call creates a fresh fragment and replaces the container, so tab contents are rebuilt
     * on every selection; ids other than 0, 1 and 2 do nothing.
     */
    private void tabsClick(int mTabId) {
        switch (mTabId) {

            case 0:
                FragmentHome tab1 = new FragmentHome();
                replaceFragment("", tab1);
                break;

            case 1:
                FragmentCase tab2 = new FragmentCase();
                replaceFragment("", tab2);
                break;

            case 2:
                FragmentTask tab3 = new FragmentTask();
                replaceFragment("", tab3);
                break;

        }
    }

    /**
     * fragmentName is not used. Each replace goes on the back stack under one name, so repeated
     * tab taps stack entries; onBackPressed goes to tab 0 or finishes the activity instead of
     * popping entries one by one.
     */
    public void replaceFragment(String fragmentName, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.pager, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack("FragmentDashBoard");
        transaction.commit();
    }

    /**
     * Reuses a fragment already registered under FragmentHome's tag, for example one restored by
     * the fragment manager, and otherwise creates one. The transaction is not added to the back
     * stack, so back never returns to an empty container. It also keeps the soft keyboard hidden
     * when the screen opens.
     */
    private void initHomeFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(FragmentHome.FRAG_TAG);
        if (fragment == null) {
            fragment = new FragmentHome();
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.pager, fragment, FragmentHome.FRAG_TAG);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fragmentTransaction.commit();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Returns a new list with the same two entries as mMenuItems; CreateFloatingMenus uses only
     * its size.
     */
    private ArrayList<FloatingMenuItem> buildFloatingMenus() {
        ArrayList<FloatingMenuItem> list = new ArrayList<>();
        list.add(new FloatingMenuItem(0, R.color.white, "New Case", R.drawable.add_new_thread, 0));
        list.add(new FloatingMenuItem(0, R.color.white, "New Task", R.drawable.add_new_task, 0));
        return list;
    }



    /**
     * The menu icon shrinks to 20% over 50 ms and then grows back to full size over 150 ms; the
     * grow-back starts only after scaleOutX ends. The overshoot interpolator with tension 2 lets
     * the scale pass 1.0 briefly before it settles.
     */
    private void createCustomAnimation() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(floatMenu.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(50);
        scaleOutY.setDuration(50);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        // The plus icon is set up front so the closed menu shows it before any toggle.
        floatMenu.getMenuIconView().setImageResource(R.drawable.plus);

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                floatMenu.getMenuIconView().setImageResource(floatMenu.isOpened()
                        ? R.drawable.ic_close : R.drawable.plus);
            }
        });

        set.play(scaleOutX).with(scaleOutY);
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        floatMenu.setIconToggleAnimatorSet(set);
    }

    /**
     * Binds the adapter to the search box and starts the search loader. initLoader reuses an
     * existing loader with id 14 if there is one and otherwise calls onCreateLoader; the framework
     * LoaderManager is used here, not the support one.
     */
    private void setUpSearchView() {

        mAdapterSearch = new AutoCompleteAdapter(this, R.layout.autoview_layout, mAutoSearch);
        mAutoSearch.setAdapter(mAdapterSearch);
        mAdapterSearch.notifyDataSetChanged();

        mAutoSearch.setAdapter(mAdapterSearch);
        getLoaderManager().initLoader(14, new Bundle(), mLoaderSearch);
        mAutoSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long rid) {
                // A case result opens the case detail with its parsed case id, party ids and
                // responsibility; a task result opens the task detail as editable. Any other type
                // leaves intent null and nothing opens.
                Search search = (Search) parent.getItemAtPosition(pos);

                Intent intent = null;
                if (search.getType() == Search.TYPE_THREAD) {
                    intent = new Intent(MainActivity.this, CaseDetailListingActivity.class);
                    intent.putExtra("com.klozer.intent.extra.CaseId", Integer.parseInt(search.getCaseId()));
                    intent.putExtra("com.klozer.intent.extra.PartyIds", search.getPartyIds());
                    intent.putExtra("com.klozer.intent.extra.PartyIds", search.getPartyIds());
                    intent.putExtra("com.klozer.intent.extra.IsResponsible", search.isResponsible());

                } else if (search.getType() == Search.TYPE_TASK) {
                    intent = new Intent(MainActivity.this, TaskDetailActivity.class);
                    intent.putExtra("com.klozer.intent.extra.TaskId", Integer.parseInt(search.getTaskId()));
                    intent.putExtra("com.klozer.intent.extra.IsEditable", true);
                    intent.putExtra("com.klozer.intent.extra.extra_from", "MainTask");
                    PrefUtils.setTaskActivity(MainActivity.this, "Task");

                }

                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Results replace the adapter's contents: onLoadFinished clears first and adds only a
     * non-empty list, so a null or empty result leaves the suggestions empty.
     */
    private LoaderManager.LoaderCallbacks<List<Search>> mLoaderSearch = new LoaderManager.LoaderCallbacks<List<Search>>() {
        @Override
        public void onLoaderReset(Loader<List<Search>> loader) {
            // Drops the suggestions when the loader is reset so the adapter holds no data from a
            // dead loader.
            mAdapterSearch.clear();
        }

        @Override
        public void onLoadFinished(Loader<List<Search>> loader, List<Search> data) {
            if (mAdapterSearch != null) {
                mAdapterSearch.clear();
            }
            if (data != null && data.size() != 0) {
                mAdapterSearch.addAllData(data);
            }
        }

        @Override
        public Loader<List<Search>> onCreateLoader(int id, Bundle args) {
            return new SearchLoader(MainActivity.this, "");
        }
    };


    /**
     * Feedback and question items are hidden for user type 10 and shown for every other type;
     * returning true makes the menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.activity_main, menu);

        MenuItem findMenuItem = menu.findItem(R.id.question);
        MenuItem findMenuItemFeedBack = menu.findItem(R.id.feedback);

        if (PrefUtils.getUserTypeId(MainActivity.this) == 10) {
            findMenuItemFeedBack.setVisible(false);
            findMenuItem.setVisible(false);
        } else {
            findMenuItemFeedBack.setVisible(true);
            findMenuItem.setVisible(true);

        }
        
        return true;


    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // super runs first, and this method always returns true, so every item counts as handled
        // even when no case below matches.
        super.onOptionsItemSelected(item);
        final int itemID = item.getItemId();

        switch (itemID) {
            case R.id.logout:
                // Logout needs a network. The confirmation dialog cannot be dismissed outside its
                // buttons; YES shows the progress dialog and calls logout, whose callback hides it
                // again.
                if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage("Are you sure you want to Logout ?")
                            .setCancelable(false)
                            .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {

                                    Config.showProgressBar(MainActivity.this, mBar);
                                    logout();
                                    dialog.cancel();

                                }
                            })
                            .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    Snackbar.make(mTabLayout, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.profile:
                Intent intentProfile = new Intent(MainActivity.this, ProfileActivity.class);
                startActivity(intentProfile);

                break;
            case R.id.feedback:
                Intent feedback = new Intent(MainActivity.this, FeedbackActivity.class);
                startActivity(feedback);
                break;
            case R.id.question:
                Intent question = new Intent(MainActivity.this, QuestionActivity.class);
                startActivity(question);
                break;
            case R.id.calendar:
                Intent intent = new Intent(MainActivity.this, SelectCalendarDateActivity.class);
                startActivity(intent);
                break;
        }
        return true;
    }

    /**
     * monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored as is. The date from
     * mCalendar is formatted as "MMM dd, yyyy", and that string, not a Date, is what the calendar
     * screen receives as extra_date.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, monthOfYear);
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, monthOfYear);
        mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String time = DateFormatter.getCurrentDateTime("MMM dd, yyyy", mCalendar.getTimeInMillis(), null, -1);
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
        Date date = new Date();
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(MainActivity.this, SelectCalendarDateActivity.class);
        intent.putExtra("com.klozer.intent.extra.extra_date", time);
        startActivity(intent);
    }




    /**
     * Asks the server for reference data changed since the stored timestamp. On a "Success" status
     * it saves the new timestamp ("" when the server sends JSON null) and then upserts each
     * optional array into its table. Each object must contain every key read for its table,
     * because JsonObject.get returns null for a missing key and the isJsonNull call on that null
     * throws.
     */
    public void allGetTypeForMobile() {
        JsonObject postBody = new JsonObject();
        postBody.addProperty("DBCon", PrefUtils.getDbCon(MainActivity.this));
        postBody.addProperty("TimeStamp", PrefUtils.getAllTimeStamp(MainActivity.this));
        new ApiUtils().postData(MainActivity.this, Config.getServiceUrl(MainActivity.this, "AllGetTypeForMobile"), postBody, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A null result, as on a network error, changes nothing, so the next call asks
                // again from the same timestamp.
                if (result != null) {
                    String status = result.get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        // The timestamp is stored before any row is written; a row that fails
                        // inside its try block only prints the error, and the loop moves on.
                        String timeStamp = !result.get("TimeStamp").isJsonNull() ? result.get("TimeStamp").getAsString() : "";
                        PrefUtils.setAllTimeStamp(MainActivity.this, timeStamp);

                        // Every array below follows the same upsert: copy fields into values with
                        // null defaults (0, "" or false), look the id up, update when a row
                        // exists, otherwise insert.
                        if (result.has("AllPartyInfo")) {
                            JsonArray allPartyInfo = result.get("AllPartyInfo").getAsJsonArray();
                            if (!allPartyInfo.isJsonNull() && allPartyInfo.size() > 0) {
                                for (int i = 0; i < allPartyInfo.size(); i++) {
                                    JsonObject object = allPartyInfo.get(i).getAsJsonObject();
                                    // Some column names differ from the JSON keys: PartyDetailId
                                    // goes to PartyId, ContactNo to Contect, ContactNo2 to
                                    // AlternateContact and Address2 to AlternateAddress.
                                    values.put("PartyId", !object.get("PartyDetailId").isJsonNull() ? object.get("PartyDetailId").getAsInt() : 0);
                                    values.put("Name", (!object.get("Name").isJsonNull()) ? object.get("Name").getAsString() : "");
                                    values.put("Email", (!object.get("Email").isJsonNull()) ? object.get("Email").getAsString() : "");
                                    values.put("Contect", (!object.get("ContactNo").isJsonNull()) ? object.get("ContactNo").getAsString() : "");
                                    values.put("AlternateContact", (!object.get("ContactNo2").isJsonNull()) ? object.get("ContactNo2").getAsString() : "");
                                    values.put("Address", (!object.get("Address").isJsonNull()) ? object.get("Address").getAsString() : "");
                                    values.put("AlternateAddress", (!object.get("Address2").isJsonNull()) ? object.get("Address2").getAsString() : "");
                                    values.put("Active", (!object.get("Active").isJsonNull()) ? object.get("Active").getAsBoolean() : false);

                                    try {
                                        // A null PartyDetailId becomes 0 in both the lookup and
                                        // the update, so every party sent with a null id updates
                                        // the same row with id 0.
                                        cursor = cr.query(TblParty.BASE_CONTENT_URI, TblParty.Party.PROJECTION, "PartyId =?", new String[]{String.valueOf(!object.get("PartyDetailId").isJsonNull() ? object.get("PartyDetailId").getAsInt() : 0)}, null);
                                        if (cursor.moveToFirst()) {
                                            cr.update(TblParty.BASE_CONTENT_URI, values, "PartyId=?", new String[]{String.valueOf(!object.get("PartyDetailId").isJsonNull() ? object.get("PartyDetailId").getAsInt() : 0)});
                                        } else {
                                            cr.insert(TblParty.BASE_CONTENT_URI, values);
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    } finally {
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    // Reset after each row so the next row starts with no keys and
                                    // the finally block of the next row never closes a stale
                                    // cursor.
                                    values.clear();
                                    cursor = null;
                                }
                            }
                        }
                        if (result.has("CasesData")) {
                            JsonArray casesData = result.get("CasesData").getAsJsonArray();
                            if (!casesData.isJsonNull() && casesData.size() > 0) {
                                for (int i = 0; i < casesData.size(); i++) {
                                    JsonObject object = casesData.get(i).getAsJsonObject();
                                    // The server's CaseTypeId is stored in the TypeId column,
                                    // which is also the key used for the lookup and update.
                                    values.put("TypeId", !object.get("CaseTypeId").isJsonNull() ? object.get("CaseTypeId").getAsInt() : 0);
                                    values.put("Name", (!object.get("Name").isJsonNull()) ? object.get("Name").getAsString() : "");
                                    try {
                                        cursor = cr.query(TblCaseType.BASE_CONTENT_URI, TblCaseType.CaseType.PROJECTION, "TypeId =?", new String[]{String.valueOf(!object.get("CaseTypeId").isJsonNull() ? object.get("CaseTypeId").getAsInt() : 0)}, null);
                                        if (cursor.moveToFirst()) {
                                            cr.update(TblCaseType.BASE_CONTENT_URI, values, "TypeId=?", new String[]{String.valueOf(!object.get("CaseTypeId").isJsonNull() ? object.get("CaseTypeId").getAsInt() : 0)});
                                        } else {
                                            cr.insert(TblCaseType.BASE_CONTENT_URI, values);
                                        }

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    } finally {
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    values.clear();
                                    cursor = null;
                                }
                            }
                        }
                        if (result.has("CourtType")) {
                            JsonArray courtData = result.get("CourtType").getAsJsonArray();
                            if (!courtData.isJsonNull() && courtData.size() > 0) {
                                for (int i = 0; i < courtData.size(); i++) {
                                    JsonObject object = courtData.get(i).getAsJsonObject();
                                    // Court types are keyed by CourtTypeId with only a name
                                    // besides it.
                                    values.put("CourtTypeId", !object.get("CourtTypeId").isJsonNull() ? object.get("CourtTypeId").getAsInt() : 0);
                                    values.put("Name", (!object.get("Name").isJsonNull()) ? object.get("Name").getAsString() : "");
                                    try {
                                        cursor = cr.query(TblCourtType.BASE_CONTENT_URI, TblCourtType.CourtType.PROJECTION, "CourtTypeId =?", new String[]{String.valueOf(!object.get("CourtTypeId").isJsonNull() ? object.get("CourtTypeId").getAsInt() : 0)}, null);
                                        if (cursor.moveToFirst()) {
                                            cr.update(TblCourtType.BASE_CONTENT_URI, values, "CourtTypeId=?", new String[]{String.valueOf(!object.get("CourtTypeId").isJsonNull() ? object.get("CourtTypeId").getAsInt() : 0)});
                                        } else {
                                            cr.insert(TblCourtType.BASE_CONTENT_URI, values);
                                        }

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    } finally {
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    values.clear();
                                    cursor = null;
                                }
                            }
                        }
                        if (result.has("GroupInfo")) {
                            JsonArray groupData = result.get("GroupInfo").getAsJsonArray();
                            if (!groupData.isJsonNull() && groupData.size() > 0) {
                                for (int i = 0; i < groupData.size(); i++) {
                                    JsonObject object = groupData.get(i).getAsJsonObject();
                                    // The group's TeamMemberIds value is stored as sent, as text,
                                    // in the UserIds column.
                                    values.put("GroupId", !object.get("GroupId").isJsonNull() ? object.get("GroupId").getAsInt() : 0);
                                    values.put("Name", (!object.get("Name").isJsonNull()) ? object.get("Name").getAsString() : "");
                                    values.put("UserIds", (!object.get("TeamMemberIds").isJsonNull()) ? object.get("TeamMemberIds").getAsString() : "");
                                    values.put("Active", (!object.get("Active").isJsonNull()) ? object.get("Active").getAsBoolean() : false);
                                    try {
                                        cursor = cr.query(TblGroup.BASE_CONTENT_URI, TblGroup.Group.PROJECTION, "GroupId =?", new String[]{String.valueOf(!object.get("GroupId").isJsonNull() ? object.get("GroupId").getAsInt() : 0)}, null);
                                        if (cursor.moveToFirst()) {
                                            cr.update(TblGroup.BASE_CONTENT_URI, values, "GroupId=?", new String[]{String.valueOf(!object.get("GroupId").isJsonNull() ? object.get("GroupId").getAsInt() : 0)});
                                        } else {
                                            cr.insert(TblGroup.BASE_CONTENT_URI, values);
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    } finally {
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    values.clear();
                                    cursor = null;
                                }
                            }
                        }
                        if (result.has("ListTypeData")) {
                            JsonArray listTypeData = result.get("ListTypeData").getAsJsonArray();
                            if (!listTypeData.isJsonNull() && listTypeData.size() > 0) {
                                for (int i = 0; i < listTypeData.size(); i++) {
                                    JsonObject object = listTypeData.get(i).getAsJsonObject();

                                    // For list types the JSON Name goes into the Type column, not
                                    // a Name column.
                                    values.put("ListTypeId", !object.get("ListTypeId").isJsonNull() ? object.get("ListTypeId").getAsInt() : 0);
                                    values.put("Type", !object.get("Name").isJsonNull() ? object.get("Name").getAsString() : "");
                                    try {
                                        cursor = cr.query(TblListType.BASE_CONTENT_URI, TblListType.ListType.PROJECTION, "ListTypeId =?", new String[]{String.valueOf(!object.get("ListTypeId").isJsonNull() ? object.get("ListTypeId").getAsInt() : 0)}, null);
                                        if (cursor.moveToFirst()) {
                                            cr.update(TblListType.BASE_CONTENT_URI, values, "ListTypeId=?", new String[]{String.valueOf(!object.get("ListTypeId").isJsonNull() ? object.get("ListTypeId").getAsInt() : 0)});
                                        } else {
                                            cr.insert(TblListType.BASE_CONTENT_URI, values);
                                        }

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    } finally {
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    values.clear();
                                    cursor = null;
                                }
                            }
                        }
                        if (result.has("OrderTypeData")) {
                            JsonArray orderTypeData = result.get("OrderTypeData").getAsJsonArray();
                            if (!orderTypeData.isJsonNull() && orderTypeData.size() > 0) {
                                for (int i = 0; i < orderTypeData.size(); i++) {
                                    JsonObject object = orderTypeData.get(i).getAsJsonObject();
                                    // Order types are keyed by OrderTypeId with only a name
                                    // besides it.
                                    values.put("OrderTypeId", !object.get("OrderTypeId").isJsonNull() ? object.get("OrderTypeId").getAsInt() : 0);
                                    values.put("Name", (!object.get("Name").isJsonNull()) ? object.get("Name").getAsString() : "");
                                    try {
                                        cursor = cr.query(TblOrderType.BASE_CONTENT_URI, TblOrderType.OrderType.PROJECTION, "OrderTypeId =?", new String[]{String.valueOf(!object.get("OrderTypeId").isJsonNull() ? object.get("OrderTypeId").getAsInt() : 0)}, null);
                                        if (cursor.moveToFirst()) {
                                            cr.update(TblOrderType.BASE_CONTENT_URI, values, "OrderTypeId=?", new String[]{String.valueOf(!object.get("OrderTypeId").isJsonNull() ? object.get("OrderTypeId").getAsInt() : 0)});
                                        } else {
                                            cr.insert(TblOrderType.BASE_CONTENT_URI, values);
                                        }

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    } finally {
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    values.clear();
                                    cursor = null;

                                }
                            }
                        }
                        if (result.has("StatusData")) {
                            JsonArray statusData = result.get("StatusData").getAsJsonArray();
                            if (!statusData.isJsonNull() && statusData.size() > 0) {
                                for (int i = 0; i < statusData.size(); i++) {
                                    JsonObject object = statusData.get(i).getAsJsonObject();

                                    // Statuses are keyed by StatusId with only a name besides it.
                                    values.put("StatusId", !object.get("StatusId").isJsonNull() ? object.get("StatusId").getAsInt() : 0);
                                    values.put("Name", (!object.get("Name").isJsonNull()) ? object.get("Name").getAsString() : "");
                                    try {
                                        cursor = cr.query(TblStatus.BASE_CONTENT_URI, TblStatus.Status.PROJECTION, "StatusId =?", new String[]{String.valueOf(!object.get("StatusId").isJsonNull() ? object.get("StatusId").getAsInt() : 0)}, null);
                                        if (cursor.moveToFirst()) {
                                            cr.update(TblStatus.BASE_CONTENT_URI, values, "StatusId=?", new String[]{String.valueOf(!object.get("StatusId").isJsonNull() ? object.get("StatusId").getAsInt() : 0)});
                                        } else {
                                            cr.insert(TblStatus.BASE_CONTENT_URI, values);
                                        }

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    } finally {
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    values.clear();
                                    cursor = null;
                                }
                            }
                        }
                        if (result.has("TeamMemberInfo")) {
                            JsonArray teamMemData = result.get("TeamMemberInfo").getAsJsonArray();
                            if (!teamMemData.isJsonNull() && teamMemData.size() > 0) {
                                for (int i = 0; i < teamMemData.size(); i++) {
                                    JsonObject object = teamMemData.get(i).getAsJsonObject();
                                    // Address is written to the column spelled Addess and Photo to
                                    // Pic; the remaining keys match their columns.
                                    values.put("Addess", (!object.get("Address").isJsonNull()) ? object.get("Address").getAsString() : "");
                                    values.put("Email", (!object.get("Email").isJsonNull()) ? object.get("Email").getAsString() : "");
                                    values.put("Name", (!object.get("Name").isJsonNull()) ? object.get("Name").getAsString() : "");
                                    values.put("Password", (!object.get("Password").isJsonNull()) ? object.get("Password").getAsString() : "");
                                    values.put("Phone", (!object.get("Phone").isJsonNull()) ? object.get("Phone").getAsString() : "");
                                    values.put("UserName", (!object.get("UserName").isJsonNull()) ? object.get("UserName").getAsString() : "");
                                    values.put("Pic", (!object.get("Photo").isJsonNull()) ? object.get("Photo").getAsString() : "");
                                    values.put("TeamMemberId", (!object.get("TeamMemberId").isJsonNull()) ? object.get("TeamMemberId").getAsInt() : 0);
                                    values.put("Active", (!object.get("Active").isJsonNull()) ? object.get("Active").getAsBoolean() : false);
                                    values.put("IsVerified", (!object.get("IsVerified").isJsonNull()) ? object.get("IsVerified").getAsBoolean() : false);
                                    // IsAdmin is read as text and matched ignoring case: "True" or
                                    // "true" store 1, while "False", any other text or JSON null
                                    // (read as "") store 0.
                                    String isAdmin = (!object.get("IsAdmin").isJsonNull()) ? object.get("IsAdmin").getAsString() : "";

                                    if (isAdmin.equalsIgnoreCase("True")) {
                                        values.put("IsAdmin", 1);
                                    } else {
                                        values.put("IsAdmin", 0);
                                    }


                                    try {
                                        cursor = cr.query(TblTeamMember.BASE_CONTENT_URI, TblTeamMember.TeamMember.PROJECTION, "TeamMemberId =?", new String[]{String.valueOf(!object.get("TeamMemberId").isJsonNull() ? object.get("TeamMemberId").getAsInt() : 0)}, null);
                                        if (cursor.moveToFirst()) {
                                            cr.update(TblTeamMember.BASE_CONTENT_URI, values, "TeamMemberId=?", new String[]{String.valueOf(!object.get("TeamMemberId").isJsonNull() ? object.get("TeamMemberId").getAsInt() : 0)});
                                        } else {
                                            cr.insert(TblTeamMember.BASE_CONTENT_URI, values);
                                        }

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    } finally {
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    values.clear();
                                    cursor = null;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // From any tab other than Home, back selects Home, which through the listener places a
        // fresh FragmentHome; only on Home does back leave the screen.
        if (selectedPosition != 0) {
            mTabLayout.getTabAt(0).select();
        } else {

            // super handles back first, and finish then closes the activity either way, so back on
            // Home ends the activity even if super only popped a fragment entry.
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Sends a device logout for the stored user. On "Success" it clears every stored preference
     * and deletes the local jalrilio.db database before it opens the login screen, so the next
     * session starts empty. Any other status shows the server's Message, and a null result shows
     * the connectivity message; both hide the dialog.
     */
    public void logout() {
        JsonObject logOutDevice = new JsonObject();
        logOutDevice.addProperty("DBCon", PrefUtils.getDbCon(MainActivity.this));
        logOutDevice.addProperty("DeviceId", Config.getDeviceID(MainActivity.this));
        logOutDevice.addProperty("UserId", PrefUtils.getUserId(MainActivity.this));
        logOutDevice.addProperty("UsertypeId", PrefUtils.getUserTypeId(MainActivity.this));
        new ApiUtils().postData(MainActivity.this, Config.getServiceUrl(MainActivity.this, "LogOutForDevice"), logOutDevice, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Config.clearSharedPrefrencesAll(MainActivity.this);
                        deleteDatabase("jalrilio.db");
                        Config.hideProgressBar(MainActivity.this, mBar);
                        Intent intent = new Intent(MainActivity.this, LoginActivityNew.class);
                        startActivity(intent);
                        MainActivity.this.finish();
                    } else {
                        Config.hideProgressBar(MainActivity.this, mBar);

                        Snackbar.make(mTabLayout, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(MainActivity.this, mBar);

                    Snackbar.make(mTabLayout, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Sends the installed version code to the server. A status of "OK" or "Success" in any case
     * does nothing, and so does a null result; any other status shows a dialog that cannot be
     * dismissed outside its buttons.
     */
    private void isForcUpdate() {

        final PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        JsonObject postBody = new JsonObject();
        postBody.addProperty("DbCon", PrefUtils.getDbCon(MainActivity.this));
        postBody.addProperty("DeviceTypeId", 1);
        postBody.addProperty("Ver", AppInformation.getVersionCode(MainActivity.this));
        new ApiUtils().postData(MainActivity.this, Config.getServiceUrl(MainActivity.this, "ForceInstallation"), postBody, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("OK")) {

                    } else if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {

                    } else {

                        try {
                            // Package info is read again here for the package name used in the
                            // store link; if it cannot be found no dialog appears.
                            final PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    try {
                                        // Opens the store app's listing for this package; when no
                                        // app can handle that link, the catch opens the web
                                        // listing instead. Either way the activity then finishes.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pInfo.packageName)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pInfo.packageName)));
                                    }
                                    finish();
                                }
                            });
                            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel also finishes the activity, so an outdated version
                                    // cannot stay on this screen.
                                    finish();

                                }
                            }).setMessage("You are using the older version of " + getString(R.string.app_name) + ". Please download the latest version from the PlayStore.").setCancelable(false).create().show();

                        } catch (PackageManager.NameNotFoundException nfe) {
                            nfe.printStackTrace();
                        }

                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The static field is cleared only while it still holds this activity's tab layout, so a
        // newer instance that has already set it keeps its own reference.
        if (mTabLayout == findViewById(R.id.tablayout)) {
            mTabLayout = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPostResume() {
        // Runs the reference-data sync on every resume when a network is available, so on first
        // launch it runs right after the call in onCreate, and both requests send the timestamp
        // stored at that moment.
        super.onPostResume();
        if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
            allGetTypeForMobile();
        }
    }
}
