// Stand-in for the Pangle ad SDK's splash ad: a plain view in one colour. Once a listener is set,
// the ad times over after 3 s, or is skipped at once when the view is clicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class TTSplashAd {

    private static final long SHOW_TIME_MS = 3000;

    private final View view;

    TTSplashAd(Context context) {
        view = new View(context);
        view.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xa8));
    }

    public View getSplashView() {
        return view;
    }

    /**
     * onAdShow and onAdClicked are never called here, unlike Pangle's splash, which reports its
     * showing through onAdShow.
     */
    public void setSplashInteractionListener(AdInteractionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        Runnable timeOver = listener::onAdTimeOver;
        main.postDelayed(timeOver, SHOW_TIME_MS);
        view.setOnClickListener(clicked -> {
            main.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
