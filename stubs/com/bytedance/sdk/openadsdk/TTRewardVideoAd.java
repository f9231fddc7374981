// Stand-in for the Pangle ad SDK's reward video: no video plays. A show answers on the main Looper
// as a watched video would: shown, completed, its reward verified with the slot's reward, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        TTAdNative.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            // The reward is always verified here, while Pangle's may report rewardVerify false
            // with an error code.
            listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, "");
            listener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
