/*
 * Stand-in for firebase-auth's FirebaseAuthException (firebase-auth is not served by the registry here): the
 * failure of a sign-in or account creation.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    public FirebaseAuthException(String detailMessage) {
        super(detailMessage);
    }
}
