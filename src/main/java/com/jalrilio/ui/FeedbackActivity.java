/*
 * Shows a vertical list of feedback entries fetched once, when the screen is created. onCreate
 * binds the views, sets up the toolbar with an up arrow, and builds the progress dialog and
 * adapter. If a network is available, it shows the dialog and calls getFeedback; if not, it shows
 * a snackbar and the list stays blank. getFeedback posts the stored DBCon value to the GetFeedback
 * service. Its callback hides the dialog, turns FeedbackData into FeedbackItem objects for the
 * adapter, and switches the empty text. mBar links the two steps: onCreate shows it and the
 * callback hides it.
 */
package com.jalrilio.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalrilio.R;
import com.jalrilio.adapter.FeedbackAdapter;
import com.jalrilio.objects.FeedbackItem;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.koushikdutta.async.future.FutureCallback;

import java.util.ArrayList;

/**
 * Main menu "feedback": lists the feedback entries returned by GetFeedback.
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    /**
     * Filled once per call to getFeedback; it is never cleared, so a second call would add rows
     * after the first ones.
     */
    private FeedbackAdapter mAdapter;
    /**
     * Made in onCreate before any request starts, so the callback always has a dialog to hide.
     */
    private ProgressDialog mBar;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields stay null until this call, so every use of them below must come after
        // it.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // Up arrow and title are set only when the toolbar view was found.
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Feedback");
        }
        mBar = new ProgressDialog(this);
        mAdapter = new FeedbackAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);

        // With no network no request is sent and the empty text is not shown, so the screen stays
        // blank apart from the snackbar.
        if (NetworkUtils.isNetworkAvailable(this)) {
            Config.showProgressBar(this, mBar);
            getFeedback();
        } else {
            Snackbar.make(mRecyclerView, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
        }
    }

    public void getFeedback() {
        JsonObject jsonObject = new JsonObject();
        // The only thing sent is the DBCon value kept in preferences.
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(this));

        new ApiUtils().postData(this, Config.getServiceUrl(this, "GetFeedback"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // Hidden first, before any branch, so the dialog closes on success, server error
                // and failed request alike.
                Config.hideProgressBar(FeedbackActivity.this, mBar);
                // A null result means no JSON came back; the exception e is not read, so every
                // such failure gets the same message.
                if (result != null) {
                    // Compared ignoring case, so "success" or "SUCCESS" also counts.
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        ArrayList<FeedbackItem> list = new ArrayList<>();
                        // If FeedbackData is JSON null or an object, list stays the empty
                        // ArrayList, and the empty text shows below.
                        if (result.get("FeedbackData").isJsonArray()) {
                            list = new Gson().fromJson(result.get("FeedbackData"), new TypeToken<ArrayList<FeedbackItem>>() {
                            }.getType());
                        }
                        mAdapter.addAll(list);
                        // Example: an array of 3 entries hides the text, while an empty array []
                        // leaves it visible.
                        mTxtEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        // On a non-success status the list is not touched and the server's Message
                        // is shown as given.
                        mTxtEmpty.setVisibility(View.VISIBLE);
                        Snackbar.make(mRecyclerView, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mRecyclerView, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so each selection counts as handled; only the home arrow
        // closes the screen.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
