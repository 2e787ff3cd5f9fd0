// Stand-in for the statistics SDK, which can't be had: it logs the events it is given.
package com.pdibq.stat.sdk.api;

import android.content.Context;
import android.util.Log;

public class StatUtils {

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("StatUtils", "onEvent " + eventId + " " + label);
    }
}
