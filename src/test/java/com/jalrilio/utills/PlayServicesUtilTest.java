/*
 * Checks under Robolectric that the Play services error dialog fragment, shown under its tag, is
 * still in the fragment manager after its activity is recreated as on a rotation.
 */
package com.jalrilio.utills;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Play services error dialog across a rotation of the screen that shows it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class PlayServicesUtilTest {

    @Test
    public void errorDialogFragmentSurvivesItsActivityBeingRecreated() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        PlayServicesUtil.ErrorDialogFragment.create(new Dialog(activity))
                .show(activity.getFragmentManager(), PlayServicesUtil.ERROR_DIALOG_FRAG_TAG);
        // Commits the show transaction at once, so the fragment is added before recreation rather
        // than left pending.
        activity.getFragmentManager().executePendingTransactions();
        controller.recreate();
        // After recreate, get() returns the new activity, so this finds the restored fragment.
        assertNotNull(controller.get().getFragmentManager().findFragmentByTag(PlayServicesUtil.ERROR_DIALOG_FRAG_TAG));
    }
}
