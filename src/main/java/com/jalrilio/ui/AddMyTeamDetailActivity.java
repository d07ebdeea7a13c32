/*
 * Shows a toolbar titled "Team Member" with an up arrow, and places a FragmentTeamMember in
 * R.id.container the first time the activity is created. Pressing up finishes the activity.
 */
package com.jalrilio.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.fragment.FragmentTeamMember;
import com.jalrilio.ui.base.BaseActivity;

/**
 * Hosts the team member form (FragmentTeamMember). Opened from MyGroupActivity's add button.
 */
public class AddMyTeamDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_add_my_team_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind must run before the toolbar is used, because mToolBar is only assigned by it.
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        if (mToolBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Team Member");
        }
        // The form is a framework Fragment and needs no arguments.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new FragmentTeamMember(), FragmentTeamMember.FRAG_TAG)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item is reported as handled, including items that do nothing here.
        return true;
    }
}
