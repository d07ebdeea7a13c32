/*
 * Looks up the views of a ChooseTeamActivity by id inside a source view and stores them in six of
 * the activity's fields, then sets those fields back to null in unbind. Each lookup goes through
 * findRequiredViewAsType, which fails at once if the id is missing or the view has another type.
 * The quoted field name in each call is text for that error. The binding keeps its target only
 * until unbind, so a second unbind throws.
 */
package com.jalrilio.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrilio.R;

/**
 * Hand-written in the form ButterKnife generates: assigns the activity's bound fields from the
 * shared activity_choose_team layout and clears them in unbind.
 */
public class ChooseTeamActivity_ViewBinding implements Unbinder {
    private ChooseTeamActivity target;

    @UiThread
    public ChooseTeamActivity_ViewBinding(ChooseTeamActivity target) {
        // The decor view holds whatever content the activity has set, so this constructor finds
        // the views only after the layout is in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseTeamActivity_ViewBinding(ChooseTeamActivity target, View source) {
        this.target = target;

        // Order does not matter here; each field is filled from its own id and none reads another.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerTeam = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerTeam'", RecyclerView.class);
        target.mBtnAddTeam = Utils.findRequiredViewAsType(source, R.id.addPartyTeam, "field 'mBtnAddTeam'", Button.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
        target.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'mEdtSearch'", TextView.class);
        target.mImgcross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'mImgcross'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseTeamActivity target = this.target;
        // A null target means unbind already ran; it throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so even a failure below leaves
        // this binding spent.
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerTeam = null;
        target.mBtnAddTeam = null;
        target.mTxtEmpty = null;
        target.mEdtSearch = null;
        target.mImgcross = null;
    }
}
