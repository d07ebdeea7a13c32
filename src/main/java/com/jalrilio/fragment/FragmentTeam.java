/*
 * Lists the team members of one case and lets the user add or remove them. The case id and a
 * responsibility flag come from the fragment arguments, and loader 19 on the activity's
 * LoaderManager reads members through TeamLoader into TeamAdapterNew, or shows the no-record
 * layout when there are none. The list is reloaded by restarting that loader in four cases: when a
 * swipe-refresh sync reports an update, after a successful server removal, on a result from
 * ChooseTeamActivity, and on a content change under TblCaseAssignmentInfo.BASE_CONTENT_URI while
 * the fragment is resumed. The host activity cached in onAttach backs dialogs, preferences and the
 * loader manager throughout.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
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
import android.text.TextUtils;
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
import com.jalrilio.adapter.TeamAdapterNew;
import com.jalrilio.dataLoader.TeamLoader;
import com.jalrilio.db.TblCaseAssignmentInfo;
import com.jalrilio.objects.ClientDetailItem;
import com.jalrilio.ui.ChooseTeamActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;
import java.util.List;

public class FragmentTeam extends Fragment implements View.OnClickListener {

    public static String FRAG_TAG = "Fragment_Team";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.relativeNoRecord)
    RelativeLayout mRelativeNoRecord;
    @BindView(R.id.fab)
    FloatingActionButton mFloatingBtn;
    @BindView(R.id.ImageNoRecord)
    ImageView mImgNoRecord;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Read from the arguments and passed to the adapter. Because it is checked last in
     * onCreateView, it decides whether the add button is shown.
     */
    private boolean isResponsible;

    /**
     * Runs a full account sync and reacts to its callback. If the user no longer exists or the
     * organisation is blocked, a non-cancelable dialog appears whose Ok finishes the host
     * activity. An existing user with an "Update" result reloads the team list.
     */
    public void getAllData() {
        new GetAllData(getActivity()).getAllData(getActivity(), new GetAllData.success() {
            @Override
            public void isSuccess(boolean result, String type, boolean isUserExist, boolean orgBlocked, String message) {
                // Stopping the spinner comes before any check, so it also stops when the sync
                // fails or the fragment has already been detached.
                mSwipeRefresh.setRefreshing(false);

                // isAdded guards the getString and getActivity calls below, which need an attached
                // fragment.
                if (result && isAdded()) {
                    if(!orgBlocked) {
                        if (isUserExist) {

                            if (type.equalsIgnoreCase("Update")) {
                                activity.getLoaderManager().restartLoader(19, null, mLoaderTeam);
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getString(R.string.msg_user_deleted))
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                            getActivity().finish();
                                        }
                                    });


                            AlertDialog alert = builder.create();

                            alert.show();
                        }
                    }else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.org_blocked)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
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
     * Only clicks on a row's delete icon are handled, and the row data is expected to be that
     * row's ClientDetailItem.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View v, @Nullable Object data) {
            ClientDetailItem item;
            int mTeamId;
            switch (v.getId()) {
                case R.id.imgDelete:

                    item = (ClientDetailItem) data;
                    // The id is narrowed to int because it becomes the TeamMemberId sent to the
                    // server.
                    mTeamId = (int) item.getmId();
                    if (!item.isAdmin()) {

                        // A final copy is made so the anonymous dialog listener can capture the
                        // id.
                        final int teamMemberId = mTeamId;
                        final AlertDialog dialog = new AlertDialog.Builder(activity)
                                .create();
                        dialog.setMessage("Are you sure you want to remove this team member from case ?");
                        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });

                        // Yes sits on the neutral button. The network is checked before the
                        // progress dialog opens, so an offline user only gets a snackbar and no
                        // spinner is left showing.
                        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                                if (NetworkUtils.isNetworkAvailable(activity)) {
                                    Config.showProgressBar(activity, mBar);
                                    removeTeam(teamMemberId);
                                } else {
                                    Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        });

                        dialog.show();
                    } else {
                        // Admin rows are never sent to the server; this message is shown instead.
                        Snackbar.make(mTxtEmpty, "Admin cannot be remove from the case.", Snackbar.LENGTH_SHORT).show();
                    }
                    break;

            }
        }
    };
    /**
     * Created in onCreateView, registered in onResume and unregistered in onPause. Content changes
     * therefore only reload the list while the fragment is in the foreground.
     */
    private DataObserver mObserver;
    private Bundle args;
    /**
     * One progress dialog is shared by the removal flow: shown before removeTeam posts, and hidden
     * on each of its outcomes.
     */
    private ProgressDialog mBar;
    /**
     * Set in onAttach, before onCreateView and any callback use it.
     */
    private Activity activity;
    private LoaderManager.LoaderCallbacks<List<ClientDetailItem>> mLoaderTeam = new LoaderManager.LoaderCallbacks<List<ClientDetailItem>>() {
        @Override
        public void onLoaderReset(Loader<List<ClientDetailItem>> loader) {
            // The loader's data is no longer valid after a reset, so the adapter's rows are
            // dropped.
            adapterTeam.clear(true);
        }

        @Override
        public void onLoadFinished(Loader<List<ClientDetailItem>> loader, List<ClientDetailItem> list) {
            // Clearing first keeps a reload from appending duplicates to the rows already shown.
            adapterTeam.clear(true);
            if (list == null || list.size() == 0) {
                //set empty message
                mRelativeNoRecord.setVisibility(View.VISIBLE);
            } else {
                // This cast requires TeamLoader to deliver an ArrayList.
                setupRecyclerTeam((ArrayList<ClientDetailItem>) list);
                mRelativeNoRecord.setVisibility(View.GONE);
            }
        }

        @Override
        public Loader<List<ClientDetailItem>> onCreateLoader(int i, Bundle bundle) {
            // caseId is read when the loader is created, so it has to be set from the arguments
            // before initLoader runs.
            return new TeamLoader(activity, false, caseId, "", 6);
        }
    };
    private int caseId;
    private TeamAdapterNew adapterTeam;
    /**
     * Holds a comma-terminated list of the loaded member ids: ids 12 and 15 give "12,15,". onClick
     * trims the final comma before passing it on.
     */
    private String teamIds = "";
    private DataObserver.OnDataChangedListener mTeamListnder = new DataObserver.OnDataChangedListener() {
        @Override
        public void onDataChanged(Uri uri) {
            // restartLoader discards the cached result and queries again. The null check covers a
            // change arriving while no activity is attached.
            if (activity != null)
                activity.getLoaderManager().restartLoader(19, null, mLoaderTeam);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);

    }

    /**
     * Posts CaseId, the DBCon value from preferences and TeamMemberId to the DeallocateCase
     * service. A null reply shows the connectivity message, and a Status other than Success
     * (compared ignoring case) shows the server's Message. Success starts a full sync; if the user
     * still exists and the organisation is not blocked, a success snackbar appears and the list
     * reloads. The progress dialog is hidden on each of these paths.
     */
    private void removeTeam(int teamId) {
        JsonObject params = new JsonObject();
        params.addProperty("CaseId", caseId);
        params.addProperty("DBCon", PrefUtils.getDbCon(activity));
        params.addProperty("TeamMemberId", teamId);


        ApiUtils mApiUtils = new ApiUtils();
        mApiUtils.postData(activity, Config.getServiceUrl(activity, "DeallocateCase"), params, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jsonObject) {
                if (jsonObject != null) {
                    String status = jsonObject.get("Status").getAsString();
                    if (status.equalsIgnoreCase("Success")) {
                        // The list is reloaded only after this sync reports back, not straight
                        // after the server confirms the removal.
                        new GetAllData(activity).getAllData(activity, new GetAllData.success() {
                            @Override
                            public void isSuccess(boolean result, String type, boolean isUserExist, boolean orgBlocked, String message) {
                                Config.hideProgressBar(getActivity(), mBar);
                                if (result) {

                                    if(!orgBlocked) {
                                        if (isUserExist) {
                                            Config.hideProgressBar(activity, mBar);

                                            Snackbar.make(mTxtEmpty, "Team member removed successfully.", Snackbar.LENGTH_SHORT).show();
                                            activity.getLoaderManager().restartLoader(19, null, mLoaderTeam);
                                        } else {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setMessage(getString(R.string.msg_user_deleted))
                                                    .setCancelable(false)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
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
                                                    public void onClick(DialogInterface dialog, int id) {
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
                    } else {
                        Config.hideProgressBar(activity, mBar);
                        String message = jsonObject.get("Message").getAsString();
                        Snackbar.make(mTxtEmpty, message, Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(activity, mBar);
                    Snackbar.make(mTxtEmpty, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Binding must happen before any view field below is touched.
        ButterKnife.bind(this, view);

        mBar = new ProgressDialog(activity);

        args = new Bundle();
        // With no arguments, caseId stays 0 and isResponsible stays false.
        args = getArguments();

        if (args != null) {
            if (args.containsKey("com.klozer.intent.extra.CaseId")) {
                caseId = args.getInt("com.klozer.intent.extra.CaseId");
            }
            if (args.containsKey("com.klozer.intent.extra.IsResponsible")) {
                isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
            }
        }

        // The sync only starts when online; unlike swipe refresh, going offline shows no message
        // here.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            getAllData();
        }

        // The adapter must exist before initLoader, whose callbacks use adapterTeam at once.
        adapterTeam = new TeamAdapterNew(activity, isResponsible);
        mObserver = new DataObserver(new Handler(), mTeamListnder);

        mFloatingBtn.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        } else {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        }

        if (PrefUtils.getUserTypeId(activity) == 3 || PrefUtils.getUserTypeId(activity) == 4) {
            mFloatingBtn.setVisibility(View.VISIBLE);
        } else {
            mFloatingBtn.setVisibility(View.GONE);
        }
        // This check runs after the user-type check, so isResponsible alone sets the button's
        // final visibility.
        if (isResponsible) {
            mFloatingBtn.setVisibility(View.VISIBLE);
        } else {
            mFloatingBtn.setVisibility(View.GONE);
        }
        // initLoader reuses an existing loader 19 on the activity's manager, for example after
        // rotation, instead of querying again.
        activity.getLoaderManager().initLoader(19, null, mLoaderTeam);

        //Refresh Layout logic
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (NetworkUtils.isNetworkAvailable(activity)) {
                    getAllData();
                } else {
                    // Offline, the spinner is stopped here, because getAllData's callback, which
                    // normally stops it, never runs.
                    mSwipeRefresh.setRefreshing(false);
                    Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // notifyForDescendants is true, so changes to child URIs of the base URI also trigger a
        // reload.
        if (mObserver != null)
            activity.getContentResolver().registerContentObserver(TblCaseAssignmentInfo.BASE_CONTENT_URI, true, mObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mObserver != null)
            activity.getContentResolver().unregisterContentObserver(mObserver);
    }


    /**
     * Called for each non-empty load. It re-attaches the layout manager, click listener and
     * adapter, adds the rows and rebuilds teamIds from them.
     */
    private void setupRecyclerTeam(ArrayList<ClientDetailItem> list) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        adapterTeam.setOnItemClickedListener(clickedListener);

        mRecyclerView.setAdapter(adapterTeam);

        adapterTeam.addAll(list);

        // Resetting first keeps ids from an earlier load out of the new list.
        teamIds = "";
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                teamIds = teamIds + list.get(i).getmId() + ",";

            }
        }
        adapterTeam.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                Intent cIntent = new Intent(activity, ChooseTeamActivity.class);
                // The trailing comma is trimmed: "12,15," becomes "12,15". An empty teamIds sends
                // "".
                cIntent.putExtra("com.klozer.intent.extra.TeamIds", !TextUtils.isEmpty(teamIds) ? teamIds.substring(0, teamIds.length() - 1) : "");
                cIntent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                // Request code 8 must match the check in onActivityResult for the list to reload
                // on return.
                startActivityForResult(cIntent, 8);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            // Any returned Intent for request 8 triggers a reload; resultCode is not consulted.
            if (requestCode == 8) {
                if (data != null) {
                    activity.getLoaderManager().restartLoader(19, null, mLoaderTeam);
                }
            }
        }
    }
}
