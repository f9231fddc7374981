// Stand-in for the Pangle ad SDK's express ad (banner or interstitial): a plain view in one colour,
// sized as the slot asks in dp. An interstitial shows that view in a dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd {

    private static final int INTERACTION_TYPE_BROWSER = 2;

    private final View view;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private int slideIntervalTime;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        float density = context.getResources().getDisplayMetrics().density;
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0xe0, 0x8a, 0x1e));
        view.setLayoutParams(new ViewGroup.LayoutParams(
                (int) (slot.expressWidth * density), (int) (slot.expressHeight * density)));
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Rendering always succeeds here, while Pangle's ad may answer with onRenderFail instead.
     */
    public void render() {
        TTAdNative.post(() -> listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight));
    }

    public void showInteractionExpressAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.show();
        listener.onAdShow(view, getInteractionType());
    }

    /**
     * This is always the browser type, while Pangle reports each ad's own type, such as download.
     */
    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setSlideIntervalTime(int slideIntervalTime) {
        this.slideIntervalTime = slideIntervalTime;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String message, int code);
    }
}
