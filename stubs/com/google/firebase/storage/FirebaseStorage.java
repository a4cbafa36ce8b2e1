// Stand-in for Firebase Storage, which is not served here: files are kept in the folder that the
// system property firebase.storage.dir names (else the working folder).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("firebase.storage.dir", ".")));
    }
}
