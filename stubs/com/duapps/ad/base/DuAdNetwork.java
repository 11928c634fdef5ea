/* Stand-in for the DU ad SDK: an ad the config names is ready; a shown ad reaches no server. */
package com.duapps.ad.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DuAdNetwork {

    private static JSONObject config = new JSONObject();

    public static void init(Context context, String json) {
        try {
            config = new JSONObject(json);
        } catch (JSONException e) {
            Log.e("DuAdNetwork", "bad ad config: " + e.getMessage());
        }
    }

    public static boolean isReady(String ad) {
        return config.optBoolean(ad);
    }

    public static boolean show(String ad, Runnable onEnd) {
        return isReady(ad) && new Handler(Looper.getMainLooper()).post(onEnd);
    }
}
