/*
 * Shows the active team in a vertical list filled through the framework LoaderManager. onCreate
 * sets up the toolbar, adapter and list, then calls initLoader with id 25 and the callbacks in
 * mLoaderTeam. The manager asks onCreateLoader for a TeamLoader and passes its data to
 * onLoadFinished, which rebuilds the adapter's contents. mLoaderTeam is set by a field
 * initializer, so it exists before onCreate runs. adapterTeam must be set before initLoader,
 * because the callbacks use it.
 */
package com.jalrilio.ui;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.adapter.TeamAdapter;
import com.jalrilio.dataLoader.TeamLoader;
import com.jalrilio.objects.ClientDetailItem;
import com.jalrilio.ui.base.BaseActivity;

import java.util.List;

/**
 * Profile "My Team": lists the active team members supplied by TeamLoader (type 25), as
 * MyGroupActivity lists groups.
 */
public class MyTeamActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    /**
     * Set in onCreate before initLoader; the loader callbacks assume it is not null.
     */
    TeamAdapter adapterTeam;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        if (mToolBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("My Team");
        }

        adapterTeam = new TeamAdapter(MyTeamActivity.this, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(adapterTeam);
        // If a loader with id 25 already exists, it is reused and its last data may be delivered
        // again instead of calling onCreateLoader; the null args are never read.
        getLoaderManager().initLoader(25, null, mLoaderTeam);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    private LoaderManager.LoaderCallbacks<List<ClientDetailItem>> mLoaderTeam = new LoaderManager.LoaderCallbacks<List<ClientDetailItem>>() {
        @Override
        public void onLoaderReset(Loader<List<ClientDetailItem>> loader) {
            // Empties the list when the loader's data is no longer usable.
            adapterTeam.clear(true);
        }

        @Override
        public void onLoadFinished(Loader<List<ClientDetailItem>> loader, List<ClientDetailItem> data) {
            // Cleared before adding, so data delivered again does not duplicate rows.
            adapterTeam.clear(true);
            // Both null and an empty list show the empty text; for example, 4 members fill the
            // list and hide it.
            if (data != null && data.size() != 0) {
                adapterTeam.addAll(data);
                mTxtEmpty.setVisibility(View.GONE);
            } else {
                mTxtEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Loader<List<ClientDetailItem>> onCreateLoader(int id, Bundle args) {
            // id and args are ignored, so every call builds a loader with the same fixed
            // arguments.
            return new TeamLoader(MyTeamActivity.this, false, 0, "", 25);
        }
    };
}
