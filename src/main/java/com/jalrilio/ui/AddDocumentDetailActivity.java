/*
 * Lets the user name a case document, choose a camera image, a gallery image or a file, upload it,
 * and then register it with the AddDocument service. onActivityResult records the choice in shared
 * fields (the three source flags, bitmap, mFile and the label text). The save click checks those
 * fields, uploads through uploadCommentFileImage, and that method hands the server's file name to
 * addDocument. After a successful save, GetAllData refreshes the local data, and its plan status
 * decides whether the screen returns a result or opens a payment or plan screen.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.db.TblCaseDocument;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.CustomDialog;
import com.jalrilio.utills.FileUtills;
import com.jalrilio.utills.GetAllData;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.ResizeImage;
import com.jalrilio.utills.Util;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;
import java.io.IOException;

public class AddDocumentDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.btnBrowse)
    Button mBtnBrowse;

    @BindView(R.id.txtSave)
    TextView mTxtSave;

    @BindView(R.id.txtCancel)
    TextView mTxtCancel;

    @BindView(R.id.txtSelectFile)
    TextView mTxtSelectFile;

    @BindView(R.id.edtDocumentName)
    EditText mEdtDocumentName;

    private Bundle args;
    private Bitmap bitmap = null;
    /**
     * A camera or gallery result sets only its own flag and never clears the others, while an
     * accepted file pick clears both image flags. So after a file pick followed by a camera shot,
     * isCamera wins in onClick, and the last bitmap is the one uploaded.
     */
    private boolean isFile, isCamera, isImage;
    /**
     * For camera and gallery picks this is built from the saved image's URI string and only
     * supplies the name shown in the label. For a file pick it is the file that is actually
     * uploaded.
     */
    private File mFile;
    /**
     * caseId stays 0 when the intent has no extras. documentId stays -1 without the Id extra and
     * is sent as CaseDocumentId as it is.
     */
    private int caseId, documentId = -1;
    private ContentResolver cr;
    /**
     * Kept as a field so the finally block in setCaseDocumentData can close whatever cursor the
     * query returned.
     */
    private Cursor c = null;
    private ProgressDialog mBar;
    /**
     * fileName is the DocumentLink sent by addDocument: the stored link on an edit, emptied on an
     * accepted file pick, and replaced by the server's name after an upload. fileType records the
     * source of the latest accepted result.
     */
    private String fileName, fileType;
    /**
     * Set by uploadCommentFileImage before each upload, so a save that uploads nothing sends 0.0
     * unless an earlier upload attempt set it.
     */
    private double fileSize = 0.0d;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_add_document_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the @BindView fields, which are null until this call, so every listener
        // and toolbar call below must come after it.
        ButterKnife.bind(this);

        mBar = new ProgressDialog(this);

        cr = getContentResolver();

        setSupportActionBar(mToolbar);
        // The support action bar exists only once a toolbar has been set, so the Up settings are
        // applied only when the bound toolbar is non-null.
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mBtnBrowse.setOnClickListener(this);
        mTxtSave.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);


        args = this.getIntent().getExtras();
        if (args != null) {
            caseId = args.getInt("com.klozer.intent.extra.CaseId");
            if (args.containsKey("com.klozer.intent.extra.Id")) {
                documentId = args.getInt("com.klozer.intent.extra.Id");
            }
        }

        // With no extras, caseId is 0 and nothing is loaded. With a CaseId but no Id, documentId
        // is -1, which is non-zero, so the query still runs with DocumentId -1.
        if (caseId != 0 && documentId != 0) {
            setCaseDocumentData(caseId, documentId);
        }
    }

    /**
     * Loads the stored row for this document and case, fills the name and the file label, and
     * seeds fileName. That lets a save with no new file pass the label check and resend the
     * existing link. Any exception is only logged, and the views keep their current text.
     */
    private void setCaseDocumentData(int caseId, int documentId) {
        try {
            c = cr.query(TblCaseDocument.BASE_CONTENT_URI,
                    TblCaseDocument.CaseDocument.PROJECTION,
                    "DocumentId=? AND CaseId=?",
                    new String[] {String.valueOf(documentId),String.valueOf(caseId)},
                    null);

            // The first moveToNext places the cursor on the first row, so when several rows match
            // only the first one is used.
            if (c.moveToNext()) {
                mEdtDocumentName.setText(c.getString(TblCaseDocument.CaseDocument.DocumentName));
                mTxtSelectFile.setText(c.getString(TblCaseDocument.CaseDocument.DocumentLink));
                fileName = c.getString(TblCaseDocument.CaseDocument.DocumentLink);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass handler runs for every item, but this method always returns true, so
        // every item counts as handled. Only Up/Home does anything here: it closes the screen.
        super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }


    /**
     * Handles the browse and save views registered in onCreate. Save checks the network first,
     * then the document name, then the file label, and the first failing check shows its own
     * snackbar and stops. For example, an empty name with a file chosen gives "Please enter
     * document name."
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBrowse:
                CustomDialog cd=  new CustomDialog(this);
                break;
            case R.id.txtSave:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (!TextUtils.isEmpty(mEdtDocumentName.getText().toString())) {
                        // The label doubles as the selection state: an empty label or the text "No
                        // File Selected" counts as no file chosen.
                        if (!TextUtils.isEmpty(mTxtSelectFile.getText().toString()) && !mTxtSelectFile.getText().toString().equals("No File Selected")) {
                            Config.showProgressBar(AddDocumentDetailActivity.this, mBar);
                            // Order matters: isCamera is tested first, then isImage, then isFile,
                            // and only an accepted file selection clears the image flags. Camera and
                            // gallery images are resized into a new file, and that file is
                            // uploaded instead of mFile. If no flag is set (an edit keeping its
                            // file), the document is saved with the stored file name.
                            if (isCamera) {
                                // The upload uses bitmap, not mFile. resizeFile returns a path
                                // that is wrapped in a new File and uploaded.
                                uploadCommentFileImage(new File(new ResizeImage().resizeFile(AddDocumentDetailActivity.this, "Document", bitmap, true)));
                            } else if (isImage) {
                                uploadCommentFileImage(new File(new ResizeImage().resizeFile(AddDocumentDetailActivity.this, "Document", bitmap, true)));
                            } else if (isFile) {
                                uploadCommentFileImage(mFile);
                            } else {
                                addDocument();
                            }
                        } else {
                            Snackbar.make(mTxtSave, "Please select document.", Snackbar.LENGTH_SHORT).show();
                        }
                    } else {
                        Snackbar.make(mTxtSave, "Please enter document name.", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Snackbar.make(mTxtSave, R.string.no_network_connection, Snackbar.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera and gallery set their flag and fileType before checking further, so the flag
        // stays set even when no image results. A file pick sets isFile only when accepted.
        switch (requestCode) {
            case 201:
                if (resultCode == RESULT_OK && data != null) {
                    fileType = "Camera";
                    isCamera = true;
                    // The camera image comes from the result's "data" extra. A null bitmap only
                    // resets the label, but isCamera and fileType have already been set above.
                    bitmap = (Bitmap) data.getExtras().get("data");

                    if (bitmap != null) {
                        Uri imguri = Config.getImageUri(this, bitmap);

                        if (!TextUtils.isEmpty(String.valueOf(imguri))) {
                            // getName keeps the text after the last '/', so a URI string ending in
                            // ".../media/42" shows "42" in the label.
                            mFile = new File(imguri.toString());
                            String shownName = mFile.getName();

                            mTxtSelectFile.setText(shownName);
                        } else {
                            mTxtSelectFile.setText("No File Selected");
                        }
                    } else {
                        mTxtSelectFile.setText("No File Selected");
                    }
                }
                break;
            case 202:

                if (resultCode == RESULT_OK && data != null) {
                    fileType = "Gallery";
                    isImage = true;
                    try {
                        // An IOException is only logged, and bitmap is then cleared so that no
                        // previous selection is kept.
                        bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    // Reached with a null bitmap after a failed decode, in which case the label is
                    // reset to "No File Selected".
                    if (bitmap != null) {
                        Uri imguri = Config.getImageUri(this, bitmap);

                        if (!TextUtils.isEmpty(String.valueOf(imguri))) {
                            mFile = new File(imguri.toString());
                            String shownName = mFile.getName();
                            mTxtSelectFile.setText(shownName);
                        } else {
                            mTxtSelectFile.setText("No File Selected");
                        }
                    } else {
                        mTxtSelectFile.setText("No File Selected");
                    }
                }
                break;
            case 203:
                if (resultCode == RESULT_OK && data != null) {

                        fileType = "File";
                        // The content URI is resolved to a filesystem path. An empty path resets
                        // the label and asks the user to choose again, leaving the flags
                        // unchanged.
                        String path = FileUtills.getPath(this, data.getData());

                        Uri uri = data.getData();

                        String mimeType = getContentResolver().getType(uri);

                        if (!TextUtils.isEmpty(path)) {
                            // The type is tested by the extension of the lower-cased path.
                            if (FileUtills.hasAcceptedExtension(path)) {
                                // Resolves the same URI again, so mFile points at the same path
                                // tested above.
                                mFile = new File(FileUtills.getPath(this, data.getData()));
                                isFile = true;
                                // Emptied because the name returned by the upload will supply the
                                // DocumentLink for this new file.
                                fileName = "";
                                isCamera = false;
                                isImage = false;
                                String shownName = mFile.getName();
                                    mTxtSelectFile.setText(shownName);

                            }else{
                                // On a rejected type, the label, mFile, fileName and the flags keep
                                // their previous values.
                                Snackbar.make(mToolbar, "Please select file of type pdf,doc,png or jpeg.", Snackbar.LENGTH_SHORT).show();
                            }
                        } else {
                            mTxtSelectFile.setText("No File Selected");
                            Snackbar.make(mToolbar, "Please select file.", Snackbar.LENGTH_SHORT).show();
                        }

                }
                break;
            default:
                break;
        }
    }




    /**
     * Registers the uploaded file. CaseDocumentId is -1 for a new document, and DocumentLink must
     * already hold the server's file name from uploadCommentFileImage, or on an edit without a new
     * file the stored one.
     */
    public void addDocument() {
        // CaseId, DBCon and Userid identify the target case and the user's session data from
        // PrefUtils. FileSize is whatever uploadCommentFileImage last measured.
        JsonObject object = new JsonObject();
        object.addProperty("CaseDocumentId", documentId);
        object.addProperty("CaseId", caseId);
        object.addProperty("DBCon", PrefUtils.getDbCon(this));
        object.addProperty("DocumentLink", fileName);
        object.addProperty("DocumentName", mEdtDocumentName.getText().toString());
        object.addProperty("Userid", PrefUtils.getUserId(this));
        object.addProperty("FileSize", fileSize);

        new ApiUtils().postData(this, Config.getServiceUrl(this, "AddDocument"), object, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject result) {
                // A null result shows the connectivity message. A Status other than "Success" (in
                // any case) shows the server's Message field. Both paths hide the progress dialog,
                // which was left showing by the upload.
                if (result != null) {
                    if (result.get("Status").getAsString().equalsIgnoreCase("Success")) {

                        // After a successful save the app's data is refreshed, and the progress
                        // dialog stays up until this callback reports back.
                        new GetAllData(AddDocumentDetailActivity.this).getAllData(AddDocumentDetailActivity.this, new GetAllData.success() {
                            @Override
                            public void isSuccess(boolean isSuccess, String message, boolean isUserActive, boolean isOrgBlocked, String PlanStatus) {
                                Config.hideProgressBar(AddDocumentDetailActivity.this, mBar);
                                // When the refresh fails, the dialog is hidden and the screen
                                // stays open with no message.
                                if (isSuccess) {
                                    if (!isOrgBlocked) {
                                        if (isUserActive) {

                                            // PlanStatus "3" returns to the caller, "2" opens the
                                            // payment screen, and "1" opens the plan list. Any
                                            // other value only hides the dialog and leaves this
                                            // screen open.
                                            if(PlanStatus.equalsIgnoreCase("3")){
                                                // The refresh's message must also equal "Success",
                                                // ignoring case. Otherwise that message is shown and
                                                // the screen stays open.
                                                if (isSuccess && message.equalsIgnoreCase("Success")) {
                                                    Config.hideProgressBar(AddDocumentDetailActivity.this, mBar);
                                                    Intent resultIntent = new Intent();
                                                    // The caller gets RESULT_OK, with the extra holding
                                                    // the string "True" rather than a boolean.
                                                    resultIntent.putExtra("com.klozer.intent.extra.IsSuccess", "True");
                                                    setResult(RESULT_OK, resultIntent);
                                                    finish();
                                                }else{
                                                    Config.hideProgressBar(AddDocumentDetailActivity.this,mBar);
                                                    Snackbar.make(mEdtDocumentName,message,Snackbar.LENGTH_SHORT).show();
                                                }

                                            }else if(PlanStatus.equalsIgnoreCase("2")){

                                                Config.hideProgressBar(AddDocumentDetailActivity.this,mBar);
                                                Intent i = new Intent(AddDocumentDetailActivity.this, PaymentActivity.class);
                                                // NEW_TASK together with CLEAR_TASK starts the
                                                // payment screen as the root of a fresh task and
                                                // removes the existing activities, so Back cannot
                                                // return here.
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(i);
                                                finish();

                                            }else if(PlanStatus.equalsIgnoreCase("1")){

                                                Config.hideProgressBar(AddDocumentDetailActivity.this,mBar);
                                                Intent i = new Intent(AddDocumentDetailActivity.this, ChossePlanListActivity.class);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(i);
                                                finish();
                                            }
                                        } else {
                                            Config.hideProgressBar(AddDocumentDetailActivity.this, mBar);
                                            // The dialog cannot be cancelled by touching outside
                                            // it or pressing Back, so Ok is the only way out, and
                                            // Ok closes this screen.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(AddDocumentDetailActivity.this);
                                            builder.setMessage(getString(R.string.msg_user_deleted))
                                                    .setCancelable(false)
                                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                            dialog.cancel();
                                                            AddDocumentDetailActivity.this.finish();

                                                        }
                                                    });
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                        }
                                    } else {
                                        Config.hideProgressBar(AddDocumentDetailActivity.this, mBar);
                                        // The same one-button pattern as the inactive-user dialog,
                                        // but with the blocked-organisation message.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(AddDocumentDetailActivity.this);
                                        builder.setMessage(R.string.org_blocked)
                                                .setCancelable(false)
                                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                        AddDocumentDetailActivity.this.finish();

                                                    }
                                                });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                            }
                        });
                    } else {
                        Config.hideProgressBar(AddDocumentDetailActivity.this, mBar);
                        Snackbar.make(mEdtDocumentName, result.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(AddDocumentDetailActivity.this, mBar);
                    Snackbar.make(mEdtDocumentName, R.string.server_connectivity_issue,
                            Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }





    public class UploadToAmazon extends AsyncTask<String, String, String> {
        Context c;
        File file;

        public UploadToAmazon(Context c, File file) {
            this.c = c;
            this.file = file;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected void onPostExecute(final String url) {
            super.onPostExecute(url);
            if (fileName != null && !TextUtils.isEmpty(fileName)) {
            }

        }

        protected void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
        }

        protected String doInBackground(String... paramVarArgs) {
            AmazonS3Client s3Client = new AmazonS3Client(Util.getCredentialProfider(AddDocumentDetailActivity.this));

            PutObjectRequest por = new PutObjectRequest("", Config.getFolderNameTaskActProfile(AddDocumentDetailActivity.this, "Case") + file.getName(), file)
                    .withCannedAcl(CannedAccessControlList.PublicRead);
            por.withGeneralProgressListener(new ProgressListener() {
                public void progressChanged(ProgressEvent progressEvent) {
                    if (progressEvent.getEventCode() == ProgressEvent.COMPLETED_EVENT_CODE) {
                        fileName = file.getName();
                        if (!fileType.equalsIgnoreCase("File") && !TextUtils.isEmpty(file.toString())) {
                            file.delete();
                        }
                    } else if (progressEvent.getEventCode() == ProgressEvent.FAILED_EVENT_CODE) {
                        Config.hideProgressBar(AddDocumentDetailActivity.this, mBar);
                        if (fileType.equalsIgnoreCase("Video")) {
                            Snackbar.make(mToolbar,"Error in uploading video , please try again later.",Snackbar.LENGTH_SHORT).show();
                        } else if (fileType.equalsIgnoreCase("Image")) {
                            Snackbar.make(mToolbar,"Error in uploading image , please try again later.",Snackbar.LENGTH_SHORT).show();
                        }else if (fileType.equalsIgnoreCase("File")) {
                            Snackbar.make(mToolbar,"Error in uploading file , please try again later.",Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            s3Client.putObject(por);
            return fileName;
        }
    }

    /**
     * Uploads the chosen file to the host's Document.php endpoint, then chains to addDocument when
     * the reply carries the success marker. The progress dialog is shown here and later hidden
     * either by this callback or by addDocument's callbacks.
     */
    public void uploadCommentFileImage(final File file)
    {
        // Measured before the upload starts, so the FileSize sent by addDocument describes this
        // exact file.
        fileSize=Config.getFileSizeinKB(file);
        Config.showProgressBar(AddDocumentDetailActivity.this,mBar);
        new ApiUtils().uploadImageFile(this, PrefUtils.getHostUrl(this) + "Document.php", file, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String result) {
                // Success requires both no exception and a reply other than "Failure". A reply
                // without the "Success###" marker only dismisses the dialog, with no message.
                if (e == null && !result.equalsIgnoreCase("Failure")) {
                    if (result.contains("Success###")) {
                        // Removing the marker leaves the server's file name; for example,
                        // "Success###report.pdf" becomes "report.pdf", which is sent as
                        // DocumentLink.
                        fileName = result.replace("Success###", "");
                        addDocument();
                    } else {
                        if(mBar.isShowing())
                        {
                            mBar.dismiss();
                        }
                    }
                }else{
                    if(mBar.isShowing())
                    {
                        mBar.dismiss();
                    }
                    Snackbar.make(mEdtDocumentName, R.string.server_connectivity_issue,
                            Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }



}
