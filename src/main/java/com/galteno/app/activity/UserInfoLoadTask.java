/*
 * Fetches the signed-in user's profile in the background and fills the user center with it.
 * doInBackground takes the access token as its only string and asks the activity's localStore for
 * a result map. onPostExecute reads "Result" and "User" from that map, copies the name, gender,
 * place and IDs into the activity's fields and views, and starts UserIconLoadTask when a network
 * is available. Auth failure codes return the screen to its logged-out form through showLogin.
 */
package com.galteno.app.activity;

import android.os.AsyncTask;
import android.view.View;

import java.util.Map;

import com.galteno.app.R;
import com.galteno.app.model.ResultInfo;
import com.galteno.app.model.UserInfo;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.GasJsonParser;
import com.galteno.app.view.ToastUtil;

final class UserInfoLoadTask extends AsyncTask {
    final UserCenterActivity activity;

    UserInfoLoadTask(UserCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
      String[] args = (String[])params;
        Map jsonParams = GasJsonParser.buildAuthTokenParams(args[0]);
        return activity.localStore.getUserInfo(jsonParams);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map resultMap = (Map)result;
        if (resultMap == null) {
            // A null map returns before the loading bar is touched, so the bar keeps whatever
            // visibility it had.
            return;
        }
        ResultInfo resultInfo = (ResultInfo)resultMap.get("Result");
        if (resultInfo != null && resultInfo.getCode() == 200) {
            UserInfo userInfo = (UserInfo)resultMap.get("User");
            activity.nickname = userInfo.getUserName();
           activity. gender = GasJsonParser.sexToString(userInfo.getSex());
            // The city database is opened lazily, and reopened if a previous handle was closed.
            if (activity.cityDb == null || !activity.cityDb.isOpen()) {
               activity.cityDb = activity.databaseManager.openDatabase("city.db");
            }
            // Example: province name "A" and city name "B" give "A B"; a null name shows as the
            // text "null".
            activity.location = new StringBuilder(String.valueOf(activity.databaseManager
                    .queryProvinceName(activity.cityDb, userInfo.getProvinceId()))).append(" ")
                    .append(activity.databaseManager.queryCityName(activity.cityDb, userInfo.getCityId())).toString();
            activity.birthday = userInfo.getSummary();
            activity.provinceId = userInfo.getProvinceId();
            activity.cityId = userInfo.getCityId();
            activity.nameView.setText(activity.nickname);
            
            // cityView receives the gender text, and signView later receives the place text.
            activity.cityView.setText(activity.gender);
            activity.avatarEditIcon.setVisibility(View.VISIBLE);
            activity.vipIcon.setVisibility(View.VISIBLE);
            // Male and female each pick their matching icon. "保密" hides the icon and replaces the
            // gender text. Any other value leaves the icon shown with its previous background.
            if (activity.gender != null && "男".equals(activity.gender)) {
               activity. vipIcon.setVisibility(View.VISIBLE);
               activity.vipIcon.setBackgroundDrawable(activity.context.getResources()
                       .getDrawable(R.drawable.male_icon));
            } else if (activity.gender != null && "女".equals(activity.gender)) {
               activity. vipIcon.setVisibility(View.VISIBLE);
              activity. vipIcon.setBackgroundDrawable(activity.context.getResources()
                      .getDrawable(R.drawable.woman_icon));
            } else if (activity.gender != null && "保密".equals(activity.gender)) {
             activity.   vipIcon.setVisibility(View.GONE);
                activity.cityView.setText("性别保密");
            }
            activity.signView.setText(activity.location);
            // Without a network the avatar is not requested, and the loading bar is hidden
            // instead.
            if (CommonUtils.isNetworkAvailable()) {
                activity.loadingBar.setVisibility(View.VISIBLE);
                new UserIconLoadTask(activity).execute(new String[]{userInfo.getHeadImage()});
            } else {
                activity.loadingBar.setVisibility(View.GONE);
            }
        } else if (resultInfo != null && (resultInfo.getCode() == 401 || resultInfo.getCode() == 40104
          || resultInfo.getCode() == 40112)) {
            activity.showLogin(false, "", "");
        } else {
            // Any other code, or a missing result, only hides the loading bar.
            activity.loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // When offline, this only warns the user; the fetch still runs.
        if (!CommonUtils.isNetworkAvailable()) {
            ToastUtil.show(activity.context, activity.context.getString(R.string.no_internet_info),
                    R.drawable.toast_info);
        }
    }
}
