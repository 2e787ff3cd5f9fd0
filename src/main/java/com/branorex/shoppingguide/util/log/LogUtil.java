/*
 * Writes a message to Android's debug log under the fixed tag LogUtil.
 */
package com.branorex.shoppingguide.util.log;

import android.util.Log;

public class LogUtil {

    public static void log(String msg) {
        Log.d("LogUtil", msg);
    }
}
