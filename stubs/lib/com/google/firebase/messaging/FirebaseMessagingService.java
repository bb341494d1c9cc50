/*
 * STAND-IN for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging;
 * firebase-messaging is not served). A plain Service: nothing delivers push messages here, a test
 * or the start may call onMessageReceived itself. Only the members the app calls or overrides.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
