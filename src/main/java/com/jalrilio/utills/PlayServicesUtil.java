/*
 * Checks whether Google Play services can be used on the device. When it can't and the error is
 * one the user can resolve, it shows the library's error dialog wrapped in a DialogFragment. When
 * the error can't be resolved, it logs the error and finishes the caller. Both the dialog and
 * finish steps run only when the Context is an Activity; for any other Context the method just
 * returns false.
 */
package com.jalrilio.utills;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class PlayServicesUtil {
    /**
     * Passed to getErrorDialog, so the result of the user's resolution comes back to the
     * Activity's onActivityResult under this code.
     */
    public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    public static final String ERROR_DIALOG_FRAG_TAG = "error_dialog_frag";
    private static final String tag = "PlayServicesUtil";
    private static final boolean D = true;

    public static boolean checkPlayServices(Context context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if(resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // getErrorDialog may give null; then nothing is shown, but false is still
                    // returned.
                    Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity, CONNECTION_FAILURE_RESOLUTION_REQUEST);
                    if (dialog != null) {
                        // Uses create, which calls init, so the fragment holds the dialog before
                        // show asks onCreateDialog for it.
                        ErrorDialogFragment fragment = ErrorDialogFragment.create(dialog);
                        fragment.show(activity.getFragmentManager(), ERROR_DIALOG_FRAG_TAG);
                    }
                }
            } else {
                Log.i(tag, "This device is not supported.");
                // A non-Activity Context is only logged, not closed.
                if (context instanceof Activity) ((Activity)context).finish();
            }
            // Every result other than SUCCESS returns false, whether or not a dialog was shown.
            return false;
        }
        return true;
    }

    /**
     * Shows the wrapped dialog under ERROR_DIALOG_FRAG_TAG. onCreateDialog returns whatever init
     * stored. A fragment recreated by the system has none, so it shows no dialog.
     */
    public static class ErrorDialogFragment extends DialogFragment {
        private Dialog mDialog = null;

        public static ErrorDialogFragment create(Dialog dialog) {
            ErrorDialogFragment fragment = new ErrorDialogFragment();
            fragment.init(dialog);
            return fragment;
        }

        public void init(Dialog dialog) {
            mDialog = dialog;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (mDialog == null) {
                // Turning off showsDialog stops the fragment from trying to display the null
                // dialog that is returned next.
                setShowsDialog(false);
            }
            return mDialog;
        }
    }
}
