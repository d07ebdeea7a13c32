/*
 * Shows a choose-source dialog as soon as a CustomDialog is constructed, and each of its three
 * icons starts a different activity for a result: the camera, an image picker or a file picker.
 * Results come back to the calling Activity's onActivityResult with request code 201 (camera), 202
 * (gallery) or 203 (file), so that Activity must handle those codes. The context passed in must be
 * an Activity, because every click handler casts it to one.
 */
package com.jalrilio.utills;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrilio.R;

public class CustomDialog {

    private Context mContext;

    public CustomDialog(Context context){
        mContext = context;
        showDialog(context);

    }

    private void showDialog(Context context){
        final Dialog dialog = new Dialog(context, R.style.AlertDialog);
        dialog.setCancelable(true);
        // requestWindowFeature has to run before setContentView, since Android rejects it once
        // content has been set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        ImageView imgGallery = (ImageView)dialog.findViewById(R.id.imgGallery);
        ImageView imgFile = (ImageView)dialog.findViewById(R.id.imgFile);
        ImageView imgCamera = (ImageView)dialog.findViewById(R.id.imgCamera);
        TextView textView = (TextView)dialog.findViewById(R.id.txtAlert);
        textView.setText("Choose Options (.pdf, .doc, .png , .jpg)");

        imgCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                ((Activity) mContext).startActivityForResult(intent, 201);
                // The dialog closes right after the launch; the picked result goes to the
                // Activity, not to this class.
                dialog.dismiss();
            }
        });

        imgGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "Select Image"), 202);
                dialog.dismiss();
            }
        });

        imgFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);

                // Only the file picker guards against no app handling its intent; in that case a
                // toast is shown and the dialog still closes.
                try {
                    ((Activity) mContext).startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 203);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(mContext, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });


        dialog.show();
    }
}
