/*
 * Shows the list of cases in a RecyclerView, fed by a CaseLoader under loader id 3. The loaded
 * result is kept in mArrAllCase and handed to the adapter ten rows at a time as the user scrolls
 * to the bottom. The loader restarts when the content observer reports a change on the case or
 * assignment-info URIs, when the add-case screen returns RESULT_OK, and when a remote sync through
 * GetAllData reports "Update". View creation and swipe-to-refresh start that sync only when the
 * network is available. Tapping a row opens the detail screen with the case's id, party ids, title
 * and a responsibility flag.
 */
package com.jalrilio.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.LoaderManager;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.clans.fab.FloatingActionButton;
import com.jalrilio.R;
import com.jalrilio.adapter.CaseAdapter;
import com.jalrilio.dataLoader.CaseLoader;
import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblCaseAssignmentInfo;
import com.jalrilio.objects.CaseItems;
import com.jalrilio.ui.AddNewCaseActivity;
import com.jalrilio.ui.CaseDetailListingActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Acts as its own click listener, used for the floating add button.
 */
public class FragmentCase extends Fragment implements View.OnClickListener {
    public static String FRAG_TAG = "Fragment_Case";
    /**
     * Reference to the RecyclerView
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerCase;
    @BindView(R.id.fab)
    FloatingActionButton mFloatingBtn;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.relativeNoRecord)
    RelativeLayout mRelativeNoRecord;
    @BindView(R.id.ImageNoRecord)
    ImageView mImgNoRecord;
    @BindView(R.id.prgrsLazyLoad)
    ProgressBar mLazyBar;
    /**
     * A layout manager to position the items correctly.
     */
    private LinearLayoutManager mLayoutManager;
    /**
     * A custom adapter to provide the items and their views.
     */
    private CaseAdapter caseAdapter;
    /**
     * Full result of the latest load; the adapter only receives slices of it, from start inclusive
     * to end exclusive.
     */
    private ArrayList<CaseItems> mArrAllCase;
    /**
     * DataObserver that restarts the case loader (mLoaderCase)
     * every time a case gets inserted / updated / deleted.
     */
    private DataObserver mObserver;
    /**
     * Set in onAttach and used for the content resolver, loader manager, intents and preferences,
     * so those callbacks assume the fragment is attached.
     */
    private Activity activity;
    /**
     * Refreshed from the layout manager on each downward scroll, to test whether the last loaded
     * row is on screen.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * True while more pages remain; it gates the scroll listener so that one reach of the bottom
     * appends at most one page.
     */
    private boolean loading = true;
    /**
     * Together with start, marks the slice of mArrAllCase that the next lazyLoad call appends.
     */
    private int end = 0;
    private int start = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recycler_view, container, false);

        // Must come before any use of the @BindView fields below.
        ButterKnife.bind(this, rootView);
        // Without a network connection the list shows only what the local loader returns.
        if (NetworkUtils.isNetworkAvailable(activity))
            getAllData();

        caseAdapter = new CaseAdapter(activity);
        mArrAllCase = new ArrayList<>();
        // Registered for the view's lifetime, so changes made on screens opened from this list
        // still reload it. notifyForDescendants is true, so a change on any URI under either base
        // URI restarts the loader.
        mObserver = new DataObserver(new Handler(), mListener);
        // Register for Changes on case database
        activity.getContentResolver().registerContentObserver(
                TblCase.BASE_CONTENT_URI, true, mObserver);
        // Register for Changes on case assignment info database
        activity.getContentResolver().registerContentObserver(
                TblCaseAssignmentInfo.BASE_CONTENT_URI, true, mObserver);
        // Use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerCase.setHasFixedSize(true);
        mRecyclerCase.setVerticalScrollBarEnabled(true);
        //setting layout managers
        mLayoutManager = new LinearLayoutManager(activity);
        mRecyclerCase.setLayoutManager(mLayoutManager);

        //similar for recycler listing clicks
        caseAdapter.setOnItemClickedListener(clickedListenerCases);
        mRecyclerCase.setAdapter(caseAdapter);

        //setting floating button
        mFloatingBtn.setOnClickListener(FragmentCase.this);
        // The add button starts hidden.
        mFloatingBtn.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        else
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));

        mRecyclerCase.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                // Only downward scrolls (dy > 0) can load the next page.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // With 25 cases the first load shows rows 0 to 10. Once the visible count
                        // plus the first visible position reaches those 10 rows, start becomes 10
                        // and end 20. Next time start is 20 and end is clamped from 30 to 25, and
                        // lazyLoad then sets loading false, so no further pages load.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before appending, so further scroll events during this page
                            // do not trigger it again; lazyLoad sets it back.
                            loading = false;
                            // Shown here and hidden again by lazyLoad once the slice is added.
                            mLazyBar.setVisibility(View.VISIBLE);
                            start = end;
                            end = end + 10;
                            if (end > mArrAllCase.size())
                                end = mArrAllCase.size();
                            lazyLoad();
                        }
                    }
                }
            }
        });
        //loader for case
        activity.getLoaderManager().restartLoader(3, new Bundle(), mLoaderCase);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network connection no sync runs to stop the spinner, so it is stopped
                // here.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    getAllData();
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {
            // Only users whose type id is 3 or 4 may open the add-case screen; others get a
            // snackbar.
            if (PrefUtils.getUserTypeId(activity) == 3 || PrefUtils.getUserTypeId(activity) == 4) {
                Intent intent = new Intent(activity, AddNewCaseActivity.class);
                // Request code 34 is matched in onActivityResult to reload the list.
                startActivityForResult(intent, 34);
            } else {
                Snackbar.make(mTxtEmpty, R.string.not_authorize_case, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registrations in onCreateView, so the observer stops restarting the
        // loader once the view is gone.
        activity.getContentResolver().unregisterContentObserver(mObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads; cancelling the add screen leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            // Check which request we're responding to
            if (requestCode == 34) {
                activity.getLoaderManager().restartLoader(3, new Bundle(), mLoaderCase);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Cached because most callbacks below reach the host through this field.
        this.activity = activity;
        super.onAttach(activity);
    }

    /**
     * Adds the given cases to the adapter of the {@link android.support.v7.widget.RecyclerView}
     */
    private void setupRecyclerCase(ArrayList<CaseItems> arrayList) {
        caseAdapter.addAll(arrayList);
    }

    /**
     * Capture's clicks when an item from the {@link android.support.v7.widget.RecyclerView}
     * is clicked.
     */
    private BaseAdapter.OnItemClickedListener clickedListenerCases =
            new BaseAdapter.SimpleOnItemClickedListener() {
                @Override
                public void onItemClicked(final @NonNull View view, final @Nullable Object object) {
                    // Obtain the position of the item clicked.
                    final int clickedItemPosition = mRecyclerCase.getChildAdapterPosition(view);
                    // Check if RecyclerView returned the position as RecyclerView.NO_POSITION.
                    if (clickedItemPosition == RecyclerView.NO_POSITION) {
                        Timber.i("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
                        return;
                    }
                    // check that a CaseItems object was passed.
                    if (object instanceof CaseItems) {
                        final Intent intent = new Intent(activity, CaseDetailListingActivity.class);
                        final CaseItems caseItems = (CaseItems) object;
                        // The id is narrowed to int by the cast before it is put as an extra.
                        final int caseId = (int) caseItems.getmId();
                        final String partyIds = caseItems.getmPartyIds();
                        intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                        intent.putExtra("com.klozer.intent.extra.PartyIds", partyIds);
                        intent.putExtra("com.klozer.intent.extra.CaseNumber", caseItems.getmTitle());
                        // User types 3 and 4 are always flagged responsible; other users take the
                        // flag from the case item itself.
                        if (PrefUtils.getUserTypeId(activity) == 3 || PrefUtils.getUserTypeId(activity) == 4)
                            intent.putExtra("com.klozer.intent.extra.IsResponsible", true);
                        else {
                            if (caseItems.isResponsible())
                                intent.putExtra("com.klozer.intent.extra.IsResponsible", true);
                            else
                                intent.putExtra("com.klozer.intent.extra.IsResponsible", false);
                        }
                        startActivity(intent);
                        Timber.i("onItemClicked: CaseItem is " + "%1$s.", object.toString());
                    }
                }
            };

    public void getAllData() {
        GetAllData getAllData = new GetAllData(activity);
        getAllData.getAllData(activity, new GetAllData.success() {
            @Override
            public void isSuccess(boolean isSuccess, String message, boolean isUserActive, boolean isOrgBlocked, String stageCovered) {

                // The spinner is stopped on every outcome, success or not.
                mSwipeRefresh.setRefreshing(false);
                // isAdded guards getString and getActivity, which need the fragment to be
                // attached.
                if (isSuccess && isAdded()) {
                    AlertDialog.Builder builder;
                    // When isSuccess is false, nothing more happens. A blocked organisation, or
                    // isUserActive being false, shows a non-cancelable dialog whose button
                    // finishes the activity. Otherwise the list reloads only when message is
                    // "Update".
                    if (!isOrgBlocked) {
                        if (isUserActive) {
                            if (message.equalsIgnoreCase("Update")) {
                                activity.getLoaderManager().restartLoader(3, new Bundle(), mLoaderCase);
                            }
                        } else {
                            builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getString(R.string.msg_user_deleted))
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            dialog.cancel();
                                            // Finishing the host activity closes this fragment
                                            // along with it.
                                            getActivity().finish();
                                        }
                                    });
                            builder.create().show();
                        }
                    } else {
                        builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.org_blocked)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        dialog.cancel();
                                        getActivity().finish();
                                    }
                                });
                        builder.create().show();
                    }
                }
            }
        });
    }

    /**
     * Returns an Loader to retrieve all case.
     */
    private LoaderManager.LoaderCallbacks<List<CaseItems>> mLoaderCase = new LoaderManager.LoaderCallbacks<List<CaseItems>>() {
        @Override
        public Loader<List<CaseItems>> onCreateLoader(int id, Bundle args) {
            // The Bundle args are not passed on, so callers may restart with null or an empty
            // Bundle.
            return new CaseLoader(activity);
        }

        @SuppressLint("NewApi")
        @Override
        public void onLoadFinished(Loader<List<CaseItems>> loader, List<CaseItems> data) {

            // For a null or empty result, the placeholder is shown and the list is hidden.
            if (data == null || data.size() == 0) {
                mRelativeNoRecord.setVisibility(View.VISIBLE);
                // The SuppressLint on this method covers setBackground, which needs API 16.
                mImgNoRecord.setBackground(Config.getIconDrawable(getActivity(), R.drawable.ic_case_blank_black, -2, true));
                mTxtEmpty.setTextColor(Config.getResourceColor(getActivity(), R.color.colorPrimary));
                mRecyclerCase.setVisibility(View.GONE);
            } else {
                // Old rows are cleared so the new first page replaces them rather than following
                // them.
                if (caseAdapter.getItemCount() > 0) {
                    caseAdapter.clear(true);
                    mRecyclerCase.removeAllViews();
                }
                mRelativeNoRecord.setVisibility(View.GONE);
                // A fresh copy, so later slices index this load's data.
                mArrAllCase = new ArrayList<>();
                mArrAllCase.addAll(data);
                start = 0;
                // The first page holds at most 10 rows: 25 cases give end 10, while 7 cases give
                // end 7, and then lazyLoad sets loading false at once.
                if (mArrAllCase.size() >= 10)
                    end = 10;
                else
                    end = mArrAllCase.size();

                lazyLoad();
                mRecyclerCase.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<CaseItems>> loader) {
            // The loader's data is going away, so rows built from it are dropped.
            caseAdapter.clear(true);
        }
    };

    /**
     * Calls from the DataObserver when any Change is made into the case and
     * case assignment info databases.
     */
    private DataObserver.OnDataChangedListener mListener = new DataObserver.OnDataChangedListener() {
        @Override
        public void onDataChanged(final Uri uri) {
            if (activity != null) {
                // Restarts with null args, which onCreateLoader ignores.
                activity.getLoaderManager().restartLoader(3, null, mLoaderCase);
            }
        }
    };

    private void lazyLoad() {
        // Nothing is added when no cases are loaded.
        if (mArrAllCase != null && mArrAllCase.size() > 0) {
            if (mLazyBar.getVisibility() == View.VISIBLE) {
                mLazyBar.setVisibility(View.GONE);
            }
            // Reaching the end of the list stops paging; otherwise the next reach of the bottom
            // may append another page.
            if (end == mArrAllCase.size()) {
                loading = false;
            } else
                loading = true;
            // Appends rows start to end-1; when start equals end, the slice is empty and nothing
            // is added.
            caseAdapter.addAll(mArrAllCase.subList(start, end));
            caseAdapter.notifyDataSetChanged();
        }
    }
}
