/* Stand-in for the keep-alive SDK: true only in the keep-alive process "<package>:ka". */
package com.android.apps.pros;

import android.app.Application;
import android.content.Context;

public class LocalManagers {

    public static boolean isKAProcess(Context context) {
        return (context.getPackageName() + ":ka").equals(Application.getProcessName());
    }
}
