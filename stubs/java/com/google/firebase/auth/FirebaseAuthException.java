/*
 * Stand-in for firebase-auth's FirebaseAuthException (firebase-auth is not served by the registry here): the
 * failure of a sign-in or account creation, with an error code.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {

    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
