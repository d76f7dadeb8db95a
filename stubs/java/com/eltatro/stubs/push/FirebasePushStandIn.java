// Stand-in for a host these machines lack: Firebase Cloud Messaging's delivery to the device.
// FCM hands the app's FirebaseMessagingService a new registration token (onNewToken) and each
// data message as a RemoteMessage (onMessageReceived), on a worker thread of the service, while
// the service is alive. This plain stand-in does just that for the app's
// com.eltatro.utils.EltaTroMessagingService (the manifest's MESSAGING_EVENT service) under
// Robolectric: it creates the service and calls it on a thread of its own.
// No Google server, token issuing or notification-message display is modelled.
package com.eltatro.stubs.push;

import com.eltatro.utils.EltaTroMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public final class FirebasePushStandIn {

    private FirebasePushStandIn() {}

    /** Delivers a data message; the returned thread ends when the service has handled it. */
    public static Thread deliver(Map<String, String> data) {
        RemoteMessage message = new RemoteMessage.Builder("eltatro@fcm.googleapis.com")
                .setMessageId("m-" + System.nanoTime()).setData(data).build();
        // This calls onMessageReceived directly, skipping the service's intent handling that real
        // FCM delivery goes through.
        return run(service -> service.onMessageReceived(message));
    }

    /** Hands the service a new registration token, as FCM does after install or a token rotation. */
    public static Thread newToken(String token) {
        return run(service -> service.onNewToken(token));
    }

    private interface Call {
        void on(EltaTroMessagingService service);
    }

    private static Thread run(Call call) {
        ServiceController<EltaTroMessagingService> controller =
                Robolectric.buildService(EltaTroMessagingService.class).create();
        Thread worker = new Thread(() -> call.on(controller.get()), "fcm-stand-in");
        worker.start();
        return worker;
    }
}
