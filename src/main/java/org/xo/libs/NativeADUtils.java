/*
 * Drives ads from the bytedance ad SDK for a Cocos2d-x game. initAD stores the activity and slot
 * ids, measures the screen width in dp and adds a bottom-centred banner container. It then starts
 * the splash, reward video and full-screen video loads. The public show methods run on the UI
 * thread and read shared static state: the activity, the last loaded ad objects, their loaded
 * flags and the banner flag. Results go back to script as JavaScript strings evaluated on the GL
 * thread through callNativeFunction. initAD has to run first, because every load and show reads
 * activity, and the banner code also reads bannerViewContainer.
 */
package org.xo.libs;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeADUtils {

    /**
     * Set by initAD and read by every loader, listener and show method, so any call made before
     * initAD has no activity to work with.
     */
    private static Activity activity;

    //csjADlistener
    private static TTNativeExpressAd mttInteractionAd;
    /**
     * Holds the last loaded reward ad until showVideoAD shows it and then clears it, so the same
     * ad object is never shown twice.
     */
    private static TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set when a full-screen ad loads and cleared once shown; with no reload anywhere, it is
     * filled at most once per initAD.
     */
    private static TTFullScreenVideoAd mttFullVideoAd;

    private static FrameLayout bannerViewContainer;
    /**
     * Last value given to showBannerAD; a banner that finishes rendering later reads it to choose
     * its visibility.
     */
    static boolean showBannerFlag = false;

    private static String PACKAGE_ID = "PACKAGE_ID";
    private static String GDTvideoId = "";
    // 开屏广告加载超时时间(ms)

    private static final int AD_TIME_OUT = 5000;

    /**
     * True only between onRewardVideoCached and the next show; showVideoAD treats false as not
     * ready even when mttRewardVideoAd is set.
     */
    static boolean rewardVideoIsLoaded = false;
    /**
     * Cleared at the start of each reward load and set by its onError; showVideoAD starts a new
     * load only while this is true, so a request still in flight is not doubled.
     */
    static boolean rewardVideoLoadFailed = false;
    static boolean fullscreenVideoIsLoaded = false;

    /******************************需要填写*********************************/
    private static String appId = "YOUR_APP_ID";
    private static String splashVideoId = "";
    private static String bannerId = "";
    private static String interstitialId = "";
    private static String videoId = "946076451";
    private static String fullscreenVideoId = "";
    /**
     * Screen width in dp, filled in by initAD; the banner and interstitial express view sizes
     * scale from it.
     */
    private static int screenWidth;

    public static void initAD(Activity activity, String appId, String splashId, String bannerId, String interstitialId, String fullVideoId, String rewardVideoId, String gdtId) {

        // Stored before the private initAD runs, because that method and every loader it starts
        // read activity.
        NativeADUtils.activity = activity;
        NativeADUtils.initPosID(appId, splashId, bannerId, interstitialId, fullVideoId, rewardVideoId, gdtId);
        NativeADUtils.initAD();
    }

    /**
     * Maps the arguments onto the fields: rewardVideoId goes to videoId and fullVideoId to
     * fullscreenVideoId. An empty splash or full-screen id skips that ad at init, and an empty
     * banner id makes showBannerAD do nothing.
     */
    private static void initPosID(String appId, String splashId, String bannerId, String interstitialId, String fullVideoId, String rewardVideoId, String gdtId) {
        NativeADUtils.appId = appId;
        NativeADUtils.splashVideoId = splashId;
        NativeADUtils.bannerId = bannerId;
        NativeADUtils.interstitialId = interstitialId;
        NativeADUtils.videoId = rewardVideoId;
        NativeADUtils.fullscreenVideoId = fullVideoId;
        NativeADUtils.GDTvideoId = gdtId;
    }

    private static void initAD() {
        //屏幕宽度（dp）
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Pixels divided by density, truncated by the int cast; e.g. 1080 px at density 3.0 gives
        // 360 dp.
        screenWidth = (int) (width / displayMetrics.density);

        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity);

        // layout
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner container to the bottom centre and sizes it to its content.
        bannerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        // Created and added even when bannerId is empty, so the later removeAllViews and
        // setVisibility calls on it always have a view.
        bannerViewContainer = new FrameLayout(activity);
        activity.addContentView(bannerViewContainer, bannerParams);

        //加载开屏广告
        loadSplashAd();
        // These loads start only here; reward video reloads itself after a show or a failed load,
        // while full-screen video never loads again.
        loadVideoAD();
        loadFullscreenAD();
    }

    //splash
    private static FrameLayout mSplashContainer;

    private static void loadSplashAd() {
        // With an empty id, no splash container is created and mSplashContainer stays null.
        if (!"".equals(splashVideoId)) {
            FrameLayout.LayoutParams splashParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // A full-screen layer over the game; clearing its children in startGame is what
            // uncovers the game underneath.
            mSplashContainer = new FrameLayout(activity);
            activity.addContentView(mSplashContainer, splashParams);

            TTAdManager mTTAdManager = TTAdSdk.getAdManager();
            TTAdNative mTTAdNative = mTTAdManager.createAdNative(activity);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(splashVideoId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(755, 1280)

                    .build();

            // Error, timeout after AD_TIME_OUT ms (5000), skip and time-over all end in startGame,
            // which clears the splash layer.
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(int i, String s) {
                    startGame();
                }

                @Override
                public void onTimeout() {
                    startGame();
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    // A null ad returns without calling startGame, so the splash layer is left as
                    // it is.
                    if (ad == null) {
                        return;
                    }
                    //获取SplashView
                    View contentView = ad.getSplashView();
                    if (contentView != null) {
                        mSplashContainer.removeAllViews();
                        mSplashContainer.addView(contentView);
                    } else {
                        startGame();
                    }
                    //设置广告交互监听回调
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                        }

                        @Override
                        public void onAdSkip() {
                            startGame();
                        }

                        @Override
                        public void onAdTimeOver() {
                            startGame();
                        }
                    });
                }
            }, AD_TIME_OUT);
        }
    }

    /**
     * Only clears the splash views and leaves the empty container attached. All callers are inside
     * loadSplashAd's listener, which runs only after mSplashContainer was created.
     */
    private static void startGame() {
        mSplashContainer.removeAllViews();
    }

    //banner

    private static void loadBanner() {
        // The express size keeps a 640:100 ratio to the screen width; e.g. 360 dp gives 360 by
        // 36000/640 = 56 dp after integer division. Up to 3 ads are asked for, but only the first
        // is rendered.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(bannerId)
                .setSupportDeepLink(true).setExpressViewAcceptedSize(screenWidth, screenWidth * 100 / 640).setImageAcceptedSize(640, 100).setAdCount(3)
                .build();

        // 请求广告之后，实现回调。需要在OnNativeExpressAdListener的回调函数中将广告View添加到App中
        TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // Clears the container so a banner from an earlier request does not stay on screen
                // after a failed one.
                bannerViewContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null result leaves whatever banner is already shown in place.
                if (list == null || list.size() == 0) {
                    return;
                }
                //取第一个创意进行渲染
                TTNativeExpressAd ttNativeExpressAd = list.get(0);
                //设置轮播的时间间隔  间隔在30s到120秒之间的值，不设置默认不轮播
                ttNativeExpressAd.setSlideIntervalTime(30 * 1000);
                //绑定广告监听回调
                bindAdListener(ttNativeExpressAd);
                //调用渲染方法
                ttNativeExpressAd.render();
            }
        });
    }

    private static void bindAdListener(TTNativeExpressAd ttNativeExpressAd) {
        //设置广告交互监听回调
        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {

            }

            @Override
            public void onAdShow(View view, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                //渲染成功
                //清空解决上一次广告未关闭然后 然后接着展示
                bannerViewContainer.removeAllViews();
                //展示广告
                bannerViewContainer.addView(view);
                // Reads the flag at render time rather than at request time, so a hide request
                // that came in while loading still leaves the new banner hidden.
                if (showBannerFlag) {
                    bannerViewContainer.setVisibility(View.VISIBLE);
                } else {
                    bannerViewContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }
        });
        //dislike设置
        bindDislike(ttNativeExpressAd);
        //判断是否是下载类广告，再此判断！！！
        if (ttNativeExpressAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

    }

    /**
     * Attaches the SDK's dislike dialog to the activity; its callbacks do nothing, so picking an
     * option does not touch bannerViewContainer.
     */
    private static void bindDislike(TTNativeExpressAd ad) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {


            }

            @Override
            public void onCancel() {
            }
        });
    }

    public static void showBannerAD(boolean showFlag) {
        // Stored before the UI-thread work so a banner already rendering sees the new value.
        showBannerFlag = showFlag;
        // An empty banner id skips both branches; only the flag is recorded.
        if (!"".equalsIgnoreCase(bannerId)) {
            if (showBannerFlag) {
                activity.runOnUiThread(new Runnable() {//runOnUiThread为组件添加线程处理机制
                    public void run() {
                        // Each true call makes a new banner request; the new banner replaces the
                        // old one only once it renders.
                        loadBanner();
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        bannerViewContainer.removeAllViews();
                        bannerViewContainer.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    //interaction
    public static void showNoCooldownInterstitialAD() {
        // Takes the same path as showInterstitialAD; no cooldown is tracked anywhere in this
        // class.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showLocalInterstitialAD(interstitialId);
            }
        });
    }

    public static void showInterstitialAD() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                showLocalInterstitialAD(interstitialId);
            }
        });
    }

    /**
     * Loads and then shows right away, with no preloading. It does not switch threads itself; the
     * two wrappers above call it on the UI thread.
     */
    public static void showLocalInterstitialAD(String code_id) {
        loadInteractionAd(code_id);
    }

    /**
     * Express size is screenWidth by screenWidth × 1.5; e.g. 360 dp gives 360 by 540. Load and
     * render failures show nothing and tell script nothing.
     */
    private static void loadInteractionAd(String code_id) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code_id)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(screenWidth, screenWidth * 1.5f)
                .setImageAcceptedSize(600, 900)
                .build();
        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(activity);
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // Replaces any earlier interstitial reference with the first returned ad.
                mttInteractionAd = ads.get(0);
                bindInteractAdListener(mttInteractionAd);
                mttInteractionAd.render();
            }
        });
    }

    private static void bindInteractAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }

            @Override
            public void onAdShow(View view, int type) {

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The interstitial is shown as soon as it renders; no other step triggers it.
                ad.showInteractionExpressAd(activity);
            }
        });
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
    }


    //reward_video
    private static void loadVideoAD() {

        //创建一个AdSlot对象，AdSlot对象用来加载广告。
        // Landscape 1920x1080 matches the HORIZONTAL orientation set below.
        int imageAcceptedWidth = 1920;
        int imageAcceptedHeight = 1080;

        AdSlot mAdslot = new AdSlot.Builder()
                .setCodeId(videoId)
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setImageAcceptedSize(imageAcceptedWidth, imageAcceptedHeight)
                .setExpressViewAcceptedSize(imageAcceptedWidth, imageAcceptedHeight)//期望模板广告view的size,单位dp
                .setRewardName("REWARD_VIDEO") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("REWARD_VIDEO")//用户id,必传参数
                .setOrientation(TTAdConstant.HORIZONTAL)//必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .setMediaExtra("media_extra") //用户透传的信息，可不传
                .build();

        //获取TTAdManager对象
        TTAdManager mTTAdManager = TTAdSdk.getAdManager();
        //获取TTAdNative对象
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(activity);
        // Reset before each request so a stale failure does not make showVideoAD start a second
        // load while this one is pending.
        rewardVideoLoadFailed = false;
        mTTAdNative.loadRewardVideoAd(mAdslot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // showVideoAD loads again on the next request.
                rewardVideoLoadFailed = true;
            }

            //视频广告cache好的回调，在调用showAd展示广告之前,需要保证广告物料已经加载完毕。
            @Override
            public void onRewardVideoCached() {
                // Marks the video as ready for showVideoAD.
                rewardVideoIsLoaded = true;
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                //广告物料加载完毕的回调
                mttRewardVideoAd = ttRewardVideoAd;
                // The listener is bound to this ad object, so its reward callback still fires
                // after showVideoAD has dropped the reference.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    //视频播放结束的回调
                    @Override
                    public void onVideoComplete() {

                    }

                    //视频播放关闭的回调
                    @Override
                    public void onAdClose() {

                    }

                    //视频播放出错的回调
                    @Override
                    public void onVideoError() {

                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Script is told only on a verified reward; close, skip and playback
                        // errors send nothing.
                        if (rewardVerify) {
                            videoHasPlayed();
                        }
                    }

                    @Override
                    public void onSkippedVideo() {

                    }
                });

            }


        });
    }

    public static void showVideoAD() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // A missing ad or an uncached video both count as not ready. Script is told
                // through noVideoToShow, and a new load starts here only when the last one failed.
                if (mttRewardVideoAd == null || !rewardVideoIsLoaded) {
                    callNativeFunction("cc.xo.adUtils.noVideoToShow()");
                    if (rewardVideoLoadFailed) {
                        loadVideoAD();
                    }
                    return;
                }
                //在获取到广告后展示,强烈建议在onRewardVideoCached回调后，展示广告，提升播放体验
                //该方法直接展示广告
                mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                // Clears the reference and ready flag before reloading, so a second show request
                // before the next cache reports noVideoToShow instead of reshowing this ad.
                mttRewardVideoAd = null;
                rewardVideoIsLoaded = false;
                loadVideoAD();
            }
        });

    }

    /**
     * Tells script the reward was earned, through the GL-thread bridge.
     */
    private static void videoHasPlayed() {
        callNativeFunction("cc.xo.adUtils.showVideoCallBack()");
    }

    //fullscreen
    private static void loadFullscreenAD() {
        // An empty id skips loading, so fullscreenVideoIsLoaded stays false and
        // showFullscreenVideoAD always returns early.
        if (!"".equals(fullscreenVideoId)) {
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(fullscreenVideoId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1920, 1080)
                    .setExpressViewAcceptedSize(1920, 1080)//期望模板广告view的size,单位dp
                    .setOrientation(TTAdConstant.HORIZONTAL) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                    .build();
            TTAdManager mTTAdManager = TTAdSdk.getAdManager();
            TTAdNative mTTAdNative = mTTAdManager.createAdNative(activity);
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                // A failed load is not retried, and script is not told.
                @Override
                public void onError(int code, String message) {
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    mttFullVideoAd = ad;
                    mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            // Sent on close, so a skipped video also reaches the script callback.
                            callNativeFunction("cc.xo.adUtils.showFullscreenVideoCallBack()");
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                }

                @Override
                public void onFullScreenVideoCached() {
                    // Set only once the video is cached; showFullscreenVideoAD needs this as well
                    // as the ad object.
                    fullscreenVideoIsLoaded = true;
                }
            });
        }
    }

    public static void showFullscreenVideoAD() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Shown only when loaded and cached. The shown ad is dropped and no new load starts,
                // as the full-screen video loads only once, at init.
                if (mttFullVideoAd == null || !fullscreenVideoIsLoaded) {
                    return;
                }
                mttFullVideoAd.showFullScreenVideoAd(activity);
                mttFullVideoAd = null;
                fullscreenVideoIsLoaded = false;
            }
        });
    }

    /**
     * Callers run on the UI thread or in SDK callbacks; posting to the GL thread makes the
     * JavaScript evaluation run on the Cocos2d-x engine thread.
     */
    private static void callNativeFunction(final String func) {
        Cocos2dxHelper.runOnGLThread(
                new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString(func);
                    }
                }
        );
    }
}
