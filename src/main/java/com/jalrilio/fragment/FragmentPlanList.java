/*
 * Shows the case list in a RecyclerView, filled from CaseLoader through loader 5 and revealed ten
 * rows at a time as the user scrolls down. onLoadFinished copies the loaded rows into mArrAllCase
 * and resets the start/end window. The scroll listener moves that window forward, and lazyLoad
 * appends the matching slice to the adapter, using the loading flag to stop once the last row is
 * shown. A server sync through GetAllData runs at creation when online, on swipe-to-refresh and
 * after a case is added with request 34, and it restarts the loader only when the sync answers
 * "Update". Tapping a row opens the case detail screen with the case's id, party ids, title and a
 * responsibility flag.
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
import com.jalrilio.objects.CaseItems;
import com.jalrilio.ui.AddNewCaseActivity;
import com.jalrilio.ui.CaseDetailListingActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FragmentPlanList extends Fragment implements View.OnClickListener {

    public static String FRAG_TAG = "Fragment_Plan_List";
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.ImageNoRecord)
    ImageView mImgNoRecord;
    @BindView(R.id.relativeNoRecord)
    RelativeLayout mRelativeNoRecord;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerCase;
    @BindView(R.id.fab)
    FloatingActionButton mFloatingBtn;
    @BindView(R.id.prgrsLazyLoad)
    ProgressBar mLazyBar;
    // Variable Declaration
    private Activity activity;
    /**
     * Scroll metrics refreshed on each downward scroll; only onScrolled reads them, so they carry
     * no meaning between events.
     */
    int visibleItemCount;
    int totalItemCount;
    int pastVisiblesItems;
    private LinearLayoutManager mLayoutManager;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;
    private CaseAdapter caseAdapter;
    /**
     * True while rows remain to be shown. The scroll listener loads a slice only while it is true
     * and clears it before loading; lazyLoad then sets it again from whether end has reached the
     * list size.
     */
    private boolean loading = true;

    /**
     * Together with start, the half-open window [start, end) of mArrAllCase that was appended
     * last; end is also how many rows the adapter holds.
     */
    private int end = 0;
    private int start = 0;
    /**
     * Every row of the latest load; onLoadFinished replaces it with a new list rather than editing
     * it.
     */
    private ArrayList<CaseItems> mArrAllCase;

    private DataObserver mObserver;

    //adapter callback
    private BaseAdapter.OnItemClickedListener clickedListenerCases = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull final View view, @Nullable final Object obj) {
            // A view that is being removed has no adapter position, so the click is dropped
            // instead of acting on a stale row.
            if (mRecyclerCase.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
                Timber.i("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
                return;
            }
            if (obj instanceof CaseItems) {
                Intent objIntent = new Intent(activity, CaseDetailListingActivity.class);
                // The id is cast to int for the extra, so the detail screen has to read it as an
                // int.
                int caseId = (int) ((CaseItems) obj).getmId();
                String partyIds = ((CaseItems) obj).getmPartyIds();
                objIntent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                objIntent.putExtra("com.klozer.intent.extra.PartyIds", partyIds);
                objIntent.putExtra("com.klozer.intent.extra.CaseNumber", ((CaseItems) obj).getmTitle());
                // User types 3 and 4 are always sent as responsible; any other user is only when
                // the case itself reports isResponsible.
                if (PrefUtils.getUserTypeId(activity) == 3 || PrefUtils.getUserTypeId(activity) == 4 || ((CaseItems) obj).isResponsible()) {
                    objIntent.putExtra("com.klozer.intent.extra.IsResponsible", true);
                } else {
                    objIntent.putExtra("com.klozer.intent.extra.IsResponsible", false);
                }

                startActivity(objIntent);
                Timber.i("onItemClicked: CaseItem is %1$s.", obj.toString());
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View objView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, objView);
        // The sync's callback comes after this method returns, so it finds the adapter and
        // loader below in place. Offline, no sync is started at creation.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            getAllData();
        }
        caseAdapter = new CaseAdapter(activity);
        mArrAllCase = new ArrayList<>();
        mRecyclerCase.setHasFixedSize(true);
        mRecyclerCase.setVerticalScrollBarEnabled(true);
        mLayoutManager = new LinearLayoutManager(activity);
        mRecyclerCase.setLayoutManager(mLayoutManager);
        caseAdapter.setOnItemClickedListener(clickedListenerCases);
        mRecyclerCase.setAdapter(caseAdapter);
        // Loader id 5 with no args; restartLoader replaces any loader already running under this
        // id, so each new view reloads from the database.
        activity.getLoaderManager().restartLoader(5, null, mLoaderCase);
        mFloatingBtn.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        } else {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        }

        mRecyclerCase.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                // Only a downward scroll can reach the end of the list, so other scroll events do
                // nothing.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // True when the last adapter row is on screen. Example: 10 rows held,
                        // first visible 3, 7 children visible: 7 + 3 >= 10, so the next slice is
                        // loaded.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared at once so that further scroll events during this load do
                            // not add another slice.
                            loading = false;
                            mLazyBar.setVisibility(View.VISIBLE);
                            // The window moves ten rows past the previous end. With 25 rows it
                            // goes 0–10, then 10–20, then 20–30 clamped to 20–25, after which
                            // lazyLoad leaves loading false.
                            start = end;
                            end = end + 10;
                            if (end > mArrAllCase.size()) {
                                end = mArrAllCase.size();
                            }
                            lazyLoad();
                        }
                    }
                }
            }
        });


        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    getAllData();
                } else {
                    // No sync starts, so no callback will stop the spinner; it is stopped here.
                    mSwipeRefresh.setRefreshing(false);
                    Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        return objView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {
            // Only user types 3 and 4 may open the add screen; everyone else gets a snackbar.
            if (PrefUtils.getUserTypeId(activity) != 3 && PrefUtils.getUserTypeId(activity) != 4) {
                Snackbar.make(mTxtEmpty, R.string.not_authorize_case, Snackbar.LENGTH_SHORT).show();
            } else {
                // Request code 34 is matched in onActivityResult to start a sync after a case is
                // saved.
                startActivityForResult(new Intent(activity, AddNewCaseActivity.class), 34);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mObserver != null) {
            activity.getContentResolver().registerContentObserver(TblCase.BASE_CONTENT_URI, true, mObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add leaves the list as it is; only RESULT_OK for request 34 starts a sync.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 34) {
                getAllData();
            }
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        // Kept in a field because the adapter, loader, preferences and sync calls all take it;
        // onAttach runs before onCreateView, so the field is set when the view is built.
        this.activity = activity;
        super.onAttach(activity);
    }

    /**
     * Fills mArrAllCase from CaseLoader and shows its first ten rows. Each load replaces the rows.
     */
    private LoaderManager.LoaderCallbacks<List<CaseItems>> mLoaderCase = new LoaderManager.LoaderCallbacks<List<CaseItems>>() {
        // Ignores id and args, so every restart of loader 5 gets a fresh CaseLoader.
        @Override
        public Loader<List<CaseItems>> onCreateLoader(int id, Bundle args) {
            return new CaseLoader(activity);
        }

        @Override
        public void onLoadFinished(Loader<List<CaseItems>> loader, List<CaseItems> data) {
            // Cleared first so that a reload does not append onto rows of the previous load.
            caseAdapter.clear(true);
            mArrAllCase = new ArrayList<>();
            if (data != null) {
                mArrAllCase.addAll(data);
            }
            mRelativeNoRecord.setVisibility(mArrAllCase.isEmpty() ? View.VISIBLE : View.GONE);
            start = 0;
            // Example: 4 rows give end 4, so lazyLoad adds all of them and clears loading; 30 rows
            // give end 10 and loading stays true.
            end = Math.min(10, mArrAllCase.size());
            lazyLoad();
        }

        @Override
        public void onLoaderReset(Loader<List<CaseItems>> loader) {
            // Only the adapter is cleared; mArrAllCase keeps its rows until the next load replaces
            // it.
            caseAdapter.clear(true);
        }
    };

    // Load the next slice of the array list into the adapter
    private void lazyLoad() {
        // On an empty list nothing is added, and the adapter stays as onLoadFinished cleared it.
        if (mArrAllCase != null && mArrAllCase.size() > 0) {
            if (mLazyBar.getVisibility() == View.VISIBLE) {
                mLazyBar.setVisibility(View.GONE);
            }

            // Once the window reaches the last row, loading stays false and the scroll listener
            // stops asking for more.
            if (end == mArrAllCase.size()) {
                loading = false;
            } else {
                loading = true;
            }
            // Appends only the new slice, so rows already shown stay and the adapter ends up
            // holding the first end rows.
            caseAdapter.addAll(mArrAllCase.subList(start, end));
            caseAdapter.notifyDataSetChanged();
        }

    }
    /**
     * Starts a server sync and handles its answer in the callback. The fragment reacts only when
     * the sync succeeded and it is still attached: it reloads on "Update", or shows a dialog that
     * cannot be dismissed and whose button finishes the host activity when the user is inactive or
     * isBlock is set.
     */
    public void getAllData() {
        GetAllData getAllData = new GetAllData(activity);
        getAllData.getAllData(activity, new GetAllData.success() {
            @Override
            public void isSuccess(boolean isSuccess, String message, boolean isUserActive, boolean isBlock, String stageCovered) {
                // Stopped on every answer, success or not, because both startup and
                // swipe-to-refresh end up here.
                mSwipeRefresh.setRefreshing(false);
                // isAdded keeps getActivity() and getString() from being used after the fragment
                // has left its activity.
                if (isSuccess && isAdded()) {
                    if (!isBlock) {
                        if (isUserActive) {
                            // Any other message leaves the list that is already shown.
                            if (message.equalsIgnoreCase("Update")) {
                                activity.getLoaderManager().restartLoader(5, null, mLoaderCase);
                            }
                        } else {
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder.setMessage(getString(R.string.msg_user_deleted))
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            // Finishing the host closes this fragment together
                                            // with its screen.
                                            getActivity().finish();
                                        }
                                    });
                            AlertDialog alert = alertDialogBuilder.create();
                            alert.show();
                        }
                    } else {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        alertDialogBuilder.setMessage(R.string.org_blocked)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        getActivity().finish(); // if user is blocked
                                    }
                                });
                        AlertDialog alert = alertDialogBuilder.create();
                        alert.show();
                    }
                }
            }
        });
    }
}
