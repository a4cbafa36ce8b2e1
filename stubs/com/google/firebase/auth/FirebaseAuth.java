// Stand-in for Firebase Auth, a sign-in service that is not rebuilt here: the signed-in user's id is
// the one that the system property firebase.auth.uid names, and null, as with nobody signed in, without it.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public String getUid() {
        return System.getProperty("firebase.auth.uid");
    }
}
