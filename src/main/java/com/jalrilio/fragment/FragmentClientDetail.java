/*
 * Lists the parties attached to one case and lets permitted users add or remove parties. The case
 * id, a responsible flag and a comma-separated list of party ids arrive in the fragment arguments.
 * That id list is the shared state: loader 6 builds the shown items from it, the add button passes
 * it to ChooseClientActivity, and removeParty rewrites it and stores it in the case table. A
 * chooser result, a removal or a change on the party table restarts loader 6, whose result refills
 * the adapter. A network sync also runs on open and on swipe-to-refresh.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.PartyDetailAdapter;
import com.jalrilio.dataLoader.ClientLoader;
import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblParty;
import com.jalrilio.objects.ClientDetailItem;
import com.jalrilio.ui.ChooseClientActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentClientDetail extends Fragment implements View.OnClickListener {

    /** The Fragment Tag. */
    public static String FRAG_TAG = "Fragment_Client_Detail";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fab)
    FloatingActionButton mFloatingBtn;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.ImageNoRecord)
    ImageView mImgNoRecord;
    @BindView(R.id.relativeNoRecord)
    RelativeLayout mRelativeNoRecord;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Set in onAttach, which runs before onCreateView. It is used by the network checks, the
     * preference reads and the loader calls.
     */
    private Activity activity;
    PartyDetailAdapter adapterParty;
    /**
     * Stays zero when the arguments carry no case id.
     */
    private int caseId;
    private boolean isResponsible;
    private ProgressDialog mBar;
    /**
     * Comma-separated party ids with no trailing comma, e.g. "4,7,9"; null if the arguments had
     * none.
     */
    private String partyIds;
    /**
     * values and c are reused by each removeParty call; after the case row is written, values is
     * cleared and c is reset to null.
     */
    private ContentValues values;
    private ContentResolver cr;
    private Cursor c = null;
    /**
     * Holds the incoming arguments at first, then is replaced by a bundle carrying only the party
     * ids, which onCreateLoader reads.
     */
    private Bundle args;

    private DataObserver mObserver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, view);

        values = new ContentValues();
        cr = getActivity().getContentResolver();

        mBar = new ProgressDialog(getActivity());
        // The observer reports changes through mListener on a Handler bound to this thread. It is
        // registered only while the fragment is resumed.
        mObserver = new DataObserver(new Handler(), mListener);

        args = getArguments();

        if (args != null) {

            if (args.containsKey("com.klozer.intent.extra.CaseId"))
                caseId = args.getInt("com.klozer.intent.extra.CaseId");

            if (args.containsKey("com.klozer.intent.extra.IsResponsible"))
                isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");

            if (args.containsKey("com.klozer.intent.extra.PartyIds")) {
                partyIds = args.getString("com.klozer.intent.extra.PartyIds");
                // A trailing comma is trimmed, so "4,7," becomes "4,7" and later splits into two
                // ids.
                if (partyIds.endsWith(","))
                    partyIds = partyIds.substring(0, partyIds.length() - 1);
            }

        }

        // Created before the loader starts, so onLoadFinished has an adapter to clear and fill.
        adapterParty = new PartyDetailAdapter(getActivity(), isResponsible, "");

        mFloatingBtn.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        else
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));

        // only user types 3 and 4 may add parties
        if ((PrefUtils.getUserTypeId(activity) == 3) || (PrefUtils.getUserTypeId(activity) == 4))
            mFloatingBtn.setVisibility(View.VISIBLE);
        else
            mFloatingBtn.setVisibility(View.GONE);


        // Without a network the screen still shows the locally loaded parties; only the sync is
        // skipped.
        if (NetworkUtils.isNetworkAvailable(activity))
            getAllData();

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(activity))
                    getAllData();
                else {
                    // The spinner is stopped here because getAllData, which otherwise stops it, is
                    // not called.
                    mSwipeRefresh.setRefreshing(false);
                    Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // From here args keeps only the party ids; the case id and the flag already live in their
        // own fields.
        args = new Bundle();
        args.putString("com.klozer.intent.extra.PartyIds", partyIds);
        // Loader id 6 is used by every reload path in this class, so initLoader here and
        // restartLoader elsewhere act on the same loader.
        getActivity().getLoaderManager().initLoader(6, args, mLoaderParty);

        return (view);
    }

    /**
     * Runs a full data sync and handles its outcome. The refresh spinner is stopped first in every
     * case, and nothing more happens if the sync failed or the fragment is no longer added. A
     * blocked organisation or an inactive user gets a non-cancelable dialog whose Ok button
     * finishes the host activity. An active user reloads the list only when the message is
     * "Update".
     */
    public void getAllData() {

        new GetAllData(getActivity()).getAllData(getActivity(), new GetAllData.success() {
            @Override
            public void isSuccess(boolean isSuccess, String message, boolean isUserActive, boolean orgBlocked, String stageCovered) {
                mSwipeRefresh.setRefreshing(false);

                // isAdded guards the dialog and loader calls below, which need a live activity
                // when the asynchronous reply arrives.
                if (isSuccess && isAdded()) {

                    if (!orgBlocked) {

                        if (isUserActive) {

                            // A sync answering "Update" reloads the list. initLoader reuses loader 6
                            // if it already exists and does not rebuild it.
                            if (message.equalsIgnoreCase("Update")) {

                                activity.getLoaderManager().initLoader(6, args, mLoaderParty);

                            }

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getString(R.string.msg_user_deleted))
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                            getActivity().finish();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }

                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.org_blocked)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        getActivity().finish();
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
     * Called on each non-empty load result. It reapplies the layout manager, listener and adapter,
     * then appends the items to the adapter, which onLoadFinished has just cleared.
     */
    private void setupRecyclerPartyDetail(ArrayList<ClientDetailItem> list) {

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapterParty.setOnItemClickedListener(clickedListener);

        mRecyclerView.setAdapter(adapterParty);

        adapterParty.addAll(list);

    }

    /**
     * Reacts only to taps on a row's delete icon; clicks on any other view are ignored.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object item) {

            int id = view.getId();

            if (id == R.id.imgDelete) {

                // The item must be a ClientDetailItem here. Its long id is narrowed to int and
                // sent as the PartyDetailsId to remove.
                final int clientId = (int) ((ClientDetailItem) item).getmId();

                AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
                dialog.setMessage("Are you sure you want to remove this party from case ?");

                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                // The confirming button is the neutral one. The network is checked only after
                // confirmation, and the progress dialog shown here is hidden in removeParty's
                // callback.
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            Config.showProgressBar(getActivity(), mBar);
                            removeParty(clientId);
                        } else
                            Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                    }
                });

                dialog.show();

            }

        }
    };

    /**
     * Opens the chooser with the current ids and case id; the answer returns to onActivityResult
     * under request code 5.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.fab) {

            Intent intent = new Intent(getActivity(), ChooseClientActivity.class);
            intent.putExtra("com.klozer.intent.extra.PartyIds", partyIds);
            intent.putExtra("com.klozer.intent.extra.CaseId", caseId);

            startActivityForResult(intent, 5);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for request 5 is handled; a cancelled chooser leaves the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {

            if (data != null) {
                args = new Bundle();
                // The chooser's id list replaces the current one; for example "4,7,12," becomes
                // "4,7,12".
                partyIds = data.getStringExtra("com.klozer.intent.extra.PartyIds");
                if (partyIds.endsWith(","))
                    partyIds = partyIds.substring(0, partyIds.length() - 1);
                args.putString("com.klozer.intent.extra.PartyIds", partyIds);
                // Writing the ids back into the fragment arguments keeps them for a later
                // onCreateView, which reads its ids from there.
                if (getArguments() != null)
                    getArguments().putString("com.klozer.intent.extra.PartyIds", partyIds);
                // restartLoader discards loader 6 and builds a new ClientLoader from args, whereas
                // initLoader would keep the old loader with the old ids.
                activity.getLoaderManager().restartLoader(6, args, mLoaderParty);
            }

        }

    }

    private LoaderManager.LoaderCallbacks<List<ClientDetailItem>> mLoaderParty
            = new LoaderManager.LoaderCallbacks<List<ClientDetailItem>>() {
        @Override
        public Loader<List<ClientDetailItem>> onCreateLoader(int id, Bundle args) {
            // The loader takes its ids from the bundle passed to initLoader or restartLoader, not
            // from the partyIds field.
            return new ClientLoader(activity, 3, args.getString("com.klozer.intent.extra.PartyIds"), "", false);
        }

        @Override
        public void onLoadFinished(Loader<List<ClientDetailItem>> loader, List<ClientDetailItem> data) {
            // The adapter is emptied before every result, so rows from an earlier id list do not
            // remain.
            adapterParty.clear(true);

            // A null or empty result shows the no-record panel instead of the list. The cast
            // requires the loader to deliver an ArrayList.
            if (data != null && data.size() != 0) {
                setupRecyclerPartyDetail((ArrayList<ClientDetailItem>) data);
                mRelativeNoRecord.setVisibility(View.GONE);
            } else
                mRelativeNoRecord.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoaderReset(Loader<List<ClientDetailItem>> loader) {
            adapterParty.clear(true);
        }
    };

    /**
     * The observer watches the party table URI and every URI below it, but only between onResume
     * and onPause. Changes made while paused trigger no reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mObserver != null)
            activity.getContentResolver().registerContentObserver(TblParty.BASE_CONTENT_URI, true, mObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mObserver != null)
            activity.getContentResolver().unregisterContentObserver(mObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    /**
     * Asks the server to remove one party from the case. On a "Success" status it drops that id
     * from partyIds, saves the new list in the case table and restarts loader 6. The progress
     * dialog is hidden whether or not a result arrives. Any other status shows the server's
     * Message, and a null result shows a connectivity notice.
     */
    public void removeParty(final int partyDetailId) {

        JsonObject json = new JsonObject();
        json.addProperty("CaseId", caseId);
        json.addProperty("DBCon", PrefUtils.getDbCon(getActivity()));
        json.addProperty("PartyDetailsId", partyDetailId);

        String url = Config.getServiceUrl(getActivity(), "RemovePartyFromCase");

        new ApiUtils().postData(getActivity(), url, json, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                if (result != null) {

                    Config.hideProgressBar(getActivity(), mBar);

                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // rebuild the id list without the removed party
                        String ids = "";
                        // Rebuilding "4,7,9" after removing 7 gives "4,9,", and the trailing comma
                        // is cut below to leave "4,9". Removing the only id leaves an empty
                        // string. Each entry must parse as an integer.
                        List<String> partyIdList = Arrays.asList(partyIds.split(","));
                        if (partyIdList.size() > 0) {
                            for (int i = 0; i < partyIdList.size(); i++) {
                                if (partyDetailId != Integer.parseInt(partyIdList.get(i))) {
                                    ids += partyIdList.get(i) + ",";
                                }
                            }
                        }
                        partyIds = ids;

                        if (partyIds != null && partyIds.length() > 0 && partyIds.endsWith(","))
                            partyIds = partyIds.substring(0, partyIds.length() - 1);

                        values.put("PartyInfoIds", partyIds);
                        try {

                            // The case row is updated if one with this CaseId exists; otherwise it
                            // is inserted with the CaseId added. Any failure is only printed, and
                            // the cursor is closed in finally either way.
                            c = cr.query(TblCase.BASE_CONTENT_URI, new String[]{"_id"},
                                    "CaseId=?", new String[]{String.valueOf(caseId)}, null);
                            if (c.moveToFirst()) {
                                cr.update(TblCase.BASE_CONTENT_URI, values,
                                        "CaseId=?", new String[]{String.valueOf(caseId)});
                            } else {
                                values.put("CaseId", caseId);
                                cr.insert(TblCase.BASE_CONTENT_URI, values);
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        } finally {
                            if (c != null && !c.isClosed())
                                c.close();
                        }

                        // values is a shared field, so clearing it keeps CaseId and PartyInfoIds
                        // out of the next write.
                        values.clear();
                        c = null;

                        // A fresh bundle and the fragment arguments both get the trimmed list, so
                        // the restart below and any later onCreateView load the same ids.
                        args = new Bundle();
                        args.putString("com.klozer.intent.extra.PartyIds", partyIds);
                        if (getArguments() != null)
                            getArguments().putString("com.klozer.intent.extra.PartyIds", partyIds);

                        Snackbar.make(mTxtEmpty, "Client removed successfully.", Snackbar.LENGTH_SHORT).show();

                        getActivity().getLoaderManager().restartLoader(6, args, mLoaderParty);
                    } else
                        Snackbar.make(mTxtEmpty, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                } else {

                    Config.hideProgressBar(getActivity(), mBar);

                    Snackbar.make(mTxtEmpty, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Reloads loader 6 with the current ids when the party table changes while the fragment is
     * resumed. The null check covers a call before onAttach has set activity.
     */
    private DataObserver.OnDataChangedListener mListener = new DataObserver.OnDataChangedListener() {
        @Override
        public void onDataChanged(Uri changeUri) {
            if (activity != null) {
                args = new Bundle();
                args.putString("com.klozer.intent.extra.PartyIds", partyIds);
                activity.getLoaderManager().restartLoader(6, args, mLoaderParty);
            }
        }
    };
}
