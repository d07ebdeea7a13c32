/*
 * Shows one team member's profile, identified by extras in the starting intent. onCreate finds the
 * views by id and loads the member's picture from the host's Uploads path when a picture name is
 * given. getUserDataData then reads the member's row through the content resolver and fills the
 * name, department, designation, mobile and email lines. That read also sets contactNo and the
 * isMobile and isEmail flags, which onClick checks before it launches the dialer or an email
 * chooser. Without extras, no data is loaded and the layout is shown as inflated.
 */
package com.jalrilio.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrilio.R;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.utills.PrefUtils;

public class UserProfileActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private EditText mEdtSearch;
    private ImageView imgMenu;

    private TextView mTxtName, mTxtDepartment, mTxtDesignation, mTxtDepartmentNew, mTxtDesignationNew, mTxtMobile, mTxtMobileNew, mTxtEmail,
            mTxtEmailNew, mTxtTitle;

    private ImageView mImgCall;
    private ImageView mImgEmail;
    private ImageView mImgUserPic;
    private RelativeLayout mLayoutBack;

    private ContentResolver cr;
    private String userId;
    String userPic;

    String contactNo;
    String email;

    /**
     * Set by getUserDataData. onClick opens the dialer only when isMobile is true and the email
     * chooser only when isEmail is true, so with no loaded row neither icon does anything.
     */
    private boolean isMobile;
    private boolean isEmail;

    private Bundle args;

    private View viewDeptt;
    private View viewDesignation;
    private View viewMobile;
    private View viewEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_user_profile);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTxtName = (TextView) findViewById(R.id.txtUserName);

        mTxtDepartment = (TextView) findViewById(R.id.txtDepartment);
        mTxtDepartmentNew = (TextView) findViewById(R.id.txtDepartmentNew);

        mTxtDesignation = (TextView) findViewById(R.id.txtDesignation);
        mTxtDesignationNew = (TextView) findViewById(R.id.txtDesignationNew);

        mTxtMobile = (TextView) findViewById(R.id.txtMobile);
        mTxtMobileNew = (TextView) findViewById(R.id.txtMobileNew);

        mTxtEmail = (TextView) findViewById(R.id.txtEmail);
        mTxtEmailNew = (TextView) findViewById(R.id.txtEmailNew);

        mImgCall = (ImageView) findViewById(R.id.imgCall);
        mImgEmail = (ImageView) findViewById(R.id.imgEmail);

        mImgUserPic = (ImageView) findViewById(R.id.imgProfile);

        mImgCall.setOnClickListener(this);
        mImgEmail.setOnClickListener(this);

        viewDeptt = findViewById(R.id.viewDeptt);
        viewDesignation = findViewById(R.id.viewDesig);
        viewMobile = findViewById(R.id.viewMobile);
        viewEmail = findViewById(R.id.viewEmail);

        // getExtras returns null when the intent carries no extras, and that case skips all
        // loading below.
        args = getIntent().getExtras();

        if (args != null) {
            // Either key may be absent, which leaves the field null.
            userId = args.getString("com.klozer.intent.extra.USER_ID");
            userPic = args.getString("com.klozer.intent.extra.USER_PIC");

            if (!TextUtils.isEmpty(userPic)) {
                Bundle bundle = new Bundle();

                String hostUrl = PrefUtils.getHostUrl(UserProfileActivity.this);

                // For a host value H and picture name p.jpg, the loaded address is
                // H/Uploads/p.jpg; an empty or missing name skips loading, so the layout's own
                // image stays.
                String absolutePath = hostUrl + "/Uploads/" + userPic;

                Glide.with(UserProfileActivity.this).load(absolutePath).into(mImgUserPic);
            }

            // Runs only when extras are present and after userId is read, since the query filters
            // on it.
            getUserDataData();
        }
    }

    private void getUserDataData() {
        cr = getContentResolver();

        Cursor cursor = null;
        try {
            // Only the first row with this member id is read. If no row matches, the views stay
            // as laid out. The member's details are in the team table; the user table holds only
            // the account signed in, without its number.
            cursor = cr.query(TblTeamMember.BASE_CONTENT_URI,
                    TblTeamMember.TeamMember.PROJECTION, "TeamMemberId=?", new String[]{userId}, null);
            if (cursor.moveToNext()) {
                // Columns are read by position in TblTeamMember.TeamMember.PROJECTION: index 4 is
                // shown as the name and index 5 as the mobile number. Reordering the projection
                // changes what appears.
                mTxtName.setText(cursor.getString(TblTeamMember.TeamMember.Name));

                // Department and designation are not read from the row; both lines are shown with
                // a dash.
                mTxtDepartment.setVisibility(View.VISIBLE);
                mTxtDepartment.setText("-");
                mTxtDepartmentNew.setVisibility(View.VISIBLE);
                viewDeptt.setVisibility(View.VISIBLE);

                mTxtDesignation.setVisibility(View.VISIBLE);
                mTxtDesignation.setText("-");
                mTxtDesignationNew.setVisibility(View.VISIBLE);
                viewDesignation.setVisibility(View.VISIBLE);

                // An empty or null phone shows a dash and clears isMobile, so the call icon stays
                // visible but does nothing when tapped.
                if (!TextUtils.isEmpty(cursor.getString(TblTeamMember.TeamMember.Phone))) {
                    mTxtMobile.setText(cursor.getString(TblTeamMember.TeamMember.Phone));
                    mTxtMobile.setVisibility(View.VISIBLE);
                    mTxtMobileNew.setVisibility(View.VISIBLE);
                    mImgCall.setVisibility(View.VISIBLE);
                    viewMobile.setVisibility(View.VISIBLE);
                    isMobile =  true;
                } else {
                    mTxtMobile.setVisibility(View.VISIBLE);
                    mTxtMobileNew.setVisibility(View.VISIBLE);
                    mTxtMobile.setText("-");
                    mImgCall.setVisibility(View.VISIBLE);
                    viewMobile.setVisibility(View.VISIBLE);
                    isMobile = false;
                }

                mTxtEmail.setVisibility(View.VISIBLE);
                mTxtEmailNew.setVisibility(View.VISIBLE);
                mImgEmail.setVisibility(View.VISIBLE);
                mTxtEmail.setText("-");
                viewEmail.setVisibility(View.VISIBLE);
                // The email line always shows a dash here, and isEmail stays false.
                isEmail = false;

                // Stored even when empty; onClick reads it only when isMobile is true.
                contactNo = cursor.getString(TblTeamMember.TeamMember.Phone);
            }
        } catch (Exception error) {
            // Any failure in the query or the column reads is printed and swallowed, and the views
            // keep whatever was already set.
            error.printStackTrace();
        } finally {
            // Closing in finally releases the cursor on every path: a match, no match or an
            // exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgCall:
                if (isMobile) {
                    String uri = "tel:" + contactNo;
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse(uri));
                    startActivity(intent);
                }
                break;
            case R.id.imgEmail:
                if (isEmail) {
                    // Sends a plain-text message addressed to the email field with a fixed
                    // subject; createChooser lets the user pick which app sends it.
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setType("text/plain");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{email});
                    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "ThreadIt");
                    startActivity(Intent.createChooser(emailIntent, "Send Email"));
                }
                break;
            case R.id.layoutBack:
                finish();
                break;
        }
    }
}
