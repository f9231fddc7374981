// Stand-in for Umeng's analytics configuration: the service is not reached, the app key and channel
// it would be configured with are logged.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "appkey=" + appkey + " channel=" + channel);
    }
}
