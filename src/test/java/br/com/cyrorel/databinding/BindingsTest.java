/*
 * Inflates every generated view-binding class and reports all the ones that fail in a single
 * assertion. The class files are listed from a folder found relative to the test.classes.dir
 * system property. Nested classes and names not ending in Binding.class are skipped. Each
 * remaining class's static inflate(LayoutInflater) is called with a real activity's inflater, and
 * the deepest cause of any exception is recorded.
 */
package br.com.cyrorel.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Each view-binding class binds the layout it inflates: no screen fails for want of a view. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    @Test
    public void cadaBindingEncontraSuasViewsNoLayout() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app's own compiled classes sit in ../classes next to the test output; if that folder
        // is missing, list() returns null and the loop throws.
        File pasta = new File(System.getProperty("test.classes.dir"), "../classes/br/com/cyrorel/databinding");
        List<String> falhas = new ArrayList<>();
        int conferidos = 0;
        for (String arquivo : pasta.list()) {
            if (arquivo.contains("$") || !arquivo.endsWith("Binding.class")) {
                continue;
            }
            Class<?> classe = Class.forName("br.com.cyrorel.databinding." + arquivo.replace(".class", ""));
            try {
                ViewBinding binding = (ViewBinding) classe.getMethod("inflate", LayoutInflater.class).invoke(null, activity.getLayoutInflater());
                assertTrue(binding.getRoot() != null);
            } catch (Exception e) {
                // Reflection wraps the error in InvocationTargetException, and inflation errors
                // can nest further, so the innermost cause is the one that names the faulty view.
                Throwable causa = e;
                while (causa.getCause() != null) {
                    causa = causa.getCause();
                }
                falhas.add(classe.getSimpleName() + ": " + causa);
            }
            conferidos++;
        }
        // All failures are joined into the message, so a single run shows every broken binding.
        assertEquals(String.join("\n", falhas), 0, falhas.size());
        // The fixed count catches a wrong folder or a filter that skips classes; it has to change
        // whenever a binding class is added or removed.
        assertEquals(111, conferidos);
    }
}
