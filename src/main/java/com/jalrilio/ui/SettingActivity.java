/*
 * Settings screen with a single action: the change-password button opens ChangePasswordActivity.
 */
package com.jalrilio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.ui.base.BaseActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.btnChangePassword) Button mBtnChangePassword;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    mBtnChangePassword.setOnClickListener(this);
  }

  @Override protected int getResourceLayout() {
    return R.layout.activity_setting;
  }

  @Override public void onClick(View v) {
    // The activity listens to its own button, so the id check selects which click to handle.
    if (v.getId() == R.id.btnChangePassword) {
      startActivity(new Intent(this, ChangePasswordActivity.class));
    }
  }
}
