/*
 * Shows the tasks of one case, or of no case when caseId is 0, in a pull-to-refresh list fed by
 * loader 18 on the host activity's LoaderManager. onCreateView reads the case id and the
 * responsibility flag from the arguments, starts a server sync through GetAllData when the network
 * is up, registers a content observer on the task table URI, and restarts the loader.
 * onLoadFinished then fills TaskAdapter or shows the no-record layout. A change under the task
 * URI, or an OK result from the add-task screen, restarts the same loader with fresh arguments.
 * onAttach must set activity before onCreateView runs, and onDestroyView unregisters the observer.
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
import com.jalrilio.utills.DataObserver;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FragmentMyTask extends Fragment implements View.OnClickListener {
    /**
     * Host activity, stored by onAttach. onCreateView and every callback use it for the content
     * resolver, the loader manager and intents, so it must be set before the view is created.
     */
    private Activity activity;
    /**
     * Holds the fragment arguments first. onCreateView then replaces it with a new loader Bundle,
     * and each later loader restart replaces it again.
     */
    private Bundle args;
    /**
     * Case whose tasks are shown. It is 0 when no CaseId argument was given, so onCreateView
     * starts the loader with an empty Bundle and the add button opens the add screen without a
     * case id.
     */
    private int caseId;

    @BindView(R.id.fab)
    FloatingActionButton mFloatingBtn;

    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    @BindView(R.id.ImageNoRecord)
    ImageView mImgNoRecord;

    @BindView(R.id.relativeNoRecord)
    RelativeLayout mRelativeNoRecord;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerTask;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefresh;

    public static String FRAG_TAG = "Fragment_My_Task";
    /**
     * Kept as a field so that onDestroyView unregisters the same instance that onCreateView
     * registered.
     */
    private DataObserver mObserver;
    TaskAdapter adapter;
    /**
     * Comes from the IsResponsible argument. It is false when no arguments were passed, which
     * hides the add button.
     */
    private boolean isResponsible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recycler_view, container, false);
        ButterKnife.bind(this, root);

        args = getArguments();
        // Bundle.getInt and getBoolean return 0 and false for absent keys, so missing extras give
        // caseId 0 and a hidden add button.
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            isResponsible = args.getBoolean("com.klozer.intent.extra.IsResponsible");
        }

        if (isResponsible) {
            //show button to add new task
            mFloatingBtn.setVisibility(View.VISIBLE);
        } else {
            //hide button to add new task
            mFloatingBtn.setVisibility(View.GONE);
        }

        // The sync runs only with a connection. Without one, the loader below still runs.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            getAllData();
        }

        // Registered for the view's lifetime; onDestroyView unregisters. The Handler is tied to the
        // thread running onCreateView, so change callbacks arrive there. notifyForDescendants is
        // true, so a change at any URI below BASE_CONTENT_URI triggers onDataChanged.
        mObserver = new DataObserver(new Handler(), mTaskListnder);
        activity.getContentResolver().registerContentObserver(TblTask.BASE_CONTENT_URI, true, mObserver);

        // Created before the loader is restarted, because onLoadFinished and onLoaderReset both
        // call adapter.clear.
        adapter = new TaskAdapter(activity);
        adapter.setOnItemClickedListener(clickedListenerTasks);

        mFloatingBtn.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        } else {

            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        }

        // A fresh Bundle for the loader. With caseId 2 it carries CaseId 2 and extra_from 31; with
        // caseId 0 it stays empty.
        args = new Bundle();
        if (caseId != 0) {
            args.putInt("com.klozer.intent.extra.CaseId", caseId);
            args.putInt("com.klozer.intent.extra.extra_from", 31);

        }

        // restartLoader discards any earlier loader 18 in the activity's LoaderManager, so a
        // recreated view always loads with these arguments. Results go to mLoaderTask.
        activity.getLoaderManager().restartLoader(18, args, mLoaderTask);

        // Pull-to-refresh runs the server sync. Offline, it stops the spinner at once and shows a
        // snackbar anchored to mTxtEmpty; online, the getAllData callback stops the spinner.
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

        return root;
    }

    /**
     * Opens TaskDetailActivity for a tapped task, passing the task id, the current caseId and the
     * caller marker FragmentTask. It sets the task activity preference to Task before starting. A
     * tapped view with no adapter position is only logged, and an item that is not a TaskItems
     * does nothing.
     */
    private BaseAdapter.OnItemClickedListener clickedListenerTasks = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object item) {
            // Show details of the clicked item.
            if (mRecyclerTask.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
                Timber.i("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
            } else {
                if (item instanceof TaskItems) {
                    Intent intent = new Intent(activity, TaskDetailActivity.class);
                    intent.putExtra("com.klozer.intent.extra.extra_from", "FragmentTask");
                    TaskItems taskItems = (TaskItems) (item);
                    taskItems.getmId();
                    // The id is narrowed to int, because TaskDetailActivity receives it as an int
                    // extra.
                    intent.putExtra("com.klozer.intent.extra.TaskId", (int) taskItems.getmId());
                    intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                    PrefUtils.setTaskActivity(activity, "Task");
                    startActivity(intent);
                    Timber.i("onItemClicked: TaskItems is %1$s.", item.toString());
                }
            }
        }
    };

    /**
     * Callbacks for loader 18. onCreateLoader passes the restart Bundle straight to TaskLoader, so
     * whatever Bundle the caller builds decides what gets loaded.
     */
    private LoaderManager.LoaderCallbacks<List<TaskItems>> mLoaderTask
            = new LoaderManager.LoaderCallbacks<List<TaskItems>>() {
        @Override
        public Loader<List<TaskItems>> onCreateLoader(int id, Bundle args) {
            return new TaskLoader(activity, args);
        }

        @Override
        public void onLoadFinished(Loader<List<TaskItems>> loader, List<TaskItems> data) {
            // The adapter is cleared first, so each result replaces the shown list instead of
            // adding to it. A null or empty result leaves the list empty and shows the no-record
            // layout.
            adapter.clear(true);
            ArrayList<TaskItems> tasks = (ArrayList<TaskItems>) data;
            if (tasks != null) {
                if (tasks.size() == 0) {
                    mRelativeNoRecord.setVisibility(View.VISIBLE);
                } else {
                    setupRecyclerTasks(tasks);
                    mRelativeNoRecord.setVisibility(View.GONE);
                }
            } else {
                mRelativeNoRecord.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<TaskItems>> loader) {
            // On reset the adapter drops its items, so the list no longer holds the discarded
            // data.
            adapter.clear(true);
        }
    };

    /**
     * The observer calls this on any change under the task URI, and it restarts loader 18 from the
     * current caseId. Unlike onCreateView, it puts both extras even when caseId is 0, so the
     * loader then gets CaseId 0 and extra_from 31.
     */
    private DataObserver.OnDataChangedListener mTaskListnder = new DataObserver.OnDataChangedListener() {
        @Override
        public void onDataChanged(Uri uri) {

            if (activity != null) {
                args = new Bundle();
                args.putInt("com.klozer.intent.extra.CaseId", caseId);
                args.putInt("com.klozer.intent.extra.extra_from", 31);
                activity.getLoaderManager().restartLoader(18, args, mLoaderTask);
            }

        }
    };

    /**
     * Runs for each non-empty result. It sets up the layout manager and adapter, then adds the
     * items; setHasFixedSize(true) tells RecyclerView that item changes do not alter its own size.
     */
    private void setupRecyclerTasks(ArrayList<TaskItems> taskItems) {
        mRecyclerTask.setHasFixedSize(true);
        mRecyclerTask.setVerticalScrollBarEnabled(true);
        mRecyclerTask.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        mRecyclerTask.setAdapter(adapter);
        adapter.addAll(taskItems);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops change callbacks from restarting the loader after this fragment's view is
        // destroyed.
        activity.getContentResolver().unregisterContentObserver(mObserver);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fab:
                //open screen to add a new task
                Intent intent = new Intent(activity, AddNewTaskActivity.class);
                // With a case, the add screen gets extra_from 17 plus the CaseId. With caseId 0,
                // it gets extra_from 16 only.
                if (caseId != 0) {
                    intent.putExtra("com.klozer.intent.extra.extra_from", 17);
                    intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                } else {
                    intent.putExtra("com.klozer.intent.extra.extra_from", 16);
                }

                // onActivityResult checks for request code 28 before it reloads the list.
                startActivityForResult(intent, 28);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // Every other method uses this reference instead of getActivity().
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 28 that carries data reloads the list. caseId is replaced
        // by the returned CaseId: if the add screen returns 5, later reloads and detail opens use
        // case 5, and a missing extra sets it to 0.
        if (resultCode == Activity.RESULT_OK && requestCode == 28) {
            if (data != null) {
                caseId = data.getIntExtra("com.klozer.intent.extra.CaseId", 0);
                args = new Bundle();
                args.putInt("com.klozer.intent.extra.CaseId", caseId);
                args.putInt("com.klozer.intent.extra.extra_from", 31);
                activity.getLoaderManager().restartLoader(18, args, mLoaderTask);
            }
        }
    }

    /**
     * Runs the server sync and handles its result in the callback. The spinner stops in every
     * case, and a failed sync does nothing more. If the sync succeeded and the fragment is still
     * added, a blocked organisation or an inactive user gets a non-cancelable dialog whose Ok
     * button finishes the host activity. The list is not reloaded here; it reloads only if the
     * sync changes data under the task URI.
     */
    public void getAllData() {
        GetAllData allData = new GetAllData(getActivity());
        allData.getAllData(getActivity(), new GetAllData.success() {
            @Override
            public void isSuccess(boolean is_success, String message, boolean is_active_user, boolean is_blocked_org, String stageCovered) {
                mSwipeRefresh.setRefreshing(false);
                // isAdded is checked because the reply can arrive after the fragment has left its
                // activity, when getActivity() would be null and getString would throw.
                if (is_success && isAdded()) {
                    if (!is_blocked_org) {
                        if (is_active_user) {
                            mSwipeRefresh.setRefreshing(false);
                        } else {

                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                            dialogBuilder.setMessage(getString(R.string.msg_user_deleted)).setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            getActivity().finish();
                                        }
                                    });
                            AlertDialog alert = dialogBuilder.create();
                            alert.show();
                        }
                    } else {

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                        dialogBuilder.setMessage(R.string.org_blocked).setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        getActivity().finish();
                                    }
                                });
                        AlertDialog alert = dialogBuilder.create();
                        alert.show();
                    }
                }
            }
        });

    }

}
