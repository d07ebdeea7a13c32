/*
 * Shows the clients loaded for a case, lets the user filter them by name and tick several, and
 * assigns the ticked ones to the case on the server. onCreate reads the case id and the
 * already-assigned id list from the intent, wires the adapter and search box, and starts loader 6.
 * The loader fills mArrClient, which the search box filters into the adapter. Checkbox clicks keep
 * mArrCheckBoxSelectedItem up to date, and the Add button sends it through assignParty. On success
 * the combined id list is written to the local case table and returned to the caller before the
 * screen closes.
 */
package com.jalrilio.ui;

import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.PartyDetailAdapter;
import com.jalrilio.dataLoader.ClientCumTeamLoader;
import com.jalrilio.dataLoader.ClientLoader;
import com.jalrilio.db.TblCase;
import com.jalrilio.objects.ClientDetailItem;
import com.jalrilio.objects.TeamItems;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class ChooseClientActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerParty;
    @BindView(R.id.addPartyTeam)
    Button mBtnAddParty;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    @BindView(R.id.edtSearch)
    TextView mEdtSearch;


    @BindView(R.id.imgCross)
    ImageView mImgcross;
    private ProgressDialog mBar;
    private Bundle args;
    private int caseId;
    private ContentResolver cr;
    /**
     * Reused across requests; it is cleared after each database write so keys from an earlier
     * write are not carried over.
     */
    private ContentValues values;
    /**
     * Kept as a field so the finally block in the request callback can close it; reset to null
     * after each use.
     */
    private Cursor c = null;

    /**
     * clientIds holds the comma-separated ids from the intent and, after a successful assignment,
     * the combined list; clientIdsAdd holds the ids sent by the last assignParty call, trailing
     * comma included.
     */
    private String clientIds = "", clientIdsAdd = "";

    private PartyDetailAdapter adapterParty;

    private JsonArray mArrclientIds;

    /**
     * mArrClient is the full list from the loader and the source for every search;
     * mArrCheckBoxSelectedItem holds the items ticked so far, across searches.
     */
    private ArrayList<ClientDetailItem> mArrCheckBoxSelectedItem = new ArrayList<>(), mArrClient = new ArrayList<>();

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
            ab.setTitle("Select Client");
        }


        // Both extras are optional: without extras caseId stays 0 and clientIds stays empty.
        args = getIntent().getExtras();
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            clientIds = args.getString("com.klozer.intent.extra.PartyIds", "");
        }

        values = new ContentValues();
        cr = getContentResolver();
        mArrclientIds = new JsonArray();
        mBtnAddParty.setText("Add Client");

        mBtnAddParty.setOnClickListener(this);
        mImgcross.setOnClickListener(this);

        mRecyclerParty.setHasFixedSize(true);
        mRecyclerParty.setVerticalScrollBarEnabled(true);
        mRecyclerParty.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterParty = new PartyDetailAdapter(this, false, "AddClient");
        adapterParty.setOnItemClickedListener(clickedListener);

        mEdtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each change rebuilds the list. Non-empty text keeps the clients whose name
                // contains it, ignoring case, e.g. "Ab" matches the name "xaby". Empty text shows
                // every client again.
                if (s.length() > 0) {
                    Bundle bundle = new Bundle();

                    ArrayList<ClientDetailItem> arrSearchedClient = new ArrayList<>();

                    if (mArrClient.size() > 0) {
                        for (int pos = 0; pos < mArrClient.size(); pos++) {
                            mArrClient.get(pos).getmName();

                            if (mArrClient.get(pos).getmName().toLowerCase().contains(s.toString().toLowerCase())) {
                                arrSearchedClient.add(mArrClient.get(pos));
                            }
                        }
                    }
                    // The adapter is cleared first because setupRecyclerTeam only appends.
                    adapterParty.clear(true);
                    setupRecyclerTeam(arrSearchedClient);
                } else {
                    adapterParty.clear(true);
                    setupRecyclerTeam(mArrClient);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Loader id 6 makes onCreateLoader build a ClientLoader from the client ids passed in the
        // intent.
        getLoaderManager().initLoader(6, new Bundle(), mLoaderParty);
        // Keeps the keyboard hidden when the screen opens, even though it has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void setupRecyclerTeam(ArrayList<ClientDetailItem> clients) {
        // Sets the same adapter again on each call, then appends the given clients to it.
        mRecyclerParty.setAdapter(adapterParty);
        adapterParty.addAll(clients);
    }

    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object item) {
            switch (view.getId()) {
                case R.id.checkBoxParty:
                    if (mArrCheckBoxSelectedItem == null) {
                        mArrCheckBoxSelectedItem = new ArrayList<>();
                    }

                    CheckBox chkParty = (CheckBox) view.findViewById(R.id.checkBoxParty);

                    // The checkbox has already toggled when this runs, so its new state decides
                    // whether the item joins or leaves the selection; the item also stores the
                    // flag itself.
                    if (chkParty.isChecked()) {
                        chkParty.setChecked(true);
                        mArrCheckBoxSelectedItem.add((ClientDetailItem) item);
                        ((ClientDetailItem) item).setIsChecked(true);
                    } else {
                        chkParty.setChecked(false);

                        if (mArrCheckBoxSelectedItem.contains(item)) {
                            ((ClientDetailItem) item).setIsChecked(false);
                            mArrCheckBoxSelectedItem.remove(item);
                        }
                    }
                    break;
                default:
                    // Clicks on rows that are no longer bound to an adapter position are ignored.
                    if (mRecyclerParty.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
                        Timber.i("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
                        return;
                    }
                    if (item instanceof TeamItems) {
                        Timber.i("onItemClicked: Dashboard is %1$s.", item.toString());
                    }
                    break;
            }
        }
    };

    private LoaderManager.LoaderCallbacks<List<ClientDetailItem>> mLoaderParty =
            new LoaderManager.LoaderCallbacks<List<ClientDetailItem>>() {


                @Override
                public void onLoaderReset(Loader<List<ClientDetailItem>> loader) {
                    adapterParty.clear(true);
                }

                @Override
                public void onLoadFinished(Loader<List<ClientDetailItem>> loader, List<ClientDetailItem> data) {
                    adapterParty.clear(true);
                    if (data != null && data.size() != 0) {
                        // The loader's list becomes the search source and must be an ArrayList, or
                        // these casts throw ClassCastException; an empty result leaves the
                        // previous mArrClient in place.
                        mArrClient = (ArrayList<ClientDetailItem>) data;
                        setupRecyclerTeam((ArrayList<ClientDetailItem>) data);
                        mTxtEmpty.setVisibility(View.GONE);
                    } else {
                        // With nothing to choose, the empty message is shown and the Add button is
                        // hidden.
                        mTxtEmpty.setVisibility(View.VISIBLE);
                        mBtnAddParty.setVisibility(View.GONE);
                    }
                }

                @Override
                public Loader<List<ClientDetailItem>> onCreateLoader(int id, Bundle args) {
                    if (id == 6) {

                        return new ClientLoader(ChooseClientActivity.this, 4, clientIds, "", true);
                    } else {
                        return new ClientCumTeamLoader(ChooseClientActivity.this, 4, clientIds, mEdtSearch.getText().toString(), true);
                    }
                }
            };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        int id = item.getItemId();

        // Up closes the screen without setting a result, and every item is reported as handled.
        if (id == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addPartyTeam:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // assignParty needs at least one selected item because it cuts the last
                    // character off the joined id list; with none, the user is asked to select a
                    // client instead.
                    if (mArrCheckBoxSelectedItem.size() > 0) {
                        Config.showProgressBar(this, mBar);
                        assignParty();
                    } else {
                        Snackbar.make(mToolbar, "Please select client for the selected case.",
                                Snackbar.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Snackbar.make(mToolbar, R.string.no_network_connection,
                            Snackbar.LENGTH_SHORT)
                            .show();
                }
                break;
            case R.id.imgCross:
                // Clearing the text fires onTextChanged with an empty string, which restores the
                // full list.
                mEdtSearch.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Sends the case id and the ticked clients' ids to the PratyCaseAssienment service; the caller
     * must show mBar first, since each callback branch hides it.
     */
    public void assignParty() {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("CaseId", caseId);
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(this));
        clientIdsAdd = "";
        if (mArrCheckBoxSelectedItem.size() > 0) {
            for (int pos = 0; pos < mArrCheckBoxSelectedItem.size(); pos++) {
                clientIdsAdd = clientIdsAdd + mArrCheckBoxSelectedItem.get(pos).getmId() + ",";
            }
        }

        // Ids are joined with a trailing comma that is cut off here, e.g. ids 5 and 9 give "5,9,"
        // and then "5,9".
        jsonObject.addProperty("PartyDetailIds", clientIdsAdd.substring(0, clientIdsAdd.length() - 1));

        new ApiUtils().postData(this, Config.getServiceUrl(this, "PratyCaseAssienment"),
                jsonObject, new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (result != null) {
                            if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                // New ids go in front of the ones already held, e.g. "5,9," plus
                                // "2,3" gives "5,9,2,3"; when no ids came in, "5,9," still ends in
                                // a comma, which the next step removes.
                                clientIds = clientIdsAdd + clientIds;

                                if (clientIds.endsWith(","))
                                    clientIds = clientIds.substring(0, clientIds.length() - 1);

                                values.put("PartyInfoIds", clientIds);
                                try {
                                    // Upserts by CaseId: an existing row gets the new
                                    // PartyInfoIds, otherwise a row is inserted with the case id
                                    // added to the same values. Any failure is only printed, and
                                    // the success message still follows.
                                    c = cr.query(TblCase.BASE_CONTENT_URI, new String[]{"_id"},
                                            "CaseId=?", new String[]{String.valueOf(caseId)}, null);
                                    if (c.moveToFirst()) {
                                        cr.update(TblCase.BASE_CONTENT_URI, values,
                                                "CaseId=?", new String[]{String.valueOf(caseId)});
                                    } else {
                                        values.put("CaseId", caseId);
                                        cr.insert(TblCase.BASE_CONTENT_URI, values);
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                } finally {
                                    // Closes the cursor on every path, including when the query or
                                    // write threw.
                                    if (c != null && !c.isClosed()) {
                                        c.close();
                                    }
                                }

                                // Cleared so the next assignment does not reuse this case id or
                                // these ids.
                                values.clear();
                                c = null;

                                Config.hideProgressBar(ChooseClientActivity.this, mBar);
                                Snackbar.make(mTxtEmpty, "Client added successfully.",
                                        Snackbar.LENGTH_LONG)
                                        .setCallback(new Snackbar.Callback() {
                                            @Override
                                            public void onDismissed(Snackbar snackbar, int event) {
                                                super.onDismissed(snackbar, event);
                                                // After the success message is dismissed, the caller
                                                // receives RESULT_OK with the full id list under the
                                                // same extra key it passed in, and then the screen
                                                // closes.
                                                Intent intent = new Intent();
                                                intent.putExtra("com.klozer.intent.extra.PartyIds", clientIds);
                                                setResult(RESULT_OK, intent);
                                                finish();
                                            }
                                        })
                                        .show();
                            } else {
                                Config.hideProgressBar(ChooseClientActivity.this, mBar);
                                Snackbar.make(mToolbar, result.get("Message").getAsString(),
                                        Snackbar.LENGTH_SHORT)
                                        .show();
                            }
                        } else {
                            // A null result means no usable response came back; the Exception
                            // argument is not read.
                            Config.hideProgressBar(ChooseClientActivity.this, mBar);
                            Snackbar.make(mToolbar, R.string.server_connectivity_issue,
                                    Snackbar.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }

}
