/*
 * Sets up the analytics SDK and its game agent from a context and the activity's channel value. It
 * then forwards level start, finish and failure events to the game agent by level name.
 */
package org.xo.libs;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import org.cocos2dx.javascript.AppActivity;

public class AnalyticsUtils {

    static Context act;

    /**
     * Runs both SDK setup calls, so the level methods report through an agent that this method has
     * initialised.
     */
    public static void Init(final Context g_act) {
        act=g_act;
        UMConfigure.init(g_act, "YOUR_UMENG_APPKEY", AppActivity.channels, UMConfigure.DEVICE_TYPE_PHONE, "");
        UMGameAgent.init(g_act);
    }

    public static void startLevel(final String levelName){
        UMGameAgent.startLevel(levelName);
    }

    public static void finishLevel(final String levelName){
        UMGameAgent.finishLevel(levelName);
    }

    public static void failLevel(final String levelName){
        UMGameAgent.failLevel(levelName);
    }
}
