package br.com.cyrorel.apoio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits, in a bounded loop that runs the main looper, for Retrofit callbacks and other async work. */
public final class Aguardar {

    private Aguardar() {
    }

    public static void ate(String oQue, BooleanSupplier condicao) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condicao.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Tempo esgotado aguardando: " + oQue);
    }
}
