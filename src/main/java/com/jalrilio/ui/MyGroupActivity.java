/*
 * Shows a list of ClientDetailItem entries in a RecyclerView, loaded through the framework
 * LoaderManager with a TeamLoader. onCreate binds the views, sets up the toolbar and adapter, and
 * starts loader 19. Each finished load clears the adapter and then either refills it and
 * configures the list or shows the empty-state text. A tap on an item's edit icon opens
 * AddGroupDetailActivity, and the toolbar's home button closes the screen.
 */
package com.jalrilio.ui;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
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
import com.jalrilio.ui.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyGroupActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recyclerView_group)
    RecyclerView mRecyclerViewGroup;
    @BindView(R.id.fab)
    FloatingActionButton mFloatingBtn;
    @BindView(R.id.txtEmpty)
    TextView mTxtEmpty;

    /**
     * Created in onCreate before the loader starts, because both loader callbacks clear it.
     */
    TeamAdapter adapterGroup;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_my_group;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        // getSupportActionBar is called only after setSupportActionBar has installed a toolbar.
        if (mToolBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        } else {
            mFloatingBtn.setImageDrawable(getResources().getDrawable(R.drawable.ic_plus_white));
        }

        adapterGroup = new TeamAdapter(MyGroupActivity.this, false);
        adapterGroup.setOnItemClickedListener(clickedListener);
        // The listener is attached, but the button is hidden just after, so it fires only if
        // something makes the button visible again.
        mFloatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyGroupActivity.this, AddMyTeamDetailActivity.class);
                startActivity(intent);
            }
        });
        mFloatingBtn.setVisibility(View.GONE);
        // Id 19 keys this loader in the LoaderManager; initLoader reuses an existing loader with
        // that id, for example after rotation, and delivers its last result instead of creating a
        // new loader.
        getLoaderManager().initLoader(19, null, mLoaderGroup);
    }

    /**
     * Runs on every non-empty load: it sets the layout manager and adapter again and appends the
     * items, relying on the caller to clear the adapter first so rows are not duplicated.
     */
    private void setUpRecyclerMyGroup(ArrayList<ClientDetailItem> items) {
        mRecyclerViewGroup.setHasFixedSize(true);
        mRecyclerViewGroup.setVerticalScrollBarEnabled(true);
        mRecyclerViewGroup.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewGroup.setAdapter(adapterGroup);
        adapterGroup.addAll(items);
    }

    private BaseAdapter.OnItemClickedListener clickedListener = new BaseAdapter.SimpleOnItemClickedListener() {
        @Override
        public void onItemClicked(@NonNull View view, @Nullable Object data) {
            // Only clicks on the edit icon act, and the clicked item's data is not passed on.
            if (view.getId() == R.id.imgEdit) {
                Intent intent = new Intent(MyGroupActivity.this, AddGroupDetailActivity.class);
                startActivity(intent);
            }
        }
    };

    // Menu ;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, so after the superclass has seen it no item goes on to
        // other handlers.
        return true;
    }

    private LoaderManager.LoaderCallbacks<List<ClientDetailItem>> mLoaderGroup = new android.app.LoaderManager.LoaderCallbacks<List<ClientDetailItem>>() {
        @Override
        public void onLoaderReset(Loader<List<ClientDetailItem>> loader) {
            adapterGroup.clear(true);
        }

        @Override
        public void onLoadFinished(Loader<List<ClientDetailItem>> loader, List<ClientDetailItem> data) {
            // Cleared first so that a reload replaces the rows instead of appending to them.
            adapterGroup.clear(true);
            if (data != null && data.size() != 0) {
                // The cast needs the loader to deliver an ArrayList; any other List type throws
                // ClassCastException here.
                setUpRecyclerMyGroup((ArrayList<ClientDetailItem>) data);
                mTxtEmpty.setVisibility(View.GONE);
            } else {
                mTxtEmpty.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public Loader<List<ClientDetailItem>> onCreateLoader(int id, Bundle args) {
            // TeamLoader always gets the same fixed arguments; the id and args passed in are
            // ignored.
            return new TeamLoader(MyGroupActivity.this, false, 0, "", 26);
        }
    };

    @Override
    public void onClick(View view) {

    }


}
