/*
 * Creates a new task under a case or updates an existing one. onCreate binds the views, shows
 * today's date as the due date and sets up two chip lists, one for users and one for groups, each
 * backed by a comma-separated id string. When the intent carries case or task extras, onCreate
 * fills the form from the local content provider through getCaseData and getTaskData. The pickers
 * opened from onClick return their selections through onActivityResult, which rebuilds the chips
 * and the id strings. The create button checks the form, then addUpdateTask posts a JSON payload
 * to the AddTask service, refreshes the case tasks and routes on the returned organisation, user
 * and plan status.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.ThreadAutoComplete;
import com.jalrilio.adapter.UserListAdapter;
import com.jalrilio.dataLoader.CaseLoader;
import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblCaseAssignmentInfo;
import com.jalrilio.db.TblGroup;
import com.jalrilio.db.TblTask;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.objects.CaseItems;
import com.jalrilio.objects.UserListClass;
import com.jalrilio.objects.UserOrGroupsItems;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DateFormatter;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.InstantAutoComplete;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.TimeUtils;
import com.koushikdutta.async.future.FutureCallback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the six views wired in onCreate and as the callback for the
 * date picker, so onClick and onDateSet receive every form interaction besides the chip, switch
 * and case-field listeners.
 */
public class AddNewTaskActivity extends BaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.autoEditCaseName)
    InstantAutoComplete mAutoEdtCaseName;
    @BindView(R.id.edtTaskName)
    EditText mEdtTaskName;
    @BindView(R.id.edtTaskDescription)
    EditText mEdtTaskDes;
    @BindView(R.id.switchAllinCase)
    SwitchCompat mSwitchAllInCase;
    @BindView(R.id.edtAddUsers)
    EditText mEdtAddUser;
    @BindView(R.id.addUser)
    ImageView mImgAddUser;
    @BindView(R.id.recycleUser)
    RecyclerView mRecycleUser;
    @BindView(R.id.edtAddGroups)
    EditText mEdtAddGroups;
    @BindView(R.id.addGroup)
    ImageView mImgAddGroup;
    @BindView(R.id.recycleGroup)
    RecyclerView mRecycleGroup;
    @BindView(R.id.switchDueDate)
    SwitchCompat mSwitchDueDate;
    @BindView(R.id.txtDueDate)
    TextView mTxtDueDate;
    @BindView(R.id.btnCreateTask)
    Button mBtnCreateTask;
    /**
     * Launch-source code read from the intent: 20 turns on isFromEditTask, and both 17 and 20 lock
     * the case field in getCaseData.
     */
    private int extraFrom;
    /**
     * Set true just before the user picker opens from the add icon and false before the group
     * picker opens. It is static, so its value is shared across every instance of this activity.
     */
    public static boolean isUserOrGroup;
    /**
     * Most recent selection returned by the picker in onActivityResult. It is read right after
     * assignment to rebuild both the chip list and the id string.
     */
    private ArrayList<UserOrGroupsItems> mArrChkItems;
    /**
     * Backing lists for the user and group chips, each entry an id plus a name. Their ids are sent
     * to the picker so it can pre-check the current choices.
     */
    private ArrayList<UserListClass> mArrUserList, mArrUserGroupList;
    private StringBuilder builder;
    private UserListAdapter mUserListAdapter, mUserGroupAdapter;
    /**
     * mUserIds and mGroupIds are the comma-separated ids sent to the server, for example "4,11",
     * and are empty when nothing is chosen. mUserIdsCase holds the active team members of the
     * selected case and is handed to the user picker.
     */
    private String mUserIds = "", mGroupIds = "", mUserIdsCase = "", mGroupIdscase = "";
    /**
     * Passed to both chip adapters. The "No Users" and "No Groups" hints in getTaskData only apply
     * when this is false.
     */
    private boolean isEditable = true;
    /**
     * Shared cursor field that isValidCase, getTaskData, getUsername and getGroupName each assign,
     * close and then null in their finally blocks.
     */
    private Cursor mCursor = null;
    private ContentResolver cr;
    private ContentValues values;
    /**
     * mTaskId stays -1 unless a task id is passed in or loaded, and it is sent as TaskId. mCaseId
     * is 0 until a case is known, and the create button does nothing while it is 0.
     */
    private long mTaskId = -1, mCaseId;
    private Bundle args;
    /**
     * Due date in the "MMM dd yyyy h:mma" format that addUpdateTask sends as DueDate. onCreate,
     * onDateSet and getTaskData keep it in step with the dd-MM-yyyy text shown in mTxtDueDate.
     */
    private String calendarDate = "";
    private DatePickerDialog dpd;
    /**
     * Created at the current instant. onDateSet changes only year, month and day, so the
     * time-of-day part of calendarDate stays the time the screen was opened.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * taskStatus is the string "true" or "false" sent as TaskStatus. It defaults to "false" for
     * new tasks and is read from the task row when editing.
     */
    private String isAllCaseUsers = "", taskStatus = "false";
    /**
     * Due date in milliseconds as stored on the task row, where -1 means no due date was set.
     */
    private long dueDateMillisecs = -1;
    private ProgressDialog mBar;
    /**
     * True only for extra_from 20. It picks "Task updated" rather than "Task added" in the success
     * message.
     */
    private boolean isFromEditTask = false;
    /**
     * Taken from the case row's IsResponsible column. When false, getCaseData disables the form.
     */
    private boolean isUserResponsible;

    @Override
    protected int getResourceLayout() {
        // Layout resource that BaseActivity inflates for this screen.
        return R.layout.activity_add_new_task;
    }

    /**
     * Case-number suggestion adapter for the case field, filled by mLoaderCase once CaseLoader
     * finishes.
     */
    ThreadAutoComplete adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before any @BindView field is touched below.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        cr = getContentResolver();
        values = new ContentValues();

        if (mToolbar != null) {
            // getSupportActionBar is only non-null because setSupportActionBar ran above.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Defaults the due date to today so the due-date check in onClick passes even if the user
        // never opens the picker. The dd-MM-yyyy text is parsed back when the date field is
        // tapped.
        long dateMillies = mCalendar.getTime().getTime();
        String date = TimeUtils.getDateTime(dateMillies, "dd-MM-yyyy");
        mTxtDueDate.setText(date);

        String calendarDateFormat = "MMM dd yyyy h:mma";
        // Sets the server-format due date from the same instant, so the sent value matches the
        // shown date until the user picks another.
        calendarDate = TimeUtils.getDateTimeMilliseconds(dateMillies, calendarDateFormat);


        mArrUserList = new ArrayList<>();
        mArrUserGroupList = new ArrayList<>();
        args = getIntent().getExtras();
        mBar = new ProgressDialog(this);
        mEdtAddUser.setOnClickListener(this);
        mEdtAddGroups.setOnClickListener(this);
        mBtnCreateTask.setOnClickListener(this);
        mTxtDueDate.setOnClickListener(this);
        mImgAddUser.setOnClickListener(this);
        mImgAddGroup.setOnClickListener(this);

        LinearLayoutManager layoutManagerUser = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycleUser.setLayoutManager(layoutManagerUser);

        LinearLayoutManager layoutManagerGroup = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecycleGroup.setLayoutManager(layoutManagerGroup);

        // Group chip adapter. Tapping a chip removes it and rebuilds mGroupIds without its id. For
        // example, with "3,7,9" and chip 7 tapped, the builder holds "3,9," and the trailing comma
        // is cut to give "3,9". Removing the last id leaves the builder empty, which yields "".
        // Ids are compared as whole strings, so removing 7 leaves 17 in place.
        mUserGroupAdapter = new UserListAdapter(this, new UserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, UserListClass ulc, int position) {

                builder = new StringBuilder();
                mUserGroupAdapter.remove(ulc);
                long id = ulc.getId();
                String strArr = mGroupIds;
                String[] strIds = mGroupIds.split(",");
                for (int index = 0; index < strIds.length; index++) {
                    if (!Long.toString(id).equalsIgnoreCase(strIds[index])) {
                        builder.append(strIds[index]);
                        builder.append(",");
                    }
                }
                mGroupIds = builder.toString().isEmpty() ? "" : builder.toString().substring(0, builder.toString().length() - 1);
                // Also drops the id from the backing list, because that list supplies the
                // pre-checked ids the next time the group picker opens.
                if (mArrUserGroupList.size() > 0) {
                    for (int i = 0; i < mArrUserGroupList.size(); i++) {
                        if (Long.toString(id).equalsIgnoreCase(Long.toString(mArrUserGroupList.get(i).getId()))) {
                            mArrUserGroupList.remove(i);
                        }
                    }
                }
                mUserGroupAdapter.notifyDataSetChanged();
                // With no chips left, the group list is hidden and the text field returns so the
                // picker can still be reached.
                if (mUserGroupAdapter.getItemCount() == 0) {
                    findViewById(R.id.userGroupLayout).setVisibility(View.GONE);
                    mEdtAddGroups.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.userGroupLayout).setVisibility(View.VISIBLE);
                    mEdtAddGroups.setVisibility(View.GONE);
                }

            }
        }, isEditable);
        // User chip adapter. It works like the group adapter, editing mUserIds and mArrUserList,
        // and it also swaps the list for the text field once no chips remain.
        mUserListAdapter = new UserListAdapter(this, new UserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, UserListClass ulc, int position) {
                builder = new StringBuilder();
                mUserListAdapter.remove(ulc);
                mUserListAdapter.notifyDataSetChanged();
                long id = ulc.getId();
                String strArr = mUserIds;
                String[] strIds = mUserIds.split(",");
                for (int index = 0; index < strIds.length; index++) {
                    if (!Long.toString(id).equalsIgnoreCase(strIds[index])) {
                        builder.append(strIds[index]);
                        builder.append(",");
                    }
                }
                mUserIds = builder.toString().isEmpty() ? "" : builder.toString().substring(0, builder.toString().length() - 1);
                if (mArrUserList.size() > 0) {
                    for (int i = 0; i < mArrUserList.size(); i++) {
                        if (Long.toString(id).equalsIgnoreCase(Long.toString(mArrUserList.get(i).getId()))) {
                            mArrUserList.remove(i);
                        }
                    }
                }
                if (mUserListAdapter.getItemCount() == 0) {
                    findViewById(R.id.userListLayout).setVisibility(View.GONE);
                    mEdtAddUser.setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.userListLayout).setVisibility(View.VISIBLE);
                    mEdtAddUser.setVisibility(View.GONE);
                }
            }
        }, isEditable);
        // When the case field loses focus, the typed text is checked against the local case table
        // and a hint appears if no case matches.
        mAutoEdtCaseName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!isValidCase()) {
                        Snackbar.make(mEdtTaskName, R.string.please_select_valid_case, Snackbar.LENGTH_SHORT).show();
                    }
                }
            }
        });
        adapter = new ThreadAutoComplete(this, R.layout.autocomplete_textview);
        mAutoEdtCaseName.setAdapter(adapter);
        // Picking a suggestion sets mCaseId and reloads the case, which updates the responsibility
        // gating and the team-member ids sent to the user picker.
        mAutoEdtCaseName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CaseItems caseItems = (CaseItems) parent.getItemAtPosition(position);
                mCaseId = caseItems.getmId();
                getCaseData();
            }
        });
        mRecycleUser.setAdapter(mUserListAdapter);
        mRecycleGroup.setAdapter(mUserGroupAdapter);


        // Prefill path, taken when either a task id or a case id was passed. Both ids are read
        // with getInt, so an absent case id becomes 0.
        if (args != null && (args.containsKey("com.klozer.intent.extra.TaskId") || args.containsKey("com.klozer.intent.extra.CaseId"))) {
            if (args.containsKey("com.klozer.intent.extra.TaskId")) {
                mTaskId = args.getInt("com.klozer.intent.extra.TaskId");
            }
            if (args.containsKey("com.klozer.intent.extra.extra_from")) {
                extraFrom = args.getInt("com.klozer.intent.extra.extra_from");
                if (extraFrom == 20) {
                    isFromEditTask = true;
                }
            }
            // Loads the case first, so mCaseId and the responsibility gating are settled before
            // getTaskData queries by CaseId and TaskId.
            mCaseId = args.getInt("com.klozer.intent.extra.CaseId");
            getCaseData();
            // Runs for any value other than 0, including the default -1 when only a case id was
            // passed.
            if (mTaskId != 0) {
                getTaskData();
            }
        }

        // When checked, every user and group control is disabled. The checked state is sent as
        // IsAllMember and, on its own, satisfies the recipient check in onClick.
        mSwitchAllInCase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mEdtAddGroups.setEnabled(false);
                    mEdtAddUser.setEnabled(false);
                    mImgAddUser.setEnabled(false);
                    mImgAddGroup.setEnabled(false);
                    mRecycleGroup.setEnabled(false);
                    mRecycleUser.setEnabled(false);
                } else {
                    mEdtAddUser.setEnabled(true);
                    mEdtAddGroups.setEnabled(true);
                    mImgAddGroup.setEnabled(true);
                    mImgAddUser.setEnabled(true);
                    mRecycleGroup.setEnabled(true);
                    mRecycleUser.setEnabled(true);
                }
            }
        });

        // Starts CaseLoader under loader id 3. Its results reach the suggestion adapter through
        // mLoaderCase.
        getLoaderManager().initLoader(3, new Bundle(), mLoaderCase);

    }

    /**
     * Returns true only if some case row has exactly the typed case number. Trailing whitespace is
     * stripped first, so "C-12  " is looked up as "C-12". Any exception during the query is logged
     * and gives false.
     */
    private boolean isValidCase() {
        try {
            mCursor = cr.query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION, "CaseNumber=?", new String[]{mAutoEdtCaseName.getText().toString().replaceFirst("\\s+$", "")}, null);
            if (mCursor.moveToNext()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null && !mCursor.isClosed())
                mCursor.close();
            mCursor = null;
        }
        return false;
    }

    /**
     * Callbacks for loader 3. They create a CaseLoader, pass each non-empty result to the
     * suggestion adapter and clear the adapter when the loader resets.
     */
    private LoaderManager.LoaderCallbacks<List<CaseItems>> mLoaderCase = new LoaderManager.LoaderCallbacks<List<CaseItems>>() {
        @Override
        public Loader<List<CaseItems>> onCreateLoader(int id, Bundle args) {
            return new CaseLoader(AddNewTaskActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<List<CaseItems>> loader, List<CaseItems> data) {
            // An empty or null result leaves any earlier suggestions in the adapter.
            if (data != null && data.size() != 0) {
                adapter.addAllData((ArrayList) data);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<CaseItems>> loader) {
            adapter.clear();
        }
    };


    /**
     * mArrStringIds collects the ids of the current chips, cast to int and turned into strings.
     * The picker receives them so it can pre-check the present selection.
     */
    @Override
    public void onClick(View view) {
        ArrayList<String> mArrStringIds = new ArrayList<>();
        switch (view.getId()) {
            // Add-user icon: opens the picker with request code 1, passing the case's active
            // team-member ids and the already chosen users.
            case R.id.addUser:
                isUserOrGroup = true;
                if (mArrUserList.size() > 0)
                    for (int i = 0; i < mArrUserList.size(); i++) {
                        mArrStringIds.add(String.valueOf((int) mArrUserList.get(i).getId()));
                    }
                Intent in = new Intent(this, AddUserGroupsActivity.class);
                in.putExtra("com.klozer.intent.extra.extra_from", "Users");
                in.putExtra("UserIds", mUserIdsCase);
                in.putStringArrayListExtra("com.klozer.intent.extra.ExtraId", mArrStringIds);
                startActivityForResult(in, 1);
                break;
            // Add-group icon: opens the picker with request code 2, passing mGroupIds and the
            // already chosen groups.
            case R.id.addGroup:
                isUserOrGroup = false;
                if (mArrUserGroupList.size() > 0)
                    for (int i = 0; i < mArrUserGroupList.size(); i++) {
                        mArrStringIds.add(String.valueOf((int) mArrUserGroupList.get(i).getId()));
                    }
                Intent intd = new Intent(this, AddUserGroupsActivity.class);
                intd.putExtra("com.klozer.intent.extra.extra_from", "Groups");
                intd.putExtra("GroupIds", mGroupIds);
                intd.putStringArrayListExtra("com.klozer.intent.extra.ExtraId", mArrStringIds);
                startActivityForResult(intd, 2);
                break;
            // The user text field, shown only while there are no user chips, opens the same picker
            // without a pre-checked list.
            case R.id.edtAddUsers:
                Intent intt = new Intent(this, AddUserGroupsActivity.class);
                intt.putExtra("com.klozer.intent.extra.extra_from", "Users");
                intt.putExtra("UserIds", mUserIdsCase);
                startActivityForResult(intt, 1);
                break;
            // The group text field opens the group picker with neither GroupIds nor a pre-checked
            // list.
            case R.id.edtAddGroups:
                Intent intg = new Intent(this, AddUserGroupsActivity.class);
                intg.putExtra("com.klozer.intent.extra.extra_from", "Groups");
                startActivityForResult(intg, 2);
                break;
            // Reopens the picker on the date currently shown. If parsing fails, mDate stays null
            // and the picker opens on today.
            case R.id.txtDueDate:
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
                Date mDate = null;
                try {
                    mDate = sdf.parse(mTxtDueDate.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                if (mDate != null)
                    calendar.setTime(mDate);
                dpd = DatePickerDialog.newInstance(
                        AddNewTaskActivity.this,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );
                dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                dpd.show(getFragmentManager(), "Datepickerdialog");

                // Dates before today cannot be chosen. The minimum is applied after show() on the
                // dialog instance.
                dpd.setMinDate(Calendar.getInstance());
                dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                break;
            // Checks run in this order: case, task name, description, due date, then at least one
            // user, group or the all-in-case switch. Only the first failing check shows its
            // message. While mCaseId is 0, a tap does nothing.
            case R.id.btnCreateTask:
                if (mCaseId != 0) {
                    if (!TextUtils.isEmpty(mEdtTaskName.getText().toString().trim())) {
                        if (!TextUtils.isEmpty(mEdtTaskDes.getText().toString().trim())) {
                            if (!TextUtils.isEmpty(mTxtDueDate.getText().toString())) {
                                if (!TextUtils.isEmpty(mUserIds) || !TextUtils.isEmpty(mGroupIds) || mSwitchAllInCase.isChecked()) {

                                    // The progress dialog shown here is hidden again in every
                                    // branch of the addUpdateTask callback.
                                    if (NetworkUtils.isNetworkAvailable(this)) {
                                        Config.showProgressBar(this, mBar);
                                        addUpdateTask();
                                    } else
                                        Snackbar.make(mEdtAddGroups, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();

                                    break;
                                } else
                                    Snackbar.make(mEdtAddGroups, "Please choose atleast one user or group.", Snackbar.LENGTH_SHORT).show();
                            } else
                                Snackbar.make(mEdtAddGroups, "Please enter due date.", Snackbar.LENGTH_SHORT).show();

                        } else
                            Snackbar.make(mEdtAddGroups, "Please enter task description.", Snackbar.LENGTH_SHORT).show();

                    } else
                        Snackbar.make(mEdtAddGroups, "Please enter task name.", Snackbar.LENGTH_SHORT).show();
                }
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    /**
     * Only year, month and day are set, with month 0-based as Calendar expects, so the existing
     * time of day carries over. The date is formatted into calendarDate, parsed back to
     * milliseconds and reformatted as dd-MM-yyyy for display, so both strings describe the same
     * moment.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {

        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);

        String calendarDateFormat = "MMM dd yyyy h:mma";
        calendarDate = DateFormatter.getCurrentDateTime(calendarDateFormat, mCalendar.getTimeInMillis(), null, -1);
        long dateMillies = TimeUtils.getTimeInMillis(calendarDate, calendarDateFormat);
        Calendar calendar = Calendar.getInstance();
        String strDate = TimeUtils.getDateTimeMilliseconds(dateMillies, "dd-MM-yyyy");
        mTxtDueDate.setText(strDate);
        mTxtDueDate.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * The up arrow closes the screen. Every item is reported as handled because true is returned
     * for any id.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 1 and 2 are handled, and the standard RESULT_OK of -1 does not match.
        // The request code then chooses between the user branch (1) and the group branch (2).
        if (resultCode == 1 || resultCode == 2)
            switch (requestCode) {
                case 1:
                    // The returned selection replaces the earlier one outright. mUserIds is first
                    // taken from the extra, then rebuilt from the items, for example ids 5 and 8
                    // become "5,8," and then "5,8".
                    mUserIds = "";
                    builder = new StringBuilder();
                    findViewById(R.id.userListLayout).setVisibility(View.VISIBLE);
                    mEdtAddUser.setVisibility(View.GONE);
                    if (data != null) {
                        mArrChkItems = data.getParcelableArrayListExtra("CheckBoxItems");
                        mUserIds = data.getExtras().getString("mUserIds");
                    }
                    // A fresh list replaces the old one, so chips removed in the picker disappear
                    // here as well.
                    mArrUserList = new ArrayList<>();
                    for (int i = 0; i < mArrChkItems.size(); i++) {
                        mArrUserList.add(new UserListClass(mArrChkItems.get(i).getmId(), mArrChkItems.get(i).getmName()));
                    }
                    if (mArrChkItems != null && mArrChkItems.size() > 0) {
                        for (UserOrGroupsItems userOrGroupsItems : mArrChkItems) {
                            builder.append(userOrGroupsItems.getmId());
                            builder.append(",");
                        }
                        mUserIds = builder.toString().substring(0, builder.toString().length() - 1);
                    } else
                        mUserIds = "";


                    // The adapter is cleared before addAll, so the chips match the selection
                    // exactly rather than accumulating.
                    if (mArrUserList.size() > 0) {
                        findViewById(R.id.userListLayout).setVisibility(View.VISIBLE);
                        mEdtAddUser.setVisibility(View.GONE);
                        mUserListAdapter.clear();
                        mUserListAdapter.addAll(mArrUserList);
                        mUserListAdapter.notifyDataSetChanged();
                    } else {
                        findViewById(R.id.userListLayout).setVisibility(View.GONE);
                        mEdtAddUser.setVisibility(View.VISIBLE);
                    }

                    break;
                // Mirrors the user branch for groups, rebuilding mGroupIds, mArrUserGroupList and
                // the group chips from the returned items.
                case 2:
                    builder = new StringBuilder();
                    builder = new StringBuilder();
                    mGroupIds = "";
                    mEdtAddGroups.setVisibility(View.GONE);
                    if (data != null) {
                        mArrChkItems = data.getParcelableArrayListExtra("CheckBoxItems");
                        mGroupIds = data.getExtras().getString("mGroupIds");
                    }
                    mArrUserGroupList = new ArrayList<>();
                    for (int i = 0; i < mArrChkItems.size(); i++) {
                        mArrUserGroupList.add(new UserListClass(mArrChkItems.get(i).getmId(), mArrChkItems.get(i).getmName()));
                    }
                    if (mArrChkItems != null && mArrChkItems.size() > 0) {
                        for (UserOrGroupsItems userOrGroupsItems : mArrChkItems) {
                            builder.append(userOrGroupsItems.getmId());
                            builder.append(",");
                        }
                        mGroupIds = builder.toString().substring(0, builder.toString().length() - 1);
                    } else
                        mGroupIds = "";

                    // An empty selection hides the group list and brings back the text field.
                    if (mArrUserGroupList.size() > 0) {
                        mEdtAddGroups.setVisibility(View.GONE);
                        findViewById(R.id.userGroupLayout).setVisibility(View.VISIBLE);
                        mUserGroupAdapter.clear();
                        mUserGroupAdapter.addAll(mArrUserGroupList);
                        mUserGroupAdapter.notifyDataSetChanged();
                    } else {
                        mEdtAddGroups.setVisibility(View.VISIBLE);
                        findViewById(R.id.userGroupLayout).setVisibility(View.GONE);
                    }
                    break;
            }
    }

    /**
     * Builds the AddTask payload from the form and shared state. Name and Details go through
     * Config.encodeString, ParentTask is fixed at -1, and Location and CommentCount are sent
     * empty. TaskId is -1 unless a task was loaded. On the reply, a null result shows a
     * connectivity message, and a Status other than Success shows the server's Message. On
     * Success, case tasks are refreshed before the screen is closed or the user is redirected.
     */
    public void addUpdateTask() {

        JsonObject addTaskInfo = new JsonObject();
        addTaskInfo.addProperty("CaseId", mCaseId);
        addTaskInfo.addProperty("DBCon", PrefUtils.getDbCon(this));
        addTaskInfo.addProperty("Details", Config.encodeString(mEdtTaskDes.getText().toString()));
        addTaskInfo.addProperty("DueDate", calendarDate);
        addTaskInfo.addProperty("GroupIds", mGroupIds);
        addTaskInfo.addProperty("IsAllMember", mSwitchAllInCase.isChecked() ? "true" : "false");
        addTaskInfo.addProperty("Location", "");
        addTaskInfo.addProperty("Name", Config.encodeString(mEdtTaskName.getText().toString()));
        addTaskInfo.addProperty("ParentTask", -1);
        addTaskInfo.addProperty("TaskId", mTaskId);
        addTaskInfo.addProperty("TaskStatus", taskStatus);
        addTaskInfo.addProperty("UserIds", mUserIds);
        addTaskInfo.addProperty("Userid", PrefUtils.getUserId(this));
        addTaskInfo.addProperty("CommentCount", "");
        new ApiUtils().postData(this, Config.getServiceUrl(this, "AddTask"), addTaskInfo, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, final JsonObject result) {
                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // Refreshes the case tasks after a successful save. The routing below only
                        // happens once this refresh reports back.
                        new GetAllData(AddNewTaskActivity.this).GetCaseTasks(AddNewTaskActivity.this, new GetAllData.success() {
                            @Override
                            public void isSuccess(boolean isSuccess, String status,
                                                  boolean isUserActive, boolean isOrgBlocked, String planId) {
                                // Hidden first thing in this callback. If isSuccess is false, this
                                // is the only visible effect and the screen stays open.
                                Config.hideProgressBar(AddNewTaskActivity.this, mBar);
                                if (isSuccess) {
                                    // When isOrgBlocked is true the org_blocked dialog is shown, and
                                    // when isUserActive is false the user-deleted dialog is shown;
                                    // both close this screen on Ok. Otherwise planId picks the
                                    // route: "3" finishes normally, "2" opens PaymentActivity, and
                                    // "1" opens ChossePlanListActivity, each on a cleared task
                                    // stack.
                                    if (!isOrgBlocked) {
                                        if (isUserActive) {
                                            if (planId.equalsIgnoreCase("3")) {
                                                // Also requires the refresh status to be "Success".
                                                // Otherwise that status text is shown and the form
                                                // remains.
                                                if (isSuccess && status.equalsIgnoreCase("Success")) {
                                                    Config.hideProgressBar(AddNewTaskActivity.this, mBar);
                                                    final Intent in = new Intent();
                                                    // The result intent carries the task and case ids as
                                                    // int. The screen finishes only after the snackbar
                                                    // is dismissed, so the message stays visible, and
                                                    // the caller receives RESULT_OK either way.
                                                    in.putExtra("com.klozer.intent.extra.TaskId", (int) mTaskId);
                                                    in.putExtra("com.klozer.intent.extra.CaseId", (int) mCaseId);
                                                    Snackbar.make(mEdtTaskName, (isFromEditTask ? "Task updated " : "Task added ") + "successfully.", Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                                                        @Override
                                                        public void onDismissed(Snackbar snackbar, int event) {
                                                            super.onDismissed(snackbar, event);
                                                            if (isFromEditTask)
                                                                setResult(RESULT_OK, in);
                                                            else
                                                                setResult(RESULT_OK, in);
                                                            finish();
                                                        }
                                                    }).show();
                                                } else {
                                                    Config.hideProgressBar(AddNewTaskActivity.this, mBar);
                                                    Snackbar.make(mEdtAddGroups, status, Snackbar.LENGTH_SHORT).show();
                                                }
                                            } else if (planId.equalsIgnoreCase("2")) {
                                                Config.hideProgressBar(AddNewTaskActivity.this, mBar);
                                                Intent in = new Intent(AddNewTaskActivity.this, PaymentActivity.class);
                                                // Clearing the task means the payment screen
                                                // replaces the whole back stack rather than sitting
                                                // on top of this form.
                                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(in);
                                                finish();
                                            } else if (planId.equalsIgnoreCase("1")) {
                                                Config.hideProgressBar(AddNewTaskActivity.this, mBar);
                                                Intent in = new Intent(AddNewTaskActivity.this, ChossePlanListActivity.class);
                                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(in);
                                                finish();
                                            }
                                        } else {
                                            Config.hideProgressBar(AddNewTaskActivity.this, mBar);
                                            // This local AlertDialog.Builder named builder shadows
                                            // the StringBuilder field inside this block. The
                                            // dialog cannot be cancelled, so Ok is the only way
                                            // out, and it finishes the screen.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(AddNewTaskActivity.this);
                                            builder.setMessage(getString(R.string.msg_user_deleted))
                                                    .setCancelable(false)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                            finish();
                                                        }
                                                    });
                                            AlertDialog alertdialog = builder.create();
                                            alertdialog.show();
                                        }
                                    } else {
                                        Config.hideProgressBar(AddNewTaskActivity.this, mBar);
                                        AlertDialog.Builder builder = new AlertDialog.Builder(AddNewTaskActivity.this);
                                        builder.setMessage(R.string.org_blocked)
                                                .setCancelable(false)
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.cancel();
                                                        finish();
                                                    }
                                                });
                                        AlertDialog alertdialog = builder.create();
                                        alertdialog.show();
                                    }
                                }
                            }
                        });

                    } else {
                        // The service answered but reported a failure, and its Message text is
                        // shown as is.
                        Config.hideProgressBar(AddNewTaskActivity.this, mBar);
                        Snackbar.make(mEdtAddGroups, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result covers both a failed request and an empty reply.
                    Config.hideProgressBar(AddNewTaskActivity.this, mBar);
                    Snackbar.make(mEdtAddGroups, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks up the case by mCaseId. It sets the case number text, enables or disables the form by
     * responsibility, locks the case field for launch codes 17 and 20 and reloads the team-member
     * ids. If no row matches, nothing changes. Exceptions are logged.
     */
    private void getCaseData() {
        Cursor cursor = null;
        try {
            cursor = cr.query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION, "CaseId=?", new String[]{String.valueOf(mCaseId)}, null);
            if (cursor.moveToNext()) {
                mAutoEdtCaseName.setText(cursor.getString(TblCase.Case.CaseNumber));
                // A nonzero IsResponsible value means the user may add tasks to this case.
                isUserResponsible = cursor.getInt(TblCase.Case.IsResponsible) != 0;
                if (!isUserResponsible) {
                    Snackbar.make(mEdtAddGroups, R.string.not_authorize_task, Snackbar.LENGTH_SHORT).show();
                    disableAllField();
                } else
                    enableAllField();

                if (extraFrom == 17 || extraFrom == 20)
                    mAutoEdtCaseName.setEnabled(false);
                // Runs after mCaseId is settled, so the user picker receives the members of this
                // case.
                getCaseAssignmentTeamMemberIds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
    }

    /**
     * Builds mUserIdsCase from active assignment rows for the case. For example, members 4 and 11
     * give "4,11," and then "4,11". With no rows the value stays "".
     */
    public void getCaseAssignmentTeamMemberIds() {
        Cursor cursor = null;
        // Reset first so that switching cases does not keep the earlier case's members.
        mUserIdsCase = "";
        try {
            cursor = cr.query(TblCaseAssignmentInfo.BASE_CONTENT_URI, TblCaseAssignmentInfo.CaseAssignmentInfo.PROJECTION,
                    "CaseId=? AND Active=?",
                    new String[]{String.valueOf(mCaseId), "1"}, null);
            while (cursor.moveToNext()) {
                mUserIdsCase += cursor.getInt(TblCaseAssignmentInfo.CaseAssignmentInfo.TeamMemberId) + ",";
            }
            if (mUserIdsCase.endsWith(","))
                mUserIdsCase = mUserIdsCase.substring(0, mUserIdsCase.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

    }

    /**
     * Loads the task row for the case and task ids and fills the name, description, status,
     * all-member switch, id strings and due date. It then resolves the ids to names and shows them
     * as chips. When no row matches, the chip section still runs on whatever the lists hold.
     */
    private void getTaskData() {
        cr = this.getContentResolver();
        try {
            mCursor = cr.query(TblTask.BASE_CONTENT_URI, TblTask.Task.PROJECTION, "CaseId=? AND TaskId=?", new String[]{String.valueOf(mCaseId), String.valueOf(mTaskId)}, null);
            if (mCursor.moveToNext()) {
                mTaskId = mCursor.getInt(TblTask.Task.TaskId);
                mEdtTaskName.setText(mCursor.getString(TblTask.Task.Name));
                mEdtTaskDes.setText(mCursor.getString(TblTask.Task.Detail));
                // A stored TaskStatus of 0 maps to "false", and any other value maps to "true".
                taskStatus = mCursor.getInt(TblTask.Task.TaskStatus) == 0 ? "false" : "true";

                if (mCursor.getInt(TblTask.Task.IsAllMember) == 1) {
                    isAllCaseUsers = "true";
                    mSwitchAllInCase.setChecked(true);
                    mEdtAddUser.setEnabled(false);
                    mEdtAddGroups.setEnabled(false);
                    mImgAddGroup.setEnabled(false);
                    mImgAddUser.setEnabled(false);
                    mRecycleGroup.setEnabled(false);
                    mRecycleUser.setEnabled(false);
                } else {

                    isAllCaseUsers = "false";
                    mSwitchAllInCase.setChecked(false);
                    mEdtAddUser.setEnabled(true);
                    mEdtAddGroups.setEnabled(true);
                    mImgAddGroup.setEnabled(true);
                    mImgAddUser.setEnabled(true);
                    mRecycleGroup.setEnabled(true);
                    mRecycleUser.setEnabled(true);
                }
                // The stored comma-separated id strings become the working mUserIds and mGroupIds,
                // so an update without picker changes sends them back unchanged.
                mUserIds = mCursor.getString(TblTask.Task.TaggedUserIds);
                mGroupIds = mCursor.getString(TblTask.Task.TaggedGroupIds);
                mBtnCreateTask.setText("Update Task");
                getSupportActionBar().setTitle("Update Task");
                setSupportActionBar(mToolbar);
                // A stored -1 means no due date, and both the shown date and calendarDate then
                // fall back to today. In both branches the due-date switch ends up checked and the
                // date shown.
                dueDateMillisecs = mCursor.getLong(TblTask.Task.DueDate);
                calendarDate = TimeUtils.getDateTimeMilliseconds(dueDateMillisecs, "MMM dd yyyy h:mma");
                if (dueDateMillisecs != -1) {
                    mSwitchDueDate.setChecked(true);
                    mTxtDueDate.setText(new SimpleDateFormat("dd-MM-yyyy").format(dueDateMillisecs));
                    mTxtDueDate.setVisibility(View.VISIBLE);
                } else {
                    mSwitchDueDate.setChecked(true);
                    mTxtDueDate.setVisibility(View.VISIBLE);
                    long dateMillies = mCalendar.getTime().getTime();
                    String date = TimeUtils.getDateTime(dateMillies, "dd-MM-yyyy");
                    mTxtDueDate.setText(date);

                    String calendarDateFormat = "MMM dd yyyy h:mma";
                    calendarDate = TimeUtils.getDateTimeMilliseconds(dateMillies, calendarDateFormat);
                }
                // Rebuilds args with the case and task ids as the strings ThreadId and ParentId.
                args = new Bundle();
                args.putString("ThreadId", String.valueOf(mCaseId));
                args.putString("ParentId", String.valueOf(mTaskId));
                // Closed here because getUsername and getGroupName reassign the shared mCursor
                // field.
                mCursor.close();
                // Both calls append to mArrUserList and mArrUserGroupList, which the chip section
                // below reads.
                getUsername(mUserIds);
                getGroupName(mGroupIds);
            }

            // The chips are added without clearing the adapter, so they are added on top of
            // whatever the adapter already holds.
            if (mArrUserList.size() > 0) {
                mEdtAddUser.setVisibility(View.GONE);
                findViewById(R.id.userListLayout).setVisibility(View.VISIBLE);
                mUserListAdapter.addAll(mArrUserList);
                mUserListAdapter.notifyDataSetChanged();
            } else if (!isEditable) {
                mEdtAddUser.setHint("No Users for this task.");
            }
            if (mArrUserGroupList.size() > 0) {
                mEdtAddGroups.setVisibility(View.GONE);
                findViewById(R.id.userGroupLayout).setVisibility(View.VISIBLE);
                mUserGroupAdapter.addAll(mArrUserGroupList);
                mUserGroupAdapter.notifyDataSetChanged();
            } else if (!isEditable) {
                mEdtAddGroups.setHint("No Groups for this task.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null && !mCursor.isClosed())
                mCursor.close();
            mCursor = null;
        }

    }

    /**
     * Appends active team members whose ids appear in userIds to mArrUserList. The id string is
     * spliced straight into the selection, so "4,11" becomes "TeamMemberId IN (4,11)AND Active=1".
     * It must therefore be numbers separated by commas.
     */
    private void getUsername(String userIds) {
        cr = this.getContentResolver();
        try {
            mCursor = cr.query(TblTeamMember.BASE_CONTENT_URI, TblTeamMember.TeamMember.PROJECTION, "TeamMemberId IN (" + userIds + ")AND Active=1", null, null);
            while (mCursor.moveToNext()) {
                mArrUserList.add(new UserListClass(mCursor.getInt(TblTeamMember.TeamMember.TeamMemberId), mCursor.getString(TblTeamMember.TeamMember.Name)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null && !mCursor.isClosed())
                mCursor.close();
            mCursor = null;
        }

    }

    /**
     * Works like getUsername for groups, splicing the id string into a GroupId IN clause limited
     * to active groups and appending to mArrUserGroupList.
     */
    private void getGroupName(String groupIds) {
        cr = this.getContentResolver();
        try {
            mCursor = cr.query(TblGroup.BASE_CONTENT_URI, TblGroup.Group.PROJECTION, "GroupId IN (" + groupIds + ") AND Active=1", null, null);
            while (mCursor.moveToNext()) {
                mArrUserGroupList.add(new UserListClass(mCursor.getInt(TblGroup.Group.GroupId), mCursor.getString(TblGroup.Group.Name)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null && !mCursor.isClosed())
                mCursor.close();
            mCursor = null;
        }
    }

    /**
     * Used when the user isn't responsible for the case. The add icons and chip lists are not in
     * this set; only the all-in-case listener and getTaskData toggle those.
     */
    public void disableAllField() {
        mEdtTaskName.setEnabled(false);
        mEdtTaskDes.setEnabled(false);
        mSwitchAllInCase.setEnabled(false);
        mEdtAddUser.setEnabled(false);
        mEdtAddGroups.setEnabled(false);
        mSwitchDueDate.setEnabled(false);
        mBtnCreateTask.setEnabled(false);
    }

    /**
     * Re-enables the same seven controls that disableAllField turns off, when the user is
     * responsible for the case.
     */
    public void enableAllField() {
        mEdtTaskName.setEnabled(true);
        mEdtTaskDes.setEnabled(true);
        mSwitchAllInCase.setEnabled(true);
        mEdtAddUser.setEnabled(true);
        mEdtAddGroups.setEnabled(true);
        mSwitchDueDate.setEnabled(true);
        mBtnCreateTask.setEnabled(true);
    }
}
