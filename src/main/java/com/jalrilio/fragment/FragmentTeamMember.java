/*
 * Shows a team member form with username, name, email, phone and address fields plus save, cancel
 * and upload controls. It is built on the framework Fragment rather than the support one.
 * onCreateView inflates and binds the layout, wires the save and cancel clicks, and sets a tinted
 * icon on the upload label. setupEditTextEnabled switches the form between read-only and editable.
 * getAllData runs the same account sync as the team list and closes the host activity when the
 * user has been deleted or the organisation is blocked.
 */
package com.jalrilio.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.GetAllData;

public class FragmentTeamMember extends Fragment implements View.OnClickListener {

    public static String FRAG_TAG = "Fragment_Team_Member";

    @BindView(R.id.edtUserName)
    EditText mEdtUserName;
    @BindView(R.id.edtName)
    EditText mEdtName;
    @BindView(R.id.edtEmail)
    EditText mEdtEmail;
    @BindView(R.id.edtPhone)
    EditText mEdtPhone;
    @BindView(R.id.edtAddress)
    EditText mEdtAddress;
    @BindView(R.id.txtSave)
    TextView mTxtSave;
    @BindView(R.id.txtCancel)
    TextView mTxtCancel;
    @BindView(R.id.txtUpload)
    TextView mTxtUpload;
    @BindView(R.id.layout_save)
    RelativeLayout mLayoutSave;
    private boolean isMenuClick =false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_team_member, container, false);
        // Binding must happen before the click listeners and icon are set on the bound views.
        ButterKnife.bind(this, view);

        mTxtSave.setOnClickListener(this);
        mTxtCancel.setOnClickListener(this);

        // The tinted icon becomes the upload label's left compound drawable, sized to its
        // intrinsic bounds; the other three sides are left empty.
        mTxtUpload.setCompoundDrawablesWithIntrinsicBounds(Config.getIconDrawable(getActivity(),
                R.drawable.ic_upload_blank_black, R.color.white, true), null, null, null);


        return view;
    }

    /**
     * The callback only acts while the fragment is added. Both alert dialogs are non-cancelable,
     * so Ok is the only way out and it finishes the host activity.
     */
    public void getAllData() {
        new GetAllData(getActivity()).getAllData(getActivity(), new GetAllData.success() {
            @Override
            public void isSuccess(boolean result, String type, boolean isUserExist, boolean orgBlocked, String message) {
                if (result && isAdded()) {
                    if(!orgBlocked) {
                        if (isUserExist) {

                            if (type.equalsIgnoreCase("Update")) {
                            }
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getString(R.string.msg_user_deleted))
                                    .setCancelable(false)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                            getActivity().finish();
                                        }
                                    });


                            AlertDialog alert = builder.create();

                            alert.show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(R.string.org_blocked)
                                .setCancelable(false)
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();

                                        getActivity().finish();
                                    }
                                });


                        AlertDialog alert = builder.create();

                        alert.show();
                    }
                }
            }
        });
    }

    /**
     * Passing false hides the save bar and disables all five fields; passing true shows the bar
     * and enables them again.
     */
    private void setupEditTextEnabled(Context context, boolean isEnable) {

        if (isEnable == false) {
            mLayoutSave.setVisibility(View.GONE);


            mEdtAddress.setEnabled(false);
            mEdtUserName.setEnabled(false);
            mEdtName.setEnabled(false);
            mEdtEmail.setEnabled(false);
            mEdtPhone.setEnabled(false);
        } else {
            mLayoutSave.setVisibility(View.VISIBLE);


            mEdtUserName.setEnabled(true);
            mEdtName.setEnabled(true);
            mEdtEmail.setEnabled(true);
            mEdtPhone.setEnabled(true);
            mEdtAddress.setEnabled(true);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtSave:
                break;

            case R.id.txtCancel:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The edit menu is inflated into the menu passed in, after the superclass has added its
        // own items.
        super.onCreateOptionsMenu(menu, inflater);

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.fragment_menu_edit, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so each selection is reported as handled and goes no
        // further.
        super.onOptionsItemSelected(item);
        item.getItemId();

        return true;
    }

}
