/* Stand-in for QuickGame's SDK, which can't be had here (see README): not the real library. */
package com.quickgame.android.sdk.utils.log;

import android.util.Log;

public class QGLog {
    public static void setDebugMod(boolean debug) {
        Log.d("QGLog", "setDebugMod " + debug);
    }
}
