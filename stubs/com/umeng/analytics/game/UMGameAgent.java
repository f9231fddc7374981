// Stand-in for Umeng's game analytics agent: the service is not reached, each level event is logged
// with its level name. Events before init are dropped.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {

    private static Context context;

    public static void init(Context context) {
        UMGameAgent.context = context;
    }

    public static void startLevel(String level) {
        report("startLevel", level);
    }

    public static void finishLevel(String level) {
        report("finishLevel", level);
    }

    public static void failLevel(String level) {
        report("failLevel", level);
    }

    private static void report(String event, String level) {
        if (context != null) {
            Log.i("UMGameAgent", event + " " + level);
        }
    }
}
