/*
 * Binds a toolbar and a group-name field with ButterKnife once the base class has created the
 * screen. It shows a "Group" title with an up arrow and closes when the arrow is pressed.
 */
package com.jalrilio.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.ui.base.BaseActivity;

/**
 * Group detail screen with the group-name field. Opened from a MyGroupActivity row; no extras and
 * no save call.
 */
public class AddGroupDetailActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.edtGroupName)
    EditText mEdtGroupName;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_add_group_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound after super.onCreate, and mToolBar is null-checked before the action bar
        // is configured.
        ButterKnife.bind(this);
        setSupportActionBar(mToolBar);
        if (mToolBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Group");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is ignored and true is returned, so every menu item counts as
        // handled. Only home finishes the screen.
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }
}
