// Stand-in for the Pangle ad SDK's loader: the ad service is not reached. Each load answers on the
// main Looper, later, as the service would: a slot with an empty code id fails, as does every load
// while a test sets offline (a network error); any other gets plain stand-in ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    /** Set only by a test's own call: while true, every load fails as with no network. */
    public static boolean offline;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * The timeout is ignored and onTimeout is never called, unlike Pangle's loader, which gives up
     * with onTimeout once the timeout passes.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(context)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAds(slot, listener);
    }

    private void loadExpressAds(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, () -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            // Exactly adCount ads always come back, while Pangle's service may return fewer.
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            listener.onFullScreenVideoCached();
        });
    }

    private static void answer(AdSlot slot, ErrorListener listener, Runnable load) {
        post(offline || slot.codeId.isEmpty() ? () -> listener.onError(-1, "no ad for this slot") : load);
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }
}
