/*
 * Shows the signed-in team member's profile, read from the TblTeamMember content provider by the
 * user id in PrefUtils, and lets the user pick a new photo, open related screens and start phone
 * verification. A picked photo goes through onActivityResult, which resizes it and passes the file
 * to uploadProfile. A success reply carries the stored file name, which is saved in photo and
 * triggers updateProfile; that posts the full profile and then writes the new picture name into
 * the local row. The cached fields filled by getUserData must be loaded before updateProfile sends
 * them, and the shared ProgressDialog mBar is shown when an upload or OTP request starts and
 * hidden from the reply callbacks.
 */
package com.jalrilio.ui;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.event.ProgressEvent;
import com.amazonaws.event.ProgressListener;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.JsonObject;
import com.jalrilio.R;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.ui.base.BaseActivity;
import com.jalrilio.utills.ApiUtils;
import com.jalrilio.utills.CircleImageView;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.DownloadImage;
import com.jalrilio.utills.ImagePicker;
import com.jalrilio.utills.NetworkUtils;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.ResizeImage;
import com.jalrilio.utills.Util;
import com.koushikdutta.async.future.FutureCallback;

import java.io.File;

public class ProfileActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the image picker; onActivityResult tells it apart from 101, the code used
     * when ValidatePasscodeActivity is opened.
     */
    private static final int PICK_IMAGE_ID = 234;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.imageProfile)
    CircleImageView mImgProfile;

    @BindView(R.id.imageCamera)
    CircleImageView mImgCamera;

    @BindView(R.id.btnMyGroup)
    Button mBtnMyGroups;

    @BindView(R.id.btnMyTeam)
    Button mBtnMyTeams;

    @BindView(R.id.txtUserName)
    TextView mTxtUserName;

    @BindView(R.id.txtContactNumber)
    TextView mTxtContactNumber;

    @BindView(R.id.btnCompletedTasks)
    Button mBtnCompletedTask;

    @BindView(R.id.btnSetting)
    Button mBtnSetting;

    @BindView(R.id.btnMyPlan)
    Button mBtnPlan;

    @BindView(R.id.btnPreviousPayments)
    Button mBtnPreviousPayments;

    @BindView(R.id.txtPhoneVerified)
    TextView mTxtPhoneVerified;

    /**
     * Cached copies of the stored profile columns, filled by getUserData; updateProfile sends all
     * of them, so photo must hold the server-side file name by the time it runs.
     */
    private String name, phone, address, email, password, photo;

    /**
     * Cursor shared by getUserData and the updateProfile callback; each use closes it in its own
     * finally block.
     */
    private Cursor c=null;
    private ContentResolver cr;
    private ProgressDialog mBar;
    /**
     * Reused by every successful save in updateProfile; only the Pic key is put into it, and each
     * save overwrites that value.
     */
    private ContentValues  values;

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_profile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        if (mToolbar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Created once and shared by every request on this screen, so show and hide calls must
        // pair up across the callbacks.
        mBar = new ProgressDialog(this);
        // User types 3 and 4 see the groups, teams and payment-history buttons; every other type
        // has all three hidden.
        if (PrefUtils.getUserTypeId(this) == 3 || PrefUtils.getUserTypeId(this) == 4) {
            mBtnMyGroups.setVisibility(View.VISIBLE);
            mBtnMyTeams.setVisibility(View.VISIBLE);
            mBtnPreviousPayments.setVisibility(View.VISIBLE);
        } else {
            mBtnMyGroups.setVisibility(View.GONE);
            mBtnMyTeams.setVisibility(View.GONE);
            mBtnPreviousPayments.setVisibility(View.GONE);
        }
        cr = getContentResolver();
        values = new ContentValues();
        mBtnCompletedTask.setOnClickListener(this);
        mImgProfile.setOnClickListener(this);
        mBtnSetting.setOnClickListener(this);
        mBtnPreviousPayments.setOnClickListener(this);
        mImgCamera.setImageDrawable(Config.getIconDrawable(mImgCamera.getContext(), R.drawable.ic_camera_blank_black, R.color.colorPrimary, true));
        mBtnMyGroups.setOnClickListener(this);
        mBtnPlan.setOnClickListener(this);
        mBtnMyTeams.setOnClickListener(this);
        // Only type 10 has the plan button hidden; this check is separate from the 3/4 check
        // above.
        if(PrefUtils.getUserTypeId(this)==10){
            mBtnPlan.setVisibility(View.GONE);
        }else{
            mBtnPlan.setVisibility(View.VISIBLE);
        }
        // Runs after the listeners are set, because getUserData decides per row whether the
        // verification label gets the click listener.
        getUserData();

    }

    /**
     * Reads this user's row by TeamMemberId and fills the labels, the cached fields and the photo
     * view. Only the first matching row is used; with no row, the views keep their layout
     * defaults. Any exception is printed and swallowed, and the cursor is closed in finally.
     */
    private void getUserData() {
        try {
            c = cr.query(TblTeamMember.BASE_CONTENT_URI, TblTeamMember.TeamMember.PROJECTION, "TeamMemberId=?",
                    new String[]{String.valueOf(PrefUtils.getUserId(this))}, null);

            if(c.moveToNext()) {
                mTxtUserName.setText(c.getString(TblTeamMember.TeamMember.Name));
                mTxtContactNumber.setText(c.getString(TblTeamMember.TeamMember.Phone));
                photo=c.getString(TblTeamMember.TeamMember.Pic);

                email=c.getString(TblTeamMember.TeamMember.Email);
                address=c.getString(TblTeamMember.TeamMember.Address);
                password=c.getString(TblTeamMember.TeamMember.Password);
                name=c.getString(TblTeamMember.TeamMember.Name);
                phone=c.getString(TblTeamMember.TeamMember.Phone);

                // An IsVerified value of 1 shows "Verified" and removes the click handler; any
                // other value makes the label tappable so onClick can start sendOTP.
                int phoneValidate = c.getInt(TblTeamMember.TeamMember.IsVerified);
                if(phoneValidate==1){
                    mTxtPhoneVerified.setText("Verified");
                    mTxtPhoneVerified.setTextColor(Config.getResourceColor(this, android.R.color.black));
                    mTxtPhoneVerified.setOnClickListener(null);
                }else{
                    mTxtPhoneVerified.setText("Not Verified");
                    mTxtPhoneVerified.setTextColor(Config.getResourceColor(this, R.color.colorPrimary));
                    mTxtPhoneVerified.setOnClickListener(this);
                }

                // An empty Pic leaves the profile image untouched. Otherwise, if the file is not
                // on disk, it is requested from host + "/Uploads/" + name, for example "a.jpg"
                // becomes "<host>/Uploads/a.jpg". That URL is both handed to DownloadImage and
                // loaded into the view through Glide.
                if (!TextUtils.isEmpty(c.getString(TblTeamMember.TeamMember.Pic))) {
                    if (!Config.isFileExist(c.getString(TblTeamMember.TeamMember.Pic))) {
                        String url = PrefUtils.getHostUrl(this) + "/Uploads/" + c.getString(TblTeamMember.TeamMember.Pic);
                        Bundle myBundle = new Bundle();
                        myBundle.putString("com.klozer.intent.extra.extra_url", url);
                        myBundle.putString("com.klozer.intent.extra.extra_images", c.getString(TblTeamMember.TeamMember.Pic));
                        new DownloadImage(this).DownloadFile(myBundle);
                        Glide.with(mImgProfile.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                // Falls back to the default person icon when Glide delivers no
                                // bitmap.
                                if(resource != null)
                                    mImgProfile.setImageBitmap(resource);
                                else
                                    mImgProfile.setImageResource(R.drawable.ic_person_black_24dp);
                            }
                        });
                    } else {
                        // The local copy lives under external storage in
                        // Jalrilio/JalrilioImages/<Pic>, the same name used for the remote file.
                        File myDir = Environment.getExternalStorageDirectory();
                        Bitmap bitmap = BitmapFactory.decodeFile(new File(myDir.getAbsolutePath() + "/Jalrilio/JalrilioImages/" + c.getString(TblTeamMember.TeamMember.Pic)).getAbsolutePath());
                        mImgProfile.setImageBitmap(bitmap);
                    }
                }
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
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // Every tap on this screen is routed here; the phone label only reaches its case while
            // getUserData has left it unverified.
            case R.id.imageProfile:
                startActivityForResult(ImagePicker.getPickImageIntent(this), PICK_IMAGE_ID);
                break;
            case R.id.btnMyGroup:
                startActivity(new Intent(this, MyGroupActivity.class));
                break;
            case R.id.btnMyTeam:
                startActivity(new Intent(this, MyTeamActivity.class));
                break;
            case R.id.btnCompletedTasks:
                startActivity(new Intent(this, CompletedTaskActivity.class));
                break;
            case R.id.btnPreviousPayments:
                startActivity(new Intent(this, PaymentHistoryActivity.class));
                break;
            case R.id.btnSetting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.btnMyPlan:
                startActivity(new Intent(this, SubscriptionActivity.class));
                break;
            case R.id.txtPhoneVerified:
                // Network is checked before the dialog is shown, so no dialog stays open without a
                // request that would hide it.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    Config.showProgressBar(this, mBar);
                   sendOTP();
                } else {
                    Snackbar.make(mBtnCompletedTask, getString(R.string.no_network_connection), Snackbar.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Handles two results. A picker result with RESULT_OK starts the photo upload chain, and an OK
     * result with code 101 from ValidatePasscodeActivity reloads the user data so the verified
     * label refreshes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if(requestCode == PICK_IMAGE_ID && resultCode == RESULT_OK){
                Bitmap originalBitmap = ImagePicker.getImageFromResult(this, resultCode, data);
                if (originalBitmap != null) {
                    mImgProfile.setImageBitmap(originalBitmap);
                    // The dialog stays up until uploadProfile's callback, or the catch below,
                    // hides it.
                    Config.showProgressBar(this, mBar);
                    // Saves the picked bitmap into the shared image store, then looks up the file
                    // path behind the returned URI.
                    Uri tempUri = getImageUri(this,originalBitmap);

                    convertMediaUriToPath(tempUri);
                    ResizeImage obj = new ResizeImage();
                    // ResizeImage writes a resized copy under the "Profile" name and returns its
                    // path; that file, not the original bitmap, is what gets uploaded.
                    String path = obj.resizeFile(this, "Profile", originalBitmap, true);
                    File file = new File(path);
                    uploadProfile(file);
                } else {
                    // A null bitmap from the picker only resets the view to the empty placeholder;
                    // no upload starts.
                    mImgProfile.setImageResource(R.drawable.person_image_empty);
                }
            }else if (resultCode == RESULT_OK && requestCode == 101) {
                getUserData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Config.hideProgressBar(this, mBar);
            Snackbar.make(mTxtUserName, "Error in uploading image , please try again later.", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * MediaStore.Images.Media.insertImage returns the new content URI as a string, or null if the
     * insert fails; in that case Uri.parse throws and the caller's catch handles it.
     */
    private Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Queries the DATA column of the first row for the URI, which holds the image's file path on
     * disk.
     */
    private String convertMediaUriToPath(Uri uri) {
        String [] proj={MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri,proj,  null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, including ones no case matches, so each selection is
        // treated as consumed here.
        super.onOptionsItemSelected(item);
        Intent  intent=new Intent();
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.change_pwd:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.forgot_pwd:
                Snackbar.make(mBtnCompletedTask, "We are working on this. Coming soon..",
                        Snackbar.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    /**
     * Posts the whole cached profile plus DBCon and TeamMemberId to the AddTeam service. On a
     * Success status it stores the new photo name in the local row's Pic column, but only if a row
     * for this user with Active=1 exists. Any other status shows the server's Message, and a null
     * reply shows the connectivity error.
     */
    public void updateProfile() {
        ApiUtils apiCalling = new ApiUtils();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Address", address);
        jsonObject.addProperty("DBCon", PrefUtils.getDbCon(this));
        jsonObject.addProperty("Email", email);
        jsonObject.addProperty("Name", name);
        jsonObject.addProperty("Password", password);
        jsonObject.addProperty("Phone",phone);
        jsonObject.addProperty("Photo", photo);
        jsonObject.addProperty("TeamMemberId", PrefUtils.getUserId(this));
        jsonObject.addProperty("UserName","");
        apiCalling.postData(this, Config.getServiceUrl(this, "AddTeam"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject jo) {
                if (jo != null) {
                    // Status is compared case-insensitively, so "SUCCESS" and "success" both count
                    // as success.
                    if (jo.get("Status").getAsString().equalsIgnoreCase("Success")) {
                        Config.hideProgressBar(ProfileActivity.this, mBar);
                        values.put("Pic", photo);
                        try {
                            c = cr.query(TblTeamMember.BASE_CONTENT_URI, TblTeamMember.TeamMember.PROJECTION, "TeamMemberId=? AND Active=?",
                                    new String[]{String.valueOf(PrefUtils.getUserId(ProfileActivity.this)),"1"}, null);

                            // The query only confirms the active row exists; the update uses the
                            // same selection and changes only Pic.
                            if (c.moveToNext()) {
                                cr.update(TblTeamMember.BASE_CONTENT_URI, values, "TeamMemberId=? AND Active=?", new String[]{String.valueOf(PrefUtils.getUserId(ProfileActivity.this)),"1"});
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            if (c != null) {
                                c.close();
                            }
                        }
                        Snackbar.make(mTxtUserName, "Profile pic updated successfully.", Snackbar.LENGTH_SHORT).show();
                    } else {
                        Config.hideProgressBar(ProfileActivity.this, mBar);
                        Snackbar.make(mTxtUserName, jo.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }

                } else {
                    Config.hideProgressBar(ProfileActivity.this, mBar);
                    Snackbar.make(mTxtUserName, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Uploads the resized file to host + "ImageUpload.php" and receives a text reply. A reply such
     * as "Success###p.jpg" is reduced to "p.jpg", stored in photo and passed to updateProfile. A
     * "Failure" reply or an exception shows the connectivity message, and any other reply only
     * hides the dialog.
     */
    public void uploadProfile(final File path) {
        ApiUtils apiCalling = new ApiUtils();
        apiCalling.uploadProfilePic(this, PrefUtils.getHostUrl(this) + "ImageUpload.php", path, new FutureCallback<String>() {
            @Override
            public void onCompleted(Exception e, String jo) {
                if (e == null && !jo.equalsIgnoreCase("Failure")) {
                    if (jo.contains("Success###")) {
                        jo = jo.replace("Success###", "");
                        photo = jo;
                        updateProfile();
                    }else{
                        Config.hideProgressBar(ProfileActivity.this, mBar);
                    }
                } else {
                    Config.hideProgressBar(ProfileActivity.this, mBar);
                    Snackbar.make(mTxtUserName, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Uploads the file to S3 with public-read access under the profile folder. When the transfer
     * completes, the progress listener sets photo to the file's name and deletes the local file.
     * onPostExecute then calls updateProfile, but only if photo is non-empty.
     */
    public class UploadToAmazon extends AsyncTask<String, String, String> {
        Context c;
        File file;

        public UploadToAmazon(Context c, File f) {
            this.c = c;
            this.file = f;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the shared dialog is up for the
            // whole transfer.
            Config.showProgressBar(ProfileActivity.this, mBar);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Skips the profile update when no name was recorded, for example after a failed
            // transfer that left photo empty.
            if(photo!=null&&!TextUtils.isEmpty(photo)){
                updateProfile();
            }
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                AmazonS3Client s3 = new AmazonS3Client(Util.getCredentialProfider(ProfileActivity.this));
                s3.putObject(new PutObjectRequest("", Config.getFolderNameTaskActProfile(ProfileActivity.this, "Profile") + file.getName(), file)
                        .withCannedAcl(CannedAccessControlList.PublicRead)
                        .withGeneralProgressListener(new ProgressListener() {
                            @Override
                            public void progressChanged(ProgressEvent event) {
                                // Only the completed and failed event codes are acted on; every
                                // other progress event is ignored.
                                if (event.getEventCode() == ProgressEvent.COMPLETED_EVENT_CODE) {
                                    photo = file.getName();
                                    if(!TextUtils.isEmpty(file.toString())){
                                        file.delete();
                                    }
                                } else if (event.getEventCode() == ProgressEvent.FAILED_EVENT_CODE) {
                                    Config.hideProgressBar(ProfileActivity.this, mBar);
                                    Snackbar.make(mToolbar, "Error in uploading image , please try again later.", Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }));
            } catch (Exception ex) {
                Config.hideProgressBar(ProfileActivity.this, mBar);
                ex.printStackTrace();
            }
            // Returns whatever photo holds at this point, which may still be the value from before
            // this upload.
            return photo;
        }
    }

    /**
     * Asks the SendOtp service to send a code, with IsAdmin true only for user types 3 and 4. On
     * Success the server's message is shown, and once the snackbar is dismissed
     * ValidatePasscodeActivity opens with request code 101. That activity's OK result makes
     * onActivityResult reload the profile.
     */
    public void sendOTP() {
        ApiUtils apiCalling = new ApiUtils();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserId", PrefUtils.getUserId(this));
        jsonObject.addProperty("DBCon",PrefUtils.getDbCon(this));
        jsonObject.addProperty("IsAdmin",(PrefUtils.getUserTypeId(this)==3||PrefUtils.getUserTypeId(this)==4)?true:false);
        apiCalling.postData(this, Config.getServiceUrl(this, "SendOtp"), jsonObject, new FutureCallback<JsonObject>() {
            @Override
            public void onCompleted(Exception e, JsonObject response) {
                if (response != null) {
                    if(response.get("Status").getAsString().equalsIgnoreCase("Success")){
                        Config.hideProgressBar(ProfileActivity.this, mBar);
                        // The next screen opens from onDismissed rather than right away, so the
                        // user sees the message first; the same message is passed along as an
                        // extra.
                        Snackbar.make(mTxtUserName, response.get("Message").getAsString(), Snackbar.LENGTH_SHORT).addCallback(new Snackbar.Callback(){
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                                Intent i=new Intent(ProfileActivity.this,ValidatePasscodeActivity.class);
                                i.putExtra("Message",response.get("Message").getAsString());
                                startActivityForResult(i,101);
                            }
                        }).show();
                    }
                    else{
                        Config.hideProgressBar(ProfileActivity.this, mBar);
                        Snackbar.make(mTxtUserName, response.get("Message").getAsString(), Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    Config.hideProgressBar(ProfileActivity.this, mBar);
                    Snackbar.make(mTxtUserName, R.string.server_connectivity_issue, Snackbar.LENGTH_SHORT).show();
                }
            }
        });

    }
}
