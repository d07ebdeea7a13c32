package com.jalrilio.utills;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jalrilio.R;

/**
 * Shown as soon as it is constructed, from the home screen's insert button. An attachment belongs
 * to an activity of a case, so the dialog tells the user to pick the case first; the activity
 * screen that opens then has its own insert button.
 */
public class InsertDialog {

    public InsertDialog(Context context) {
        showDialog(context);
    }

    private void showDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
        dialog.setCancelable(true);
        // requestWindowFeature has to come before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_insert);
        TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
