/*
 * Shows the lower-court entries of one case as a list whose rows come from a loader keyed by the
 * case id. onCreateView reads the case id, the responsibility flag and the case number from the
 * arguments, builds the adapter, starts a server sync through GetAllData when a network is
 * available, and starts loader 11 on the host activity's LoaderManager. The loader callbacks clear
 * the adapter, then either fill the RecyclerView or show the no-record panel. The floating button
 * (add) and a row's edit icon both open AddLowerCourtDetailActivity with request code 13. A
 * successful result, or a sync that reports "Success", restarts loader 11 so the list reloads.
 */
package com.jalrilio.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.jalrilio.R;
import com.jalrilio.adapter.LowerCourtDetailAdapter;
import com.jalrilio.dataLoader.LowerCourtLoader;
import com.jalrilio.objects.LowerCourtItem;
import com.jalrilio.ui.AddLowerCourtDetailActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentLowerCourtDetails extends Fragment implements View.OnClickListener {

    public static String FRAG_TAG = "Fragment_Lower_Court_Details";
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
     * Stays false when the arguments lack the flag; it decides whether the add button is shown and
     * is passed to the adapter.
     */
    private boolean isResponsible;
    /**
     * Stays 0 when there are no arguments; it selects the rows the loader reads and goes into
     * every add or edit intent.
     */
    private int caseId;
    private LowerCourtDetailAdapter adapter;
    /**
     * Replaced by an empty bundle before a reload; onCreateLoader ignores the bundle it receives.
     */
    private Bundle args;
    /**
     * Starts empty and is replaced only when the arguments carry a case number; only the add
     * intent forwards it, not the edit intent.
     */
    private String mCaseNumber="";

    public FragmentLowerCourtDetails() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        // Must run before any @BindView field is used below, or those fields are still null.
        ButterKnife.bind(this, view);

        args = getArguments();
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            if (args.containsKey("com.klozer.intent.extra.IsResponsible")) {
                isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
            }
            if (args.containsKey("com.klozer.intent.extra.CaseNumber")) {
                mCaseNumber=args.getString("com.klozer.intent.extra.CaseNumber");
            }
        }
        mFloatingBtn.setOnClickListener(this);
        // The adapter must exist before the loader starts, because onLoadFinished clears and fills
        // it.
        adapter = new LowerCourtDetailAdapter(getActivity(), isResponsible);
        adapter.setOnItemClickedListener(clickedListener);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        } else {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        }
        // Without a network no sync is tried, and the list shows only what the loader reads
        // locally.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            getAllData();
        }

        if (isResponsible) {
            mFloatingBtn.setVisibility(View.VISIBLE);
        } else {
            mFloatingBtn.setVisibility(View.GONE);
        }
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped at once, because no sync callback will come
                // to stop it.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    getAllData();
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

        // Uses the activity's LoaderManager, so loader ids share one space with the other
        // fragments of that activity (the miscellaneous fragment uses 12). initLoader reuses an
        // existing loader 11 and redelivers its last data instead of creating a new one.
        getActivity().getLoaderManager().initLoader(11, new Bundle(), mLoaderLowerCourtt);

        return view;
    }

    /**
     * Reacts only to taps on a row's edit icon; item must be a LowerCourtItem, and its id is
     * narrowed to int for the intent.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View v, @Nullable Object item) {
            if (v.getId() == R.id.imgEdit) {

                Intent intent = new Intent(getActivity(), AddLowerCourtDetailActivity.class);
                intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                intent.putExtra("com.klozer.intent.extra.Id", (int) ((LowerCourtItem) item).getmId());
                // The request code 13 is the one that onActivityResult checks before reloading.
                startActivityForResult(intent, 13);
            }
        }

    };
    private LoaderManager.LoaderCallbacks<List<LowerCourtItem>> mLoaderLowerCourtt = new LoaderManager.LoaderCallbacks<List<LowerCourtItem>>() {
        @Override
        public Loader<List<LowerCourtItem>> onCreateLoader(int id, Bundle args) {
            // The query depends only on caseId as it is when the loader is created; a restart
            // builds a new loader with the current value.
            return new LowerCourtLoader(getActivity(), caseId);
        }

        @Override
        public void onLoadFinished(Loader<List<LowerCourtItem>> loader, List<LowerCourtItem> data) {

            // Clearing first keeps a reload from appending duplicates to rows that are already
            // shown.
            adapter.clear(true);
            if (data != null && data.size() != 0) {
                // The cast requires the loader to deliver an ArrayList; any other List type would
                // throw ClassCastException here.
                setupRecyclerLowerCourtDetail((ArrayList<LowerCourtItem>) data);
                mRelativeNoRecord.setVisibility(View.GONE);
            } else {
                // A null or empty result shows the no-record panel; the adapter was already
                // emptied above.
                mRelativeNoRecord.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<LowerCourtItem>> loader) {
            adapter.clear(true);
        }
    };

    /**
     * Runs on every non-empty load, so the layout manager and adapter are set again each time
     * before the rows are added.
     */
    private void setupRecyclerLowerCourtDetail(ArrayList<LowerCourtItem> list) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.addAll(list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {
            Intent intent = new Intent(getActivity(), AddLowerCourtDetailActivity.class);
            intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
            intent.putExtra("com.klozer.intent.extra.CaseNumber",mCaseNumber);
            startActivityForResult(intent, 13);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add or edit screen returns RESULT_OK with request code 13 and a
        // result intent.
        if (resultCode == Activity.RESULT_OK && requestCode == 13 && data != null) {
            args = new Bundle();
            // The result must carry the IsSuccess string; "true" in any letter case restarts
            // loader 11, and any other value leaves the list unchanged.
            if (data.getStringExtra("com.klozer.intent.extra.IsSuccess").equalsIgnoreCase("True")) {
                getActivity().getLoaderManager().restartLoader(11, args, mLoaderLowerCourtt);
            }
        }
    }



    /**
     * Stops the refresh spinner on every callback, before any other check, and ignores the outcome
     * when the fragment is no longer attached. A blocked flag takes priority over the user check.
     * When the user exists, only the "Success" action reloads the list.
     */
    public void getAllData() {
        new GetAllData(getActivity()).GetCaseMiscData(getActivity(), new GetAllData.success() {
            @Override
            public void isSuccess(boolean aSuccess, String aAction, boolean userExists, boolean isBlocked, String stageCovered) {
                mSwipeRefresh.setRefreshing(false);
                if(aSuccess && isAdded()) {
                    if (!isBlocked) {
                        if (userExists) {
                            if (aAction.equalsIgnoreCase("Success")) {
                                // restartLoader discards loader 11's old data and queries again,
                                // unlike initLoader.
                                getActivity().getLoaderManager().restartLoader(11, new Bundle(), mLoaderLowerCourtt);
                            }
                        } else {
                            // When the user is missing, a dialog that cannot be dismissed by
                            // tapping outside it finishes the host activity once Ok is pressed.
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
                        // When blocked, the same kind of dialog is shown with the blocked message,
                        // and Ok also finishes the activity.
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
}
