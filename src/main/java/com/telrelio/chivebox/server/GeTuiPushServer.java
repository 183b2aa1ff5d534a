/*
 * Runs the push SDK's PushService unchanged, adding nothing of its own.
 */
package com.telrelio.chivebox.server;

import com.igexin.sdk.PushService;

public class GeTuiPushServer extends PushService {
    public GeTuiPushServer() {
    }
}
