// Stand-in for the Firebase Realtime Database SDK: the stand-in tree cancels no listener, so none is made.
package com.google.firebase.database;

public class DatabaseError {

    public DatabaseException toException() {
        return new DatabaseException(toString());
    }
}
