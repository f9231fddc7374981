/*
 * Starts the game's activity and, once the base onCreate has run, sets up analytics and then the
 * ads with the ids passed to initAD.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.xo.libs.AnalyticsUtils;
import org.xo.libs.NativeADUtils;

public class AppActivity extends Cocos2dxActivity {

    /** The channel that analytics reports under; AnalyticsUtils.Init reads it. */
    public static String channels = "YOUR_CHANNEL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.Init(this);
        NativeADUtils.initAD(this, "YOUR_APP_ID", "YOUR_SPLASH_ID", "YOUR_BANNER_ID", "YOUR_INTERSTITIAL_ID",
                "YOUR_FULLSCREEN_VIDEO_ID", "946076451", "");
    }
}
