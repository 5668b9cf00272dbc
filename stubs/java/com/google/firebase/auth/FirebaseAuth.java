/*
 * Stand-in for firebase-auth's FirebaseAuth (firebase-auth is not served by the registry here; a sign-in
 * service is not rebuilt). It keeps e-mail/password accounts in memory for the life of the process, so that an
 * account created here can then sign in; a wrong password or an unknown e-mail fails with FirebaseAuthException.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, String> contas = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String senha = contas.get(email);
        if (senha == null) {
            return Tasks.forException(new FirebaseAuthException("Usuário não encontrado: " + email));
        }
        if (!senha.equals(password)) {
            return Tasks.forException(new FirebaseAuthException("Senha inválida."));
        }
        return Tasks.forResult(new AuthResult() { });
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || !email.contains("@") || password == null || password.length() < 6) {
            return Tasks.forException(new FirebaseAuthException("E-mail ou senha inválidos."));
        }
        if (contas.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthException("E-mail já cadastrado: " + email));
        }
        contas.put(email, password);
        return Tasks.forResult(new AuthResult() { });
    }
}
