/*
 * Finds the task form's widgets under a root view and stores them in AddNewTaskActivity's fields,
 * then clears them in unbind. The widgets are a toolbar, text fields, two recycler lists, a
 * due-date label, an InstantAutoComplete case name, two SwitchCompat toggles and two add icons.
 * The one-argument constructor takes the window's decor view as the root. unbind works only once,
 * because a second call sees the cleared target and throws.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;
import com.jalrilio.utills.InstantAutoComplete;

public class AddNewTaskActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity, kept until unbind sets it to null.
     */
    private AddNewTaskActivity target;

    @UiThread
    public AddNewTaskActivity_ViewBinding(AddNewTaskActivity target) {
        // Searches from the window's decor view, so widgets anywhere in the activity's content are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddNewTaskActivity_ViewBinding(AddNewTaskActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class, naming the quoted field in the message. A layout missing any widget stops binding
        // here.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEdtTaskName = Utils.findRequiredViewAsType(source, R.id.edtTaskName, "field 'mEdtTaskName'", EditText.class);
        // The edtTaskDescription view goes into mEdtTaskDes, and the edtAddUsers, addUser and
        // addGroup ids map to fields whose names differ slightly from the ids.
        target.mEdtTaskDes = Utils.findRequiredViewAsType(source, R.id.edtTaskDescription, "field 'mEdtTaskDes'", EditText.class);
        target.mBtnCreateTask = Utils.findRequiredViewAsType(source, R.id.btnCreateTask, "field 'mBtnCreateTask'", Button.class);
        target.mEdtAddUser = Utils.findRequiredViewAsType(source, R.id.edtAddUsers, "field 'mEdtAddUser'", EditText.class);
        target.mEdtAddGroups = Utils.findRequiredViewAsType(source, R.id.edtAddGroups, "field 'mEdtAddGroups'", EditText.class);
        target.mRecycleUser = Utils.findRequiredViewAsType(source, R.id.recycleUser, "field 'mRecycleUser'", RecyclerView.class);
        target.mRecycleGroup = Utils.findRequiredViewAsType(source, R.id.recycleGroup, "field 'mRecycleGroup'", RecyclerView.class);
        target.mTxtDueDate = Utils.findRequiredViewAsType(source, R.id.txtDueDate, "field 'mTxtDueDate'", TextView.class);
        // The class check here requires the app's own InstantAutoComplete type, so a plain
        // autocomplete view under this id fails the lookup.
        target.mAutoEdtCaseName = Utils.findRequiredViewAsType(source, R.id.autoEditCaseName, "field 'mAutoEdtCaseName'", InstantAutoComplete.class);
        target.mSwitchAllInCase = Utils.findRequiredViewAsType(source, R.id.switchAllinCase, "field 'mSwitchAllInCase'", SwitchCompat.class);
        target.mSwitchDueDate = Utils.findRequiredViewAsType(source, R.id.switchDueDate, "field 'mSwitchDueDate'", SwitchCompat.class);
        target.mImgAddUser = Utils.findRequiredViewAsType(source, R.id.addUser, "field 'mImgAddUser'", ImageView.class);
        target.mImgAddGroup = Utils.findRequiredViewAsType(source, R.id.addGroup, "field 'mImgAddGroup'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddNewTaskActivity target = this.target;
        // A repeated unbind throws, because the first call left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field is set to null so the activity stops holding its views after unbind.
        target.mToolbar = null;
        target.mEdtTaskName = null;
        target.mEdtTaskDes = null;
        target.mBtnCreateTask = null;
        target.mEdtAddUser = null;
        target.mEdtAddGroups = null;
        target.mRecycleUser = null;
        target.mRecycleGroup = null;
        target.mTxtDueDate = null;
        target.mAutoEdtCaseName = null;
        target.mSwitchAllInCase = null;
        target.mSwitchDueDate = null;
        target.mImgAddUser = null;
        target.mImgAddGroup = null;
    }
}
