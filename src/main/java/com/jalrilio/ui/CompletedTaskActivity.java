/*
 * Lists the user's completed tasks fetched from the server and lets a task be opened or marked as
 * not complete. onCreate binds the views, attaches the CompletedTaskAdapter with an empty list
 * through setUpRecyclerCompletedTasks, then starts getCompletedTask, whose callback parses rows
 * with Gson into that same adapter. Row clicks go through clickedListener: the mark-uncomplete
 * view asks for confirmation and calls markTaskAsCompleteUncomplete, which closes the screen on
 * success, and any other view opens TaskDetailActivity. One ProgressDialog is shown before each
 * request and hidden in every callback branch.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.adapter.BooleanTypeAdapter;
import com.jalrilio.adapter.CompletedTaskAdapter;
import com.jalrilio.objects.CompletedTaskItem;
import com.jalrilio.objects.TaskItems;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

import timber.log.Timber;

public class CompletedTaskActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerviewTask)
    RecyclerView mRecyclerViewTasks;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    private ProgressDialog mBar;
    private CompletedTaskAdapter adapter;
    private Bundle args;
    /**
     * Paging window sent with each load; at these initial values the request asks for 20 tasks
     * starting at offset 0.
     */
    int chunckSize = 20;
    int chunckStart = 0;
    private int caseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mBar = new ProgressDialog(CompletedTaskActivity.this);
        adapter = new CompletedTaskAdapter(this);
        adapter.setOnItemClickedListener(clickedListener);

        // The adapter is attached while still empty, so the list exists before the asynchronous
        // load adds rows to it.
        setUpRecyclerCompletedTasks(new ArrayList<CompletedTaskItem>());
        if (NetworkUtils.isNetworkAvailable(CompletedTaskActivity.this)) {
            // Here the dialog is shown directly rather than through Config.showProgressBar; the
            // load callback hides it on every path.
            mBar.show();
            getCompletedTask();
        } else {
            Snackbar.make(mTxtEmpty, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
        }

        args = new Bundle();
        args.putInt("com.klozer.intent.extra.extra_from", 24);
    }

    /**
     * The switch is on the id of the clicked view, so one listener serves both the mark-uncomplete
     * control inside a row and the row itself; both branches treat data as that row's
     * CompletedTaskItem.
     */
    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View v, @Nullable Object data) {
            final int id = v.getId();

            switch (id) {

                case R.id.txtMarkUncomplete:
                    if (NetworkUtils.isNetworkAvailable(CompletedTaskActivity.this)) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(CompletedTaskActivity.this);
                        // The dialog cannot be cancelled with back or an outside touch; YES shows
                        // the progress dialog and sends the request for this row's task id.
                        builder.setMessage("Are you sure you want to uncomplete this task ?")
                                .setCancelable(false)
                                .setPositiveButton("YES",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                Config.showProgressBar(CompletedTaskActivity.this, mBar);
                                                markTaskAsCompleteUncomplete(((CompletedTaskItem) data).getTaskId());
                                                dialog.cancel();
                                            }
                                        })
                                .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();

                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        Snackbar.make(mRecyclerViewTasks, R.string.no_network_connection,
                                Snackbar.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    // A view that has no adapter position yields NO_POSITION; such clicks are only
                    // logged.
                    int position = mRecyclerViewTasks.getChildAdapterPosition(v);
                    if (position == RecyclerView.NO_POSITION) {
                        Timber.i("onItemClicked: getChildAdapterPosition(...) returned NO_POSITION.");
                    } else {
                        // Only CompletedTaskItem data (the rows) opens the detail screen, and
                        // any other type is ignored.
                        if (data instanceof CompletedTaskItem) {
                            Intent intent = new Intent(CompletedTaskActivity.this, TaskDetailActivity.class);
                            // The detail screen receives a source tag string, the task id and
                            // caseId under fixed extra keys.
                            intent.putExtra("com.klozer.intent.extra.extra_from", "FragmentTask");
                            intent.putExtra("com.klozer.intent.extra.TaskId", ((CompletedTaskItem) data).getTaskId());
                            intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
                            startActivity(intent);
                            Timber.i("onItemClicked: TaskItems is %1$s.", data.toString());

                        }
                    }
                    break;
            }
        }

    };

    /**
     * Sets the list up as a vertical, fixed-size linear list and adds the given items; onCreate
     * calls it once with an empty list.
     */
    private void setUpRecyclerCompletedTasks(ArrayList<CompletedTaskItem> items) {
        mRecyclerViewTasks.setHasFixedSize(true);
        mRecyclerViewTasks.setVerticalScrollBarEnabled(true);

        mRecyclerViewTasks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewTasks.setAdapter(adapter);
        adapter.addAll(items);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_completed_task;
    }

    /*ToolBar*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main menu; only the home item is acted on below.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every selection returns true; only home has an effect, closing this screen.
        super.onOptionsItemSelected(item);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }

    /**
     * Posts the paging window, the stored connection value, the admin flag and the user id to
     * CompleteTaskforApp.
     */
    public void getCompletedTask() {
        JsonObject data = new JsonObject();
        data.addProperty("ChunkSize", chunckSize);
        data.addProperty("ChunkStart", chunckStart);
        data.addProperty("DBCon", PrefUtils.getDbCon(CompletedTaskActivity.this));
        int type = PrefUtils.getUserTypeId(CompletedTaskActivity.this);
        // User type ids 3 and 4 send IsAdmin as true; every other id sends false.
        boolean isAdmin = (type == 3 || type == 4) ? true : false;
        data.addProperty("IsAdmin", isAdmin);
        data.addProperty("UserId", PrefUtils.getUserId(CompletedTaskActivity.this));
        new ApiUtils().postData(CompletedTaskActivity.this, Config.getServiceUrl(CompletedTaskActivity.this, "CompleteTaskforApp"), data,
                new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (result != null) {
                            // A Success status with an empty CompletedTaskData array changes no
                            // view, so the visibility set by the layout stays. A status other than
                            // Success hides the list, shows the empty text and the server's
                            // Message.
                            if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Config.hideProgressBar(CompletedTaskActivity.this, mBar);
                                JsonArray jsonArray = result.get("CompletedTaskData").getAsJsonArray();
                                if (!jsonArray.isJsonNull() && jsonArray.size() > 0) {

                                    // Only fields marked with Gson's Expose annotation are filled,
                                    // and boolean fields are read through BooleanTypeAdapter
                                    // instead of Gson's default handling.
                                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                                            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter()).create();

                                    ArrayList<CompletedTaskItem> list = new ArrayList<CompletedTaskItem>();
                                    for (int i = 0; i < jsonArray.size(); i++) {
                                        JsonObject json_data = jsonArray.get(i).getAsJsonObject();
                                        list.add(gson.fromJson(json_data, CompletedTaskItem.class));
                                    }
                                    // Rows are appended to whatever the adapter already holds; the
                                    // same adapter is set again, then the list replaces the empty
                                    // text.
                                    adapter.addAll(list);
                                    mRecyclerViewTasks.setAdapter(adapter);
                                    mTxtEmpty.setVisibility(View.GONE);
                                    mRecyclerViewTasks.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mTxtEmpty.setVisibility(View.VISIBLE);
                                mRecyclerViewTasks.setVisibility(View.GONE);
                                Config.hideProgressBar(CompletedTaskActivity.this, mBar);
                                Snackbar.make(mTxtEmpty, result.get("Message").getAsString(),
                                        Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Config.hideProgressBar(CompletedTaskActivity.this, mBar);
                            Snackbar.make(mTxtEmpty, R.string.server_connectivity_issue,
                                    Snackbar.LENGTH_SHORT).show();
                        }

                    }
                });


    }

    /**
     * Sends TaskStatus as the string false, with an empty Location, for the given task.
     */
    private void markTaskAsCompleteUncomplete(int taskId) {

        JsonObject data = new JsonObject();
        data.addProperty("DBCon", PrefUtils.getDbCon(CompletedTaskActivity.this));
        data.addProperty("Location", "");
        data.addProperty("TaskId", taskId);
        data.addProperty("TaskStatus", "false");
        data.addProperty("UserId", PrefUtils.getUserId(CompletedTaskActivity.this));
        new ApiUtils().postData(CompletedTaskActivity.this, Config.getServiceUrl(CompletedTaskActivity.this, "MarkTaskAsComplete"), data,
                new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (result != null) {
                            if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                                Config.hideProgressBar(CompletedTaskActivity.this, mBar);
                                // On success the screen closes rather than removing the row from
                                // the list here.
                                finish();
                            } else {
                                Config.hideProgressBar(CompletedTaskActivity.this, mBar);
                                // On failure the screen stays open and shows the server's Message.
                                Snackbar.make(mRecyclerViewTasks, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            Config.hideProgressBar(CompletedTaskActivity.this, mBar);
                            Snackbar.make(mRecyclerViewTasks, R.string.server_connectivity_issue,
                                    Snackbar.LENGTH_SHORT).show();
                        }

                    }
                });
    }
}
