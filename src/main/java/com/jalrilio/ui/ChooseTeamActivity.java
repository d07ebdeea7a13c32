/*
 * Lets the user pick additional team members for a case and assign them through the server.
 * onCreate reads the case id and the ids already on the case, then a loader fills mArrTeam and the
 * list. Each change to the search text rebuilds the shown list from mArrTeam. Checkbox state is
 * stored on each ClientDetailItem, so the add button collects ids from the whole of mArrTeam,
 * including members hidden by the current filter. The assignment is followed by a data reload
 * whose flags decide whether the screen closes with a result, opens another screen or shows a
 * message.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.TeamAdapter;
import com.jalrilio.dataLoader.TeamLoader;
import com.jalrilio.objects.ClientDetailItem;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the active team members not yet on the case, filtered by name. The checked members are
 * posted to AllocateCase; after the sync the screen returns a data intent so the team tab reloads.
 */
public class ChooseTeamActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerTeam;
    @BindView(R.id.addPartyTeam)
    Button mBtnAddTeam;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.edtSearch)
    TextView mEdtSearch;
    @BindView(R.id.imgCross)
    ImageView mImgcross;

    /**
     * Shown when the assignment request starts and hidden by its callbacks.
     */
    private ProgressDialog mBar;
    /**
     * Stays 0 when the intent has no case id, because Bundle.getInt defaults to 0.
     */
    private int caseId;
    // Comma-separated ids of the members already on the case, from FragmentTeam.
    private String teamIds = "";
    private TeamAdapter adapterTeam;
    /**
     * Full loaded list: the source for search filtering and for collecting checked ids. Each load
     * result replaces it.
     */
    private ArrayList<ClientDetailItem> mArrTeam = new ArrayList<>();

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_choose_team;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mBar = new ProgressDialog(this);
        if (mToolbar != null) {
            final ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            ab.setTitle("Select Team Member");
        }

        Bundle args = getIntent().getExtras();
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            // A missing extra keeps the "" default, so the loader excludes nobody.
            if (args.getString("com.klozer.intent.extra.TeamIds") != null) {
                teamIds = args.getString("com.klozer.intent.extra.TeamIds");
            }
        }

        mBtnAddTeam.setText("Add Team Member");
        mBtnAddTeam.setOnClickListener(this);
        mImgcross.setOnClickListener(this);

        mRecyclerTeam.setHasFixedSize(true);
        mRecyclerTeam.setVerticalScrollBarEnabled(true);
        mRecyclerTeam.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The click listener set next receives checkbox taps from the rows.
        adapterTeam = new TeamAdapter(this, false);
        adapterTeam.setOnItemClickedListener(clickedListener);

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match on the name over the full list.
                ArrayList<ClientDetailItem> arrSearched = new ArrayList<>();
                for (ClientDetailItem item : mArrTeam) {
                    if (item.getmName() != null && item.getmName().toLowerCase().contains(s.toString().toLowerCase())) {
                        arrSearched.add(item);
                    }
                }
                // The adapter is cleared before the matches are added, so each keystroke shows
                // only the current matches. An empty query matches every named item, but items
                // with a null name stay hidden after any search change, even when the text is
                // cleared.
                adapterTeam.clear(true);
                setupRecyclerTeam(arrSearched);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Loader id 7 in this activity's LoaderManager; initLoader reuses an existing loader with
        // that id.
        getLoaderManager().initLoader(7, new Bundle(), mLoaderTeam);
        // Keeps the keyboard hidden on entry, although the search box is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Sets the adapter every time before adding items; callers clear the adapter first so nothing
     * is shown twice.
     */
    private void setupRecyclerTeam(ArrayList<ClientDetailItem> list) {
        mRecyclerTeam.setAdapter(adapterTeam);
        adapterTeam.addAll(list);
    }

    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object data) {
            if (view.getId() == R.id.checkBoxTeam) {
                // The selection lives on the item, so TeamAdapter keeps the box checked on rebind
                // and a selection survives a change of the search text.
                ((ClientDetailItem) data).setChkBoxClick(((CheckBox) view).isChecked());
            }
        }
    };

    private LoaderManager.LoaderCallbacks<List<ClientDetailItem>> mLoaderTeam = new LoaderManager.LoaderCallbacks<List<ClientDetailItem>>() {
        @Override
        public Loader<List<ClientDetailItem>> onCreateLoader(int id, Bundle args) {
            // Type 7: active members whose id is not in teamIds, with checkboxes.
            return new TeamLoader(ChooseTeamActivity.this, true, caseId, teamIds, 7);
        }

        @Override
        public void onLoadFinished(Loader<List<ClientDetailItem>> loader, List<ClientDetailItem> data) {
            // Cleared on every result. An empty result shows the empty text and hides the add
            // button, so nothing can be posted.
            adapterTeam.clear(true);
            if (data != null && data.size() != 0) {
                // The loader's list is kept as it is, so the checkbox state stored on its items is
                // what onClick reads.
                mArrTeam = (ArrayList<ClientDetailItem>) data;
                setupRecyclerTeam(mArrTeam);
                mTxtEmpty.setVisibility(View.GONE);
                mBtnAddTeam.setVisibility(View.VISIBLE);
            } else {
                mTxtEmpty.setVisibility(View.VISIBLE);
                mBtnAddTeam.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<ClientDetailItem>> loader) {
            adapterTeam.clear(true);
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addPartyTeam:
                // Builds, for example, "5,9," from the checked items in mArrTeam order, including
                // items hidden by the search. The trailing comma is cut off before posting.
                String memberIds = "";
                for (ClientDetailItem item : mArrTeam) {
                    if (item.isChkBoxClick()) {
                        memberIds = memberIds + item.getmId() + ",";
                    }
                }
                // The network check comes first, so when offline no selection message is shown
                // even with nothing checked.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (memberIds.length() > 0) {
                        Config.showProgressBar(this, mBar);
                        allocateCase(memberIds.substring(0, memberIds.length() - 1));
                    } else {
                        Snackbar.make(mToolbar, "Please select team member for the selected case.", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mToolbar, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgCross:
                mEdtSearch.setText("");
                break;
        }
    }

    /**
     * memberIds is the comma-separated list of the checked member ids, e.g. "5,9".
     */
    public void allocateCase(String memberIds) {
        // The server receives the case id, the connection value from preferences and the ids as
        // one comma-separated string.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CaseId", caseId);
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(this));
        jsonObject.addProperty("TeamMemberIds", memberIds);

        new ApiUtils().postData(this, Config.getServiceUrl(this, "AllocateCase"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A null result means the request did not complete; the screen stays open and the
                // selection is kept for a retry.
                if (result == null) {
                    Config.hideProgressBar(ChooseTeamActivity.this, mBar);
                    Snackbar.make(mToolbar, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // A success status starts a full data reload, and the reload's flags decide what
                // happens next.
                if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                    new GetAllData(ChooseTeamActivity.this).getAllData(ChooseTeamActivity.this, new GetAllData.success() {
                        @Override
                        public void isSuccess(boolean isSuccess, String message, boolean isActive, boolean isOrgBlocked, String option) {
                            AlertDialog.Builder builder;
                            if (isSuccess) {
                                if (!isOrgBlocked) {
                                    if (isActive) {
                                        // Progress is hidden first, then the screen closes only
                                        // after the success snackbar is dismissed, so the message
                                        // is seen before returning.
                                        if (option.equalsIgnoreCase("3")) {
                                            Config.hideProgressBar(ChooseTeamActivity.this, mBar);
                                            if (message.equalsIgnoreCase("Success")) {
                                                Snackbar.make(mTxtEmpty, "Team member added successfully.", Snackbar.LENGTH_SHORT)
                                                        .setCallback(new Snackbar.Callback() {
                                                            @Override
                                                            public void onDismissed(Snackbar snackbar, int event) {
                                                                super.onDismissed(snackbar, event);
                                                                // FragmentTeam reloads on any returned data.
                                                                setResult(RESULT_OK, new Intent());
                                                                finish();
                                                            }
                                                        }).show();
                                            } else {
                                                Snackbar.make(mToolbar, message, Snackbar.LENGTH_SHORT).show();
                                            }
                                        } else if (option.equalsIgnoreCase("2")) {
                                            Config.hideProgressBar(ChooseTeamActivity.this, mBar);
                                            Intent intent = new Intent(ChooseTeamActivity.this, PaymentActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        } else if (option.equalsIgnoreCase("1")) {
                                            Config.hideProgressBar(ChooseTeamActivity.this, mBar);
                                            Intent intent = new Intent(ChooseTeamActivity.this, ChossePlanListActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        }
                                    } else {
                                        // Inactive user: a non-cancelable dialog must be
                                        // acknowledged, and then the screen closes without a
                                        // result.
                                        Config.hideProgressBar(ChooseTeamActivity.this, mBar);
                                        builder = new AlertDialog.Builder(ChooseTeamActivity.this);
                                        builder.setMessage(getString(R.string.msg_user_deleted)).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                                finish();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                } else {
                                    // Blocked organisation: the same acknowledge-then-close
                                    // pattern, with the blocked message.
                                    Config.hideProgressBar(ChooseTeamActivity.this, mBar);
                                    builder = new AlertDialog.Builder(ChooseTeamActivity.this);
                                    builder.setMessage(R.string.org_blocked).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            finish();
                                        }
                                    });
                                    builder.create().show();
                                }
                            } else {
                                // The reload failed after the assignment was accepted, so only the
                                // reload message is shown and the screen stays open.
                                Config.hideProgressBar(ChooseTeamActivity.this, mBar);
                                Snackbar.make(mToolbar, message, Snackbar.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // A status other than Success shows the server's Message and keeps the
                    // selection for a retry.
                    Config.hideProgressBar(ChooseTeamActivity.this, mBar);
                    Snackbar.make(mToolbar, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }
}
