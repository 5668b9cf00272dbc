/*
 * Stand-in for firebase-auth's AuthResult (firebase-auth is not served by the registry here): the result of a
 * sign-in or account creation. The app reads nothing from it.
 */
package com.google.firebase.auth;

public interface AuthResult {
}
