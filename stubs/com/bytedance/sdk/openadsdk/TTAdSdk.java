// Stand-in for the Pangle ad SDK's entry point: the ad service is not reached (see TTAdNative).
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
