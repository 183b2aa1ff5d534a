// Stand-in for the GeTui SDK's client API. The push server is not rebuilt: initialize makes the client id on the
// first run and keeps it, with the alias and the last message, in the SDK's local store
// (com.igexin.push.core.c.h, which runs that package's store tasks). A message the server would push is handed
// in through deliverTransmitMessage. Callbacks reach the registered GTIntentService on the main thread.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import com.igexin.push.core.c.h;
import com.igexin.push.util.f;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    /** Command result action for bindAlias. */
    private static final int BIND_ALIAS_RESULT = 10010;
    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void initialize(Context context, Class<? extends PushService> userServiceClass) {
        Context app = context.getApplicationContext();
        h store = h.a().open(app);
        com.igexin.push.core.f.s = store.get(20);
        com.igexin.push.core.f.z = store.get(2);
        com.igexin.push.core.f.x = store.get(19);
        com.igexin.push.core.f.r = System.currentTimeMillis();
        if (com.igexin.push.core.f.s == null) {
            com.igexin.push.core.f.s = newId();
            com.igexin.push.core.f.z = newId();
            store.saveRegistration();
        } else {
            store.saveLogin();
        }
        store.savePushService(userServiceClass.getName());
        app.startService(new Intent(app, userServiceClass));
    }

    /** Creates the app's intent service, which from now on gets the callbacks. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        Context app = context.getApplicationContext();
        GTIntentService service;
        try {
            service = userIntentService.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        service.attach(app);
        f.context = app;
        f.service = service;
        h.a().open(app).saveIntentService(userIntentService.getName());
        f.a();
    }

    /** Binds the client to alias (1 to 40 bytes); the result also comes as a command result. */
    public boolean bindAlias(Context context, String alias) {
        if (alias == null) {
            return false;
        }
        boolean bound = alias.length() > 0 && alias.getBytes().length <= 40;
        if (bound) {
            com.igexin.push.core.f.x = alias;
        }
        h.a().open(context).saveAlias(bound, alias);
        final Context app = f.context;
        final GTIntentService service = f.service;
        if (service != null) {
            f.post(() -> service.onReceiveCommandResult(app, new GTCmdMessage(BIND_ALIAS_RESULT)));
        }
        return bound;
    }

    /**
     * Delivers a pass-through message as the push server would: stored as the last message, then
     * given to the intent service's onReceiveMessageData on the main thread. Returns the message
     * id, or null while there is no client id or intent service.
     */
    public String deliverTransmitMessage(byte[] payload) {
        final Context app = f.context;
        final GTIntentService service = f.service;
        if (service == null || com.igexin.push.core.f.s == null) {
            return null;
        }
        final GTTransmitMessage message = new GTTransmitMessage(newId(), payload);
        h.a().saveMessage(message.getMessageId(), new String(payload));
        f.post(() -> service.onReceiveMessageData(app, message));
        return message.getMessageId();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
