/*
 * Lets the user tick users or groups in a loaded list and returns the ticked items to the caller.
 * Intent extras pick the mode ("Users" or "Groups") and supply the ids that loader 21 hands to
 * UserLoader. The click listener keeps the static list of ticked items in step with each checkbox
 * and flags each item. The OK text returns that list with result code 1 for users or 2 for groups,
 * or just closes when nothing is ticked.
 */
package com.jalrilio.ui;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.adapter.AddUserGroupsAdapter;
import com.jalrilio.dataLoader.UserLoader;
import com.jalrilio.objects.UserOrGroupsItems;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.ui.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class AddUserGroupsActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox chkBox;
    private Bundle args;
    /**
     * extraFrom holds the mode extra. userType is the matching "User" or "Group" value that is
     * sent to the loader and tested when the result is returned; for any other mode it stays null.
     */
    private String extraFrom, userType;
    private ArrayList<String> mArrSelectedId = new ArrayList<>();
    private String mUserIds = null, mGroupIds = null;
    private AddUserGroupsAdapter adapter;
    /**
     * Static, so it outlives a recreated activity, and every instance of this screen reads and
     * writes the same list.
     */
    public static ArrayList<UserOrGroupsItems> mArrCheckBoxSelectedItem;
    private String typeActivity;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.txtOk)
    TextView mTxtOk;
    @BindView(R.id.txtTitle)
    TextView mTxtTitle;
    @BindView(R.id.recyclerAddUser_Groups)
    RecyclerView mRecyclerAddUserGroups;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        args = getIntent().getExtras();
        if (args != null) {
            extraFrom = args.getString("com.klozer.intent.extra.extra_from");
            if (extraFrom.equalsIgnoreCase("Users")) {
                mToolbar.setTitle("Add Users");
                userType = "User";
                mTxtTitle.setText("Add Team Members");
            } else if (extraFrom.equalsIgnoreCase("Groups")) {
                mToolbar.setTitle("Add Groups");
                userType = "Group";
                mTxtTitle.setText("Add Group");
            }
            // "UserIds" is read on its own here, and read again together with "GroupIds" below
            // when the selected-id list is present.
            if (args.containsKey("UserIds"))
                mUserIds = getIntent().getStringExtra("UserIds");
            if (args.containsKey("com.klozer.intent.extra.ExtraId")) {
                // The selected ids, user ids and group ids are all passed on to UserLoader in
                // onCreateLoader.
                mArrSelectedId = getIntent().getStringArrayListExtra("com.klozer.intent.extra.ExtraId");
                mUserIds = getIntent().getStringExtra("UserIds");
                mGroupIds = getIntent().getStringExtra("GroupIds");
            }
        }

        setSupportActionBar(mToolbar);

        mTxtOk.setOnClickListener(this);

        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // A fresh list each time the screen opens, so ticks from an earlier screen are never returned;
        // a recreated screen keeps the ticks that its reused loader's items still show.
        if (savedInstanceState == null || mArrCheckBoxSelectedItem == null)
            mArrCheckBoxSelectedItem = new ArrayList<>();

        // The adapter must exist before the loader starts, because the loader callbacks clear and
        // fill it.
        setupRecyclerUserGroups();

        Bundle bundle = new Bundle();
        bundle.putString("UserType", userType);
        // The UserType bundle is read only when loader 21 is first created; a reused loader keeps
        // the type it started with.
        getLoaderManager().initLoader(21, bundle, mLoaderUserGroup);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_add_user_groups_activity;
    }

    private void setupRecyclerUserGroups() {
        mRecyclerAddUserGroups.setHasFixedSize(true);
        mRecyclerAddUserGroups.setVerticalScrollBarEnabled(true);
        mRecyclerAddUserGroups.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AddUserGroupsAdapter(this);
        adapter.setOnItemClickedListener(clickedListener);
        mRecyclerAddUserGroups.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtOk:
                // With nothing ticked, the screen closes without calling setResult, so the caller
                // gets the default cancelled result.
                if (mArrCheckBoxSelectedItem.size() > 0)
                    getUserOrGroupData();
                else
                    finish();
                break;
        }
    }

    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object item) {
            if (mArrCheckBoxSelectedItem == null)
                mArrCheckBoxSelectedItem = new ArrayList<>();

            // findViewById on the clicked view returns that view itself when it is the checkbox,
            // and the id test below limits the work to clicks on the checkbox.
            chkBox = (CheckBox) view.findViewById(R.id.chkAddUser);
            if (view.getId() == R.id.chkAddUser) {
                // The checkbox has already toggled when this runs, so its state is the new choice.
                // A ticked item is added and flagged; an unticked item is unflagged and removed if
                // it is in the list.
                if (chkBox.isChecked()) {
                    chkBox.setChecked(true);
                    mArrCheckBoxSelectedItem.add((UserOrGroupsItems) item);
                    ((UserOrGroupsItems) item).setIsChecked(true);
                } else {
                    chkBox.setChecked(false);
                    if (mArrCheckBoxSelectedItem.contains(item)) {
                        ((UserOrGroupsItems) item).setIsChecked(false);
                        mArrCheckBoxSelectedItem.remove(item);
                    }
                }
            }
        }
    };

    private LoaderManager.LoaderCallbacks<List<UserOrGroupsItems>> mLoaderUserGroup = new LoaderManager.LoaderCallbacks<List<UserOrGroupsItems>>() {
        @Override
        public void onLoaderReset(Loader<List<UserOrGroupsItems>> loader) {
            adapter.clear(true);
        }

        @Override
        public void onLoadFinished(Loader<List<UserOrGroupsItems>> loader, List<UserOrGroupsItems> data) {
            // Clearing first keeps a repeated delivery from appending the same items a second
            // time.
            if (adapter.getItemCount() > 0)
                adapter.clear(true);

            // A null result leaves the list and the empty message as they were; an empty list
            // shows the message.
            if (data != null) {
                if (data.size() != 0) {
                    adapter.addAll(data);
                    mTxtEmpty.setVisibility(View.GONE);
                } else {
                    mTxtEmpty.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public Loader<List<UserOrGroupsItems>> onCreateLoader(int id, Bundle args) {
            // args is the bundle given to initLoader, carrying the type chosen in onCreate.
            return new UserLoader(AddUserGroupsActivity.this, args.getString("UserType"), mArrSelectedId, mUserIds, mGroupIds, false);
        }
    };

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
        // Always returns true; only the home id closes the screen.
        super.onOptionsItemSelected(item);
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                this.finish();
                break;
        }
        return true;
    }

    /**
     * Result code 1 marks users and 2 marks groups, so the caller can tell what kind the
     * "CheckBoxItems" list holds; the intent's target class only labels the data and starts
     * nothing. Any other userType sets no result and does not finish.
     */
    private void getUserOrGroupData() {
        if (userType.equalsIgnoreCase("User")) {
            Intent intent = new Intent(AddUserGroupsActivity.this, AddNewCaseActivity.class);
            intent.putParcelableArrayListExtra("CheckBoxItems", mArrCheckBoxSelectedItem);
            setResult(1, intent);
            finish();
        } else if (userType.equalsIgnoreCase("Group")) {
            Intent intent = new Intent(AddUserGroupsActivity.this, AddNewCaseActivity.class);
            intent.putParcelableArrayListExtra("CheckBoxItems", mArrCheckBoxSelectedItem);
            setResult(2, intent);
            finish();
        }
    }
}
