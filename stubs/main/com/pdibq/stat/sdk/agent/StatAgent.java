// Stand-in for the statistics SDK, which can't be had: it logs the pages it is given.
package com.pdibq.stat.sdk.agent;

import android.util.Log;

public class StatAgent {

    public static void onPageStart(String page) {
        Log.i("StatAgent", "onPageStart " + page);
    }

    public static void onPageEnd() {
        Log.i("StatAgent", "onPageEnd");
    }
}
