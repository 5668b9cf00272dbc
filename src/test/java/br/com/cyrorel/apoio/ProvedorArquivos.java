package br.com.cyrorel.apoio;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps each authority's roots in a static cache for the life of the process; each Robolectric
 * test has new app folders, so the tests that hand files through it forget the roots an earlier test cached.
 */
public final class ProvedorArquivos {

    private ProvedorArquivos() {
    }

    public static void reiniciar() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
