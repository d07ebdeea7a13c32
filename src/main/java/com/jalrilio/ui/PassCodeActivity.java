/*
 * Gate screen that asks for a pass code and opens the main screen once any text has been entered.
 * onCreate sets up the toolbar when there is one, binds the views through ButterKnife and
 * registers the activity as the submit button's listener. onClick then handles the submit.
 */
package com.jalrilio.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.ui.base.BaseActivity;

public class PassCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.edtPassCode)
    EditText mEdtPassCode;
    @BindView(R.id.btnSubmit)
    Button mBtnSubmit;
    private boolean isPermissionGrant;
    private ProgressDialog mBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isToolbarAvailable()) setSupportActionBar(getToolbar());


        ButterKnife.bind(this);
        mBtnSubmit.setOnClickListener(this);


    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSubmit) {
            // Only emptiness is checked, so any non-empty text passes, even a single space; the
            // value is not compared against anything.
            if (!TextUtils.isEmpty(mEdtPassCode.getText().toString())) {
                Intent i=new Intent(PassCodeActivity.this,MainActivity.class);
                startActivity(i);
                // finish removes this screen, so Back from the main screen does not return to the
                // pass-code prompt.
                finish();
            } else {
                Snackbar.make(mEdtPassCode,"Please enter the passcode.",Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected int getResourceLayout() {
        return R.layout.activity_pass_code;
    }
}
