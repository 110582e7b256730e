// Stand-in for Firebase's instance id (firebase-iid needs a configured Firebase project and
// Google's servers): a random id for this app install, dropped by deleteInstanceId().
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private String id;

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getId() {
        if (id == null) {
            // Memory only; Firebase keeps the id across restarts.
            id = UUID.randomUUID().toString();
        }
        return id;
    }

    public synchronized void deleteInstanceId() throws IOException {
        id = null;
    }
}
