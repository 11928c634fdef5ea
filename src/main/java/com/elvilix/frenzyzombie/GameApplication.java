/*
 * Sets up analytics and ad libraries once, when the app process starts, in a fixed order inside
 * onCreate. The ad network gets a configuration string from getConfigJSON, which reads a bundled
 * asset, and closeQuietly releases that stream without throwing.
 */
package com.elvilix.frenzyzombie;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.android.apps.pros.LocalManagers;
import com.appsflyer.AppsFlyerLib;
import com.dianxinos.DXStatService.stat.TokenManager;
import com.duapps.ad.base.DuAdNetwork;
import com.facebook.appevents.AppEventsLogger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate ();
        AppsFlyerLib.getInstance().startTracking(this, "YOUR_APPSFLYER_DEV_KEY");
        // The customer id comes from TokenManager at startup and is set on the same tracker
        // singleton that was just started.
        AppsFlyerLib.getInstance().setCustomerUserId(TokenManager.getToken(this));


        //facebook
        try {
            AppEventsLogger.activateApp(this);
        } catch (Exception e) {
            // A failure here is only logged, so startup goes on to the remaining libraries.
            Log.e ("FACEBOOK", e.getMessage());
        }

        MobclickAgent.setScenarioType(getApplicationContext(), MobclickAgent.EScenarioType.E_UM_GAME);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        // Ad setup is skipped whenever LocalManagers.isKAProcess reports true for this context.
        if(!LocalManagers.isKAProcess(this)){
            DuAdNetwork.init(this, getConfigJSON(getApplicationContext(), "json.txt"));
        }

    }

    private String getConfigJSON(Context context, String fileName) {
        // input stream
        BufferedInputStream in = null;

        // output stream
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            in = new BufferedInputStream(context.getAssets().open(fileName));
            int count;
            final byte buffer[] = new byte[4096];
            // read returns -1 at end of stream, so the loop stops on any count of zero or less.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            Log.e("", "IOException :" + e.getMessage());
        } finally {
            closeQuietly(in);
        }

        // Bytes are decoded with the platform default charset. After an IOException this holds
        // only what was read before it, possibly nothing.
        return out.toString();
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // An exception from close is dropped, so the finally block never replaces the
                // returned result with an exception.
                closeable.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }

}
