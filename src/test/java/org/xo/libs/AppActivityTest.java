package org.xo.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** The test plays the script's part: it starts AppActivity as Android would and calls the static methods. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Creates, starts and resumes the activity, then idles so the ad loads started at creation
     * have answered before the content view is returned.
     */
    private static ViewGroup startApp() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Runs every runnable due on the main Looper, including those posted while it runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logged(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static List<String> script() {
        return logged("Cocos2dxJavascriptJavaBridge");
    }

    @Test
    public void start() {
        // Earlier tests in this sandbox may have left the static flags set.
        NativeADUtils.rewardVideoIsLoaded = NativeADUtils.fullscreenVideoIsLoaded = false;
        ViewGroup content = startApp();

        // UMConfigure is expected to be set up exactly once, with the channel taken from
        // AppActivity.channels.
        assertEquals(List.of("appkey=YOUR_UMENG_APPKEY channel=" + AppActivity.channels), logged("UMConfigure"));
        // Child 0 of the content is the banner's container, and child 1 is the splash container
        // holding the loaded splash view.
        FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, banner.gravity);
        assertEquals(1, ((ViewGroup) content.getChildAt(1)).getChildCount());
        assertTrue(NativeADUtils.rewardVideoIsLoaded);
        assertTrue(NativeADUtils.fullscreenVideoIsLoaded);
    }

    @Test
    public void levelsReachTheGameAgent() {
        startApp();

        AnalyticsUtils.startLevel("1-1");
        AnalyticsUtils.finishLevel("1-1");
        AnalyticsUtils.failLevel("1-2");

        assertEquals(List.of("startLevel 1-1", "finishLevel 1-1", "failLevel 1-2"), logged("UMGameAgent"));
    }

    @Test
    public void splashIsShownAtStartAndEndsAtTimeOverOrSkip() {
        ViewGroup splash = (ViewGroup) startApp().getChildAt(1);
        assertEquals(1, splash.getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, splash.getChildCount());

        splash = (ViewGroup) startApp().getChildAt(1);
        splash.getChildAt(0).performClick();
        assertEquals(0, splash.getChildCount());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeADUtils.initAD(activity, "YOUR_APP_ID", "", "", "", "", "", "");
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void bannerShowsAtTheBottomAndHides() {
        ViewGroup banner = (ViewGroup) startApp().getChildAt(0);

        NativeADUtils.showBannerAD(true);
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        ViewGroup.LayoutParams size = banner.getChildAt(0).getLayoutParams();
        int width = banner.getRootView().getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, size.width);
        // This is the width in pixels times 100/640 with integer division: a 720 px wide display
        // gives 72000 / 640 = 112.5, which truncates to 112.
        assertEquals(width * 100 / 640, size.height);

        NativeADUtils.showBannerAD(false);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());

        // The hide comes before the idle, so the banner's load answers after it: its view is still
        // added, but the container stays GONE.
        NativeADUtils.showBannerAD(true);
        NativeADUtils.showBannerAD(false);
        idle();
        assertEquals(1, banner.getChildCount());
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void eachInterstitialCallShowsANewInterstitial() {
        startApp();

        NativeADUtils.showInterstitialAD();
        NativeADUtils.showNoCooldownInterstitialAD();
        NativeADUtils.showLocalInterstitialAD("YOUR_INTERSTITIAL_ID");
        // The empty id makes this load fail, so four calls should give three dialogs.
        NativeADUtils.showLocalInterstitialAD("");
        idle();

        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rewardVideoRewardsTheScriptAndTheNextOneIsPreloadedOrAFailedLoadRetried() {
        startApp();

        // The first call shows the preloaded video, whose callbacks wait for the idle. The second
        // call comes before the next video has loaded, so noVideoToShow is logged first.
        NativeADUtils.showVideoAD();
        NativeADUtils.showVideoAD();
        idle();
        NativeADUtils.showVideoAD();
        idle();

        assertEquals(List.of("cc.xo.adUtils.noVideoToShow()", "cc.xo.adUtils.showVideoCallBack()",
                "cc.xo.adUtils.showVideoCallBack()"), script());

        ShadowLog.clear();
        // Reset because the reward flag set earlier in this test is static and would otherwise
        // still be true.
        NativeADUtils.rewardVideoIsLoaded = false;
        TTAdNative.offline = true;
        // startApp idles while offline, so its reward video load has already failed before offline
        // is cleared.
        startApp();
        TTAdNative.offline = false;
        // Nothing is loaded, so this call should give noVideoToShow. After the idle the retried
        // load has succeeded, and the second call is rewarded.
        NativeADUtils.showVideoAD();
        idle();
        NativeADUtils.showVideoAD();
        idle();

        assertEquals(List.of("cc.xo.adUtils.noVideoToShow()", "cc.xo.adUtils.showVideoCallBack()"), script());
    }

    @Test
    public void fullscreenVideoShowsOnceAndTellsTheScriptOnClose() {
        startApp();

        NativeADUtils.showFullscreenVideoAD();
        idle();
        // After the first video has closed, this call is expected to add no script call.
        NativeADUtils.showFullscreenVideoAD();
        idle();

        assertEquals(List.of("cc.xo.adUtils.showFullscreenVideoCallBack()"), script());
    }
}
