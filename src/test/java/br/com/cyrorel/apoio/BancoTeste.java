package br.com.cyrorel.apoio;

import java.lang.reflect.Field;

import br.com.cyrorel.core.dao.CyroRelHelper;

/**
 * CyroRelHelper keeps one helper and one connection in static fields for the life of the process; each
 * Robolectric test has a new application and data folder, so the tests forget them before they start.
 */
public final class BancoTeste {

    private BancoTeste() {
    }

    public static void reiniciar() throws Exception {
        for (String nome : new String[]{"helper", "database"}) {
            Field campo = CyroRelHelper.class.getDeclaredField(nome);
            campo.setAccessible(true);
            campo.set(null, null);
        }
    }
}
