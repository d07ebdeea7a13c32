/*
 * Shows a screen with a spinner of advocates and keeps the one the user picks. On create it binds
 * the views, turns on the toolbar's up button, builds an empty adapter and starts loader 19, whose
 * Status_Adv_Ord_CourtLoader is created with the type "Advocate". When a load finishes, the
 * adapter is refilled and only then attached to the spinner. After that, the selection listener
 * stores the picked item and its id.
 */
package com.jalrilio.ui;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.adapter.SpinnerAdapter;
import com.jalrilio.dataLoader.Status_Adv_Ord_CourtLoader;
import com.jalrilio.objects.SpinnerItem;
import com.jalrilio.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddTeamDetailActivity extends BaseActivity {

    /**
     * The selection listener sets both of these; they stay null and 0 until the spinner has an
     * adapter and a selection.
     */
    private SpinnerItem advocateItem;
    private int advocateid;
    private SpinnerAdapter adapterTeamMember;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.spinnerAdvocate)
    Spinner mSpinnerAdvocate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks the views up in the window's decor view and fails on a missing id, so the
        // layout must already be in place here.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        adapterTeamMember = new SpinnerAdapter(this, R.layout.spinner_rows);
        adapterTeamMember.setDropDownViewResource(R.layout.spinner_rows);

        mSpinnerAdvocate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                advocateItem = (SpinnerItem) parent.getSelectedItem();
                // The item's id is narrowed to int here.
                advocateid = (int) advocateItem.getmId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // initLoader reuses a loader that already has id 19, so after a configuration change its
        // existing result is delivered again instead of a new load starting.
        getLoaderManager().initLoader(19, new Bundle(), mLoaderTeam);
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_add_team_detail;
    }

    private LoaderManager.LoaderCallbacks<List<SpinnerItem>> mLoaderTeam = new LoaderManager.LoaderCallbacks<List<SpinnerItem>>() {
        @Override
        public void onLoaderReset(Loader<List<SpinnerItem>> loader) {
            adapterTeamMember.clear();
        }

        @Override
        public void onLoadFinished(Loader<List<SpinnerItem>> loader, List<SpinnerItem> data) {
            adapterTeamMember.clear();
            // A null or empty result leaves the adapter cleared; on a first load this also leaves
            // the spinner with no adapter at all.
            if (data != null && data.size() != 0){
                // The cast requires the loader to deliver an ArrayList.
                setupSpinnerAdvocate((ArrayList<SpinnerItem>) data);
            }
        }

        @Override
        public Loader<List<SpinnerItem>> onCreateLoader(int id, Bundle args) {
            return new Status_Adv_Ord_CourtLoader(AddTeamDetailActivity.this, "Advocate");
        }
    };

    private void setupSpinnerAdvocate(ArrayList<SpinnerItem> data) {
        adapterTeamMember.addAll(data);
        mSpinnerAdvocate.setAdapter(adapterTeamMember);
    }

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
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                this.finish();
                break;
        }
        // Returns true for every item, so the event counts as handled even for ids other than
        // home.
        return true;
    }
}
