// Stand-in for the GeTui SDK's push service. The push server connection it would keep is not rebuilt:
// PushManager.initialize starts it, and messages reach the app through PushManager.deliverTransmitMessage.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
