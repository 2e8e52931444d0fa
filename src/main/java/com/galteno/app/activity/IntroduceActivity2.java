/*
 * Guide screen that asks the user to pick a fuel grade from a radio group. Picking one stores the
 * current app version code, the chosen grade text and its numeric code in the keyGasStation
 * preferences. It then opens WorkSpaceActivity with action launch_home and closes itself.
 */
package com.galteno.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galteno.app.R;
import com.galteno.app.util.AppConstants;
import com.galteno.app.util.FuelGradeMapper;
import com.galteno.app.util.LogUtil;
import com.galteno.app.util.NavigationUtil;
import com.umeng.a.a_2;

/**
 * 引导页面
 */
public class IntroduceActivity2 extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private Intent intent;
    private RadioGroup radioGroup;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce2);
        currentContext = this;
        prefs = getSharedPreferences(AppConstants.keyGasStation, Context.MODE_PRIVATE);
        radioGroup = (RadioGroup) findViewById(R.id.introduce_spinner_oil_rtb);
        radioGroup.setOnCheckedChangeListener(this);
        a_2.a();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.app_exit);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The saved VersionCode is the value LaunchActivity compares against on the next start to
        // decide whether to skip the guide pages.
        prefs.edit()
             .putInt(
              "VersionCode", NavigationUtil.getVersionCode(this)).commit();
        LogUtil.logInfo(LaunchActivity.class, "******* Introduce verCode:"
                                          + NavigationUtil.getVersionCode(this));

        intent = new Intent(currentContext, WorkSpaceActivity.class);
        intent.setAction("launch_home");
        RadioButton rb = (RadioButton) findViewById(checkedId);
        String fullOil = null;
        if (rb != null) {
            String oil = rb.getText().toString();
            // The grade is the text before the first #, so text 92# gives grade 92 and fullOil
            // 92#. Text such as #x gives an empty grade, stored as -1#. If the checked view is not
            // found, fullOil stays null and null is stored.
            String[] parts = oil.split("#");
            String grade = parts[0];
            if (grade.length() == 0) {
                grade = "-1";
            }
            fullOil = grade + "#";
        }
        prefs.edit().putString(AppConstants.keyGasNum, fullOil).commit();
        // The numeric grade code is derived from the same fullOil string by FuelGradeMapper, so
        // both stored values describe one selection.
        prefs.edit().putInt(AppConstants.keyGasTypeId, FuelGradeMapper.getFuelGradeCode(fullOil)).commit();
        this.startActivity(intent);
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

    }

    @Override
    protected void onResume() {
        super.onResume();
        currentContext = this;
        a_2.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        a_2.a(currentContext);
    }
}
