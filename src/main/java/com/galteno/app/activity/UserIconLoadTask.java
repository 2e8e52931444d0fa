/*
 * Loads the user's avatar from a URL in the background and shows it rounded in the user center,
 * falling back to the default person image. UserInfoLoadTask starts it with the head image URL.
 * The PNG bytes of whatever image is shown are stored in the activity's image cache under "head".
 * The static avatarCached flag records whether a downloaded image was used.
 */
package com.galteno.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.galteno.app.R;
import com.galteno.app.util.CommonUtils;
import com.galteno.app.util.LogUtil;

final class UserIconLoadTask extends AsyncTask {

    final UserCenterActivity activity;

    UserIconLoadTask(UserCenterActivity userCenterActivity) {
        activity = userCenterActivity;
    }

    /**
     * Stays null unless a download decodes, and loadIcon returns it as it is.
     */
    private Bitmap bitmap;
    HttpURLConnection connection;
    URL url;
  
    
    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final Object doInBackground(Object... params) {
        return loadIcon((String[])params);
    }
    
    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(Object result) {
        Bitmap icon = (Bitmap)result;
        activity.loadingBar.setVisibility(View.GONE);
        // decodeByteArray yields null for data it cannot decode, which lands here just like having
        // no network or a failed request.
        if (icon != null) {
            icon = CommonUtils.toRoundCorner(icon);
            UserCenterActivity.avatarCached = true;
        } else {
            icon = CommonUtils.toRoundCorner(BitmapFactory.decodeResource(activity.getResources(),
                    R.drawable.default_person));
            UserCenterActivity.avatarCached = false;
        }
        activity.avatarView.setImageBitmap(icon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 does not change the stored bytes.
        icon.compress(Bitmap.CompressFormat.PNG, 0, baos);
        activity.imageCache.put("head", baos.toByteArray());
        super.onPostExecute(icon);
    }


    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        
    }

    private Bitmap loadIcon(String... params) {
        if (CommonUtils.isNetworkAvailable()) {
            LogUtil.logInfo(UserCenterActivity.class, "GetUserIconTask is running!");
            try {
                url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.addRequestProperty("Referer","http://.carportal.example");
                connection.setRequestMethod("GET");
                // Connecting and reading each time out after 60000 ms, that is, one minute.
                connection.setConnectTimeout(60000);
                connection.setReadTimeout(60000);
                InputStream is = connection.getInputStream();
                byte[] data = UserCenterActivity.readStream(is);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The connection is disconnected on success and failure alike.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return bitmap;
    }  
}
