/*
 * Shows tasks in a RecyclerView, loaded by TaskLoader through loader 18 with a bundle that holds
 * the case id and an extra_from code: 17 when a case id is set, 16 when it is not. The case id and
 * responsibility flag come from the fragment arguments; they decide whether the add button shows
 * and what the add and detail screens receive. The list reloads at creation, whenever a content
 * observer sees a change under TblTask.BASE_CONTENT_URI, and after an add with request 28 returns.
 * GetAllData syncs at creation when online and on swipe-to-refresh; on success it only stops the
 * spinner or shows one of the dialogs that finish the activity.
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
import android.support.annotation.RequiresApi;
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
import com.jalrilio.R;
import com.jalrilio.adapter.TaskAdapter;
import com.jalrilio.dataLoader.TaskLoader;
import com.jalrilio.db.TblTask;
import com.jalrilio.objects.TaskItems;
import com.jalrilio.ui.AddNewTaskActivity;
import com.jalrilio.ui.TaskDetailActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FragmentTask extends Fragment implements View.OnClickListener {

    public static String FRAG_TAG = "Fragment_Task";
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;
    @BindView(R.id.ImageNoRecord)
    ImageView mImgNoRecord;
    @BindView(R.id.relativeNoRecord)
    RelativeLayout mRelativeNoRecord;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerTask;
    @BindView(R.id.fab)
    FloatingActionButton mFloatingBtn;
    // Variable Declaration
    private Activity activity;
    /**
     * 0 means no case. Every bundle and intent built here uses it to choose between extra_from 17,
     * with the case id, and 16, without it.
     */
    private int caseId;
    private boolean isResponsible;
    private DataObserver mObserver;

    /**
     * Holds the fragment arguments at first and is then replaced by the loader bundle;
     * onActivityResult writes into that same bundle before restarting the loader.
     */
    private Bundle args;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * Created once per view; each load clears it and fills it again.
     */
    TaskAdapter adapter;

    /**
     * Adapter Listener Callback
     */
    private BaseAdapter.OnItemClickedListener clickedListenerTasks = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull final View view, @Nullable final Object obj) {
            // A view that is being removed has no adapter position, so the click is dropped
            // instead of opening a stale task.
            if (mRecyclerTask.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
                Timber.i("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
                return;
            }
            if (obj instanceof TaskItems) {
                Intent objIntent = new Intent(activity, TaskDetailActivity.class);
                objIntent.putExtra("com.klozer.intent.extra.extra_from", "FragmentTask");
                int id = (int) ((TaskItems) obj).getmId();
                objIntent.putExtra("com.klozer.intent.extra.TaskId", (int) ((TaskItems) obj).getmId());
                // The task screen also gets this fragment's case id, which is 0 when no case was
                // given.
                objIntent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                PrefUtils.setTaskActivity(activity, "Task");
                startActivity(objIntent);
                Timber.i("onItemClicked: TaskItems is %1$s.", obj.toString());
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View objView = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, objView);
        // Arguments are optional; without them caseId stays 0 and isResponsible false, which
        // selects the 16 branch below.
        args = getArguments();
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
        }
        if (NetworkUtils.isNetworkAvailable(activity)) {
            getAllData();
        }
        // Registered for the view's lifetime; onDestroyView unregisters. Passing true also delivers
        // changes to URIs below TblTask.BASE_CONTENT_URI, and each change restarts loader 18.
        mObserver = new DataObserver(new Handler(), mTaskListnder);
        activity.getContentResolver().registerContentObserver(TblTask.BASE_CONTENT_URI, true, mObserver);
        adapter = new TaskAdapter(activity);
        adapter.setOnItemClickedListener(clickedListenerTasks);
        mFloatingBtn.setOnClickListener(this);
        // Hidden by default; only the case branch below can show it.
        mFloatingBtn.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        } else {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        }

        // A new bundle for the loader, so the fragment's own arguments are not changed.
        args = new Bundle();
        if (caseId != 0) {
            args.putInt("com.klozer.intent.extra.CaseId", caseId);
            args.putInt("com.klozer.intent.extra.extra_from", 17);
            // User types 3 and 4, or a user responsible for this case, may add tasks; with no case
            // the button stays hidden.
            if (PrefUtils.getUserTypeId(activity) == 3 || PrefUtils.getUserTypeId(activity) == 4 || isResponsible) {
                mFloatingBtn.setVisibility(View.VISIBLE);
            } else {
                mFloatingBtn.setVisibility(View.GONE);
            }
        } else {
            args.putInt("com.klozer.intent.extra.extra_from", 16);
        }

        // Loader id 18; restartLoader replaces any loader already running under this id, so each
        // new view reloads.
        activity.getLoaderManager().restartLoader(18, args, mLoaderTask);

        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    getAllData();
                } else {
                    mSwipeRefresh.setRefreshing(false);
                    Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        return objView;
    }

    // Setup Recycler view
    private void setupRecyclerTasks(ArrayList<TaskItems> arrTask) {

        mRecyclerTask.setHasFixedSize(true);
        mRecyclerTask.setVerticalScrollBarEnabled(true);
        mRecyclerTask.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecyclerTask.setAdapter(adapter);
        adapter.addAll(arrTask);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab) {
            Intent objIntent = new Intent(activity, AddNewTaskActivity.class);
            // Same 17/16 choice as the loader bundle, so the add screen knows whether the task
            // belongs to a case.
            if (caseId != 0) {
                objIntent.putExtra("com.klozer.intent.extra.extra_from", 17);
                objIntent.putExtra("com.klozer.intent.extra.CaseId", caseId);
            } else {
                objIntent.putExtra("com.klozer.intent.extra.extra_from", 16);
            }
            // Request code 28 is matched in onActivityResult to reload the list.
            startActivityForResult(objIntent, 28);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 28) {
                // A result with no data leaves the list and caseId unchanged.
                if (data != null) {
                    // A missing extra gives 0, which overwrites the previous caseId and switches
                    // later bundles to extra_from 16.
                    caseId = data.getIntExtra("com.klozer.intent.extra.CaseId", 0);
                    if (caseId != 0) {
                        // bundle case id which is received from add task activity
                        args.putInt("com.klozer.intent.extra.CaseId", caseId);
                        args.putInt("com.klozer.intent.extra.extra_from", 17);
                    } else {
                        args.putInt("com.klozer.intent.extra.extra_from", 16);
                    }
                    activity.getLoaderManager().restartLoader(18, args, mLoaderTask);
                }
            }
        }
    }

    // Task loader Callback
    private LoaderManager.LoaderCallbacks<List<TaskItems>> mLoaderTask = new LoaderManager.LoaderCallbacks<List<TaskItems>>() {
        @Override
        public void onLoaderReset(final Loader<List<TaskItems>> loader) {
            // Only the adapter is cleared; the view keeps whatever empty-state visibility it had.
            adapter.clear(true);
        }

        @Override
        public Loader<List<TaskItems>> onCreateLoader(final int id, final Bundle args) {
            // The bundle is passed unchanged; TaskLoader gets the case id and extra_from from it.
            return new TaskLoader(activity, args);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onLoadFinished(final Loader<List<TaskItems>> loader, final List<TaskItems> data) {
            adapter.clear(true);
            // Null and empty results both show the no-record view.
            if (data != null && data.size() != 0) {
                // The cast requires TaskLoader to return an ArrayList; any other List type would
                // throw ClassCastException here.
                ArrayList<TaskItems> taskItemlist = (ArrayList<TaskItems>) data;
                setupRecyclerTasks(taskItemlist);
                mRelativeNoRecord.setVisibility(View.GONE);
            } else {
                mRelativeNoRecord.setVisibility(View.VISIBLE);
                // The empty state sets its icon and text colour each time it is shown.
                mImgNoRecord.setBackground(Config.getIconDrawable(getActivity(), R.drawable.ic_task_blank_black, -2, true));
                mTxtEmpty.setTextColor(Config.getResourceColor(getActivity(), R.color.colorPrimary));

            }
        }
    };


    /**
     * Called by mObserver for each change under TblTask.BASE_CONTENT_URI while the view exists.
     */
    private DataObserver.OnDataChangedListener mTaskListnder = new DataObserver.OnDataChangedListener() {
        @Override
        public void onDataChanged(final Uri uri) {
            // No reload is tried before onAttach has set activity.
            if (activity != null) {
                // Built from the current caseId, so a case id taken from an add result carries
                // into later reloads.
                args = new Bundle();
                if (caseId != 0) {
                    args.putInt("com.klozer.intent.extra.CaseId", caseId);
                    args.putInt("com.klozer.intent.extra.extra_from", 17);
                } else {
                    args.putInt("com.klozer.intent.extra.extra_from", 16);
                }
                activity.getLoaderManager().restartLoader(18, args, mLoaderTask);
            }
        }
    };

    /**
     * Syncs with the server and, on the callback, only reacts when the sync succeeded and the
     * fragment is still attached. Unlike the case list it never restarts the loader; new data
     * shows up through the content observer.
     */
    public void getAllData() {
        GetAllData getAllData = new GetAllData(getActivity());
        getAllData.getAllData(getActivity(), new GetAllData.success() {
            @Override
            public void isSuccess(boolean isSuccess, String message, boolean isUserActive, boolean isBlock, String stageCovered) {
                // Stopped on every answer, because both startup and swipe-to-refresh end up here.
                mSwipeRefresh.setRefreshing(false);
                if (isSuccess && isAdded()) {
                    if (!isBlock) {
                        if (isUserActive) {
                            mSwipeRefresh.setRefreshing(false);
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
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so each view adds one observer and removes
        // it when it is destroyed.
        activity.getContentResolver().unregisterContentObserver(mObserver);
    }
}
