/*
 * Uploads the edited avatar image in the background and reports the outcome on the UI thread.
 * doInBackground expects three strings: the access token, the auth value and the path of the image
 * file. It turns the exchange into an integer code. onPostExecute shares the activity's
 * pendingSaves countdown with UserInfoUpdateTask, so the waiting dialog closes and feedback
 * appears only once both saves are done. Depending on the code, a success may close the editor, an
 * auth code opens LoginActivity, and other codes show a failure toast.
 */
package com.galteno.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import com.galteno.app.R;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.HttpUtil;
import com.galteno.app.util.LogUtil;
import com.galteno.app.view.WaitingDialog;
import com.galteno.app.view.ToastUtil;

final class HeaderUploadTask extends AsyncTask {

    final UserInfoEditorActivity activity;

    HeaderUploadTask(UserInfoEditorActivity userInfoEditorActivity) {
        activity = userInfoEditorActivity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return uploadHeader((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        // The value is never null here, because uploadHeader always returns a boxed int.
        Integer resultCode = (Integer) obj;
        // pendingSaves counts outstanding save tasks; only the last one to finish dismisses the dialog
        // and acts on its result.
        activity.pendingSaves = -1 + activity.pendingSaves;
        // Example: with two saves in flight, the first callback takes the count from 2 to 1 and
        // does nothing more. The second takes it from 1 to 0 and runs everything below, using only
        // its own result.
        if (activity.pendingSaves == 0) {
            if (WaitingDialog.getInstance(BaseActivity.currentContext) != null) {
                WaitingDialog.getInstance(BaseActivity.currentContext);
                WaitingDialog.dismiss();
            }
            // Code 0 closes the editor only when avatarChanged is set, and it clears the flag
            // first; with the flag unset, a successful upload shows nothing.
            if (resultCode.intValue() == 0) {
                if (activity.avatarChanged && this != null) {
                    activity.avatarChanged = false;
                    activity.finishWithBackAnimation();
                }
            } else if ((resultCode != null && resultCode.intValue() == 401)
                    || resultCode.intValue() == 40104 || resultCode.intValue() == 40112) {
                // Codes 401, 40104 and 40112 send the user to LoginActivity with an action string
                // naming this flow, then apply the right-in, left-out slide.
                activity.cityIntent = new Intent(UserInfoEditorActivity.currentContext,
                        LoginActivity.class);
                activity.cityIntent.setAction("Auth_editCar_return_UserCenter");
                ((Activity) UserInfoEditorActivity.currentContext)
                        .startActivity(activity.cityIntent);
                ((Activity) UserInfoEditorActivity.currentContext).overridePendingTransition(
                        R.anim.right_in, R.anim.left_out);
            } else if (resultCode.intValue() == 1) {
                ToastUtil.show(activity, "上传失败,新图片不存在!", R.drawable.toast_info);
            } else {
                ToastUtil.show(activity, "上传失败!", R.drawable.toast_info);
            }
        }
    }

    private Integer uploadHeader(String... params) {
        Integer result = -1;
        // The current avatar bitmap and a fixed file on external storage are handed to saveAvatar
        // before anything is sent.
        String filePath = Environment.getExternalStorageDirectory() + "/scale_carportal.jpg";
        activity.saveAvatar(activity.avatarBitmap, filePath);
        // The file sent is the one named by the third parameter. When it is missing, no request is
        // made and the activity's avatarBitmap is dropped.
        File file = new File(params[2]);
        if (!file.exists()) {
            activity.avatarBitmap = null;
            result = 1;
        } else {

            // The token and the auth value travel as query parameters of the endpoint that
            // HttpUtil.buildUrl builds.
            String urlStr = HttpUtil.buildUrl("/Users/UpdateUserHeader?access_token="
                    + params[0] + "&auth=" + params[1]);
            try {
                URL url = new URL(urlStr);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                // The body is the raw file bytes; Content-Length is the file size, and
                // Content-Disposition carries the form field name and the file name.
                conn.setRequestProperty("Content-Type", "multipart/form-data;");
                conn.setRequestProperty("Content-Length", String.valueOf(file.length()));
                conn.setRequestProperty("Content-Disposition", new StringBuilder("form-data;").append(
                        "name=\"imgFile\";filename=\"scale_carportal.jpg\"").toString());
                conn.setRequestProperty("HOST", url.getHost());
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                InputStream is = new FileInputStream(file);
                // Copies the file into the request in 1024-byte chunks until read returns -1 at
                // the end of the file.
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }
                is.close();
                os.close();
                // getInputStream completes the exchange. The reply is decoded as UTF-8 and logged,
                // and it must parse as a JSON object, or the JSONException branch sets -1.
                String response = CommonUtils.readStreamAsUtf8(conn.getInputStream());
                LogUtil.logInfo(UserInfoEditorActivity.class, response);
                JSONObject json = new JSONObject(response);
                // The server reports its status either as error_code or as returncode.
                if (response.contains("error_code")) {
                    // optInt reads the top-level key and falls back to 0 when that key is absent
                    // or not a number.
                    result = json.optInt("error_code");
                } else if (response.contains("returncode")) {
                    result = json.optInt("returncode");
                } else {
                    // -2 marks a JSON reply that carries neither key; like any code other than 0,
                    // 1 and the auth codes, it ends in the generic failure toast.
                    result = -2;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                result = -1;
            } catch (IOException e) {
                e.printStackTrace();
                result = -1;
            } catch (JSONException e) {
                e.printStackTrace();
                result = -1;
            }
        }
        return result;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
