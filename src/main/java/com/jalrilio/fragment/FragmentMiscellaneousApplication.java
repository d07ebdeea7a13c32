/*
 * Lists the miscellaneous applications of one case, using the same pattern as the lower-court list
 * but with loader 12 and request code 11. It keeps the activity received in onAttach and uses it
 * for the adapter, the LoaderManager and the ContentResolver. Beyond a sync or an add/edit result,
 * a content observer registered from onResume to onPause restarts loader 12 whenever content under
 * TblMiscApp.BASE_CONTENT_URI changes. A sync through GetAllData.getAllData can also end the
 * activity when the user is missing or blocked.
 */
package com.jalrilio.fragment;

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
import com.jalrilio.adapter.MiscellaneousApplicationAdapter;
import com.jalrilio.dataLoader.MiscAppLoader;
import com.jalrilio.db.TblMiscApp;
import com.jalrilio.objects.MiscellaneousItem;
import com.jalrilio.ui.AddMiscellaneousApplicationActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentMiscellaneousApplication extends Fragment implements View.OnClickListener {

    public static String FRAG_TAG = "Fragment_Miscellaneous_Application";
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.relativeNoRecord)
    RelativeLayout mRelativeNoRecord;
    @BindView(R.id.ImageNoRecord)
    ImageView mImgNoRecord;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.fab)
    FloatingActionButton mFloatingBtn;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;
    private boolean isResponsible;
    private int caseId;
    /**
     * Set in onAttach, which runs before onCreateView, so it is available for the adapter and the
     * loader set up there.
     */
    private Activity activity;
    private MiscellaneousApplicationAdapter adapter;
    private Bundle args;
    /**
     * Created in onCreateView with a Handler made on the calling thread; onResume and onPause
     * register and unregister it only when it exists.
     */
    private DataObserver mObserver;

    public FragmentMiscellaneousApplication() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, view);

        args = getArguments();
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            // getBoolean falls back to false when the flag is absent, so the add button is then
            // hidden.
            isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
        }

        // mListener must already be set when this runs; as a field initializer it is assigned
        // before onCreateView.
        mObserver = new DataObserver(new Handler(), mListener);

        adapter = new MiscellaneousApplicationAdapter(activity, isResponsible);
        adapter.setOnItemClickedListener(clickedListener);
        mFloatingBtn.setOnClickListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        } else {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        }
        if (NetworkUtils.isNetworkAvailable(activity)) {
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
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    getAllData();
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        // Id 12 keeps this loader apart from the lower-court fragment's loader 11 on the same
        // activity LoaderManager.
        activity.getLoaderManager().initLoader(12, new Bundle(), mLoaderMiscApp);

        return view;
    }

    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View v, @Nullable Object item) {
            // Only the edit icon reacts; item must be a MiscellaneousItem, and its id is narrowed
            // to int for the intent.
            if (v.getId() == R.id.imgEdit) {
                Intent intent = new Intent(activity, AddMiscellaneousApplicationActivity.class);
                intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                intent.putExtra("com.klozer.intent.extra.Id", (int) ((MiscellaneousItem) item).getmId());
                // Request code 11 is the one onActivityResult checks; request codes do not share
                // the loader ids' space.
                startActivityForResult(intent, 11);
            }
        }

    };
    private LoaderManager.LoaderCallbacks<List<MiscellaneousItem>> mLoaderMiscApp = new LoaderManager.LoaderCallbacks<List<MiscellaneousItem>>() {
        @Override
        public Loader<List<MiscellaneousItem>> onCreateLoader(int id, Bundle args) {
            // Reads rows only for the caseId held when the loader is created.
            return new MiscAppLoader(activity, caseId);
        }

        @Override
        public void onLoadFinished(Loader<List<MiscellaneousItem>> loader, List<MiscellaneousItem> data) {

            // Clearing first keeps reloads from duplicating rows already shown.
            adapter.clear(true);
            if (data != null && data.size() != 0) {
                // The cast requires the loader to deliver an ArrayList.
                setupRecyclerMiscellaneousApplication((ArrayList<MiscellaneousItem>) data);
                mRelativeNoRecord.setVisibility(View.GONE);
            } else {
                mRelativeNoRecord.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<MiscellaneousItem>> loader) {
            adapter.clear(true);
        }
    };

    private void setupRecyclerMiscellaneousApplication(ArrayList<MiscellaneousItem> list) {
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setVerticalScrollBarEnabled(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
        mRecyclerView.setAdapter(adapter);
        adapter.addAll(list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {
            // The add intent carries only the case id, with no case number.
            Intent intent = new Intent(activity, AddMiscellaneousApplicationActivity.class);
            intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
            startActivityForResult(intent, 11);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for RESULT_OK with request code 11 and a result intent present.
        if (resultCode == Activity.RESULT_OK && requestCode == 11 && data != null) {
            args = new Bundle();
            // The result must carry the IsSuccess string; only "true" in any letter case restarts
            // loader 12.
            if (data.getStringExtra("com.klozer.intent.extra.IsSuccess").equalsIgnoreCase("True")) {
                activity.getLoaderManager().restartLoader(12, args, mLoaderMiscApp);
            }
        }
    }


    /**
     * Same callback order as the lower-court list: the spinner always stops, detached fragments
     * ignore the result, and a blocked flag wins over the user check. Here the action that matters
     * is "Update".
     */
    public void getAllData() {
        new GetAllData(getActivity()).getAllData(getActivity(), new GetAllData.success() {
            @Override
            public void isSuccess(boolean aSuccess, String aAction, boolean userExists, boolean isBlocked, String stageCovered) {
                mSwipeRefresh.setRefreshing(false);
                if (aSuccess && isAdded()) {
                    if (!isBlocked) {
                        if (userExists) {
                            if (aAction.equalsIgnoreCase("Update")) {
                                // initLoader reuses an existing loader 12 rather than restarting
                                // it, so this call does not force a new query.
                                activity.getLoaderManager().initLoader(12, new Bundle(), mLoaderMiscApp);
                            }
                        } else {
                            // Missing user: a dialog that cannot be dismissed by tapping outside
                            // it finishes the activity when Ok is pressed.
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
                        // Blocked: the same dialog with the blocked message.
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

    @Override
    public void onAttach(Activity activity) {
        // Stored before calling super, so the field is set as soon as attachment begins.
        this.activity = activity;
        super.onAttach(activity);
    }



    /**
     * Restarts loader 12 so any change under the watched URI reloads the list; the null check
     * skips this when no activity has been attached.
     */
    private DataObserver.OnDataChangedListener mListener = new DataObserver.OnDataChangedListener() {
        @Override
        public void onDataChanged(Uri uri) {
            if (activity != null) {
                activity.getLoaderManager().restartLoader(12, new Bundle(), mLoaderMiscApp);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (mObserver != null) {
            // With notifyForDescendants true, changes to any URI below the base URI also trigger a
            // reload. Changes made while paused trigger nothing, because the observer is
            // registered only here and removed in onPause.
            activity.getContentResolver().registerContentObserver(TblMiscApp.BASE_CONTENT_URI, true, mObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mObserver != null) {
            activity.getContentResolver().unregisterContentObserver(mObserver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
