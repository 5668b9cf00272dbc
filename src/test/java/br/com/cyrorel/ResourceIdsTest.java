/*
 * Checks that each resource id the main sources reference, as compiled into R, names a resource of
 * the same type and name in the built resource table. usadosPeloCodigo collects the R.type.name
 * references from every .java file under src/main/java. The test then takes each field of each
 * nested R class except styleable, asks Resources for that id's name and compares it with the
 * field's type and name. Mismatches are gathered and reported together. Both the reference set and
 * the count of resolved ids must exceed 500, so an empty scan or an empty table cannot pass.
 */
package br.com.cyrorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** The compiled R.java is the first commit's: each id the code uses names the same resource in the built table. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void idsDoRJavaNomeiamOsMesmosRecursos() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Set<String> usados = usadosPeloCodigo();
        List<String> errados = new ArrayList<>();
        int conferidos = 0;
        for (Class<?> tipo : R.class.getDeclaredClasses()) {
            if (tipo.getSimpleName().equals("styleable")) {
                continue;
            }
            for (Field f : tipo.getDeclaredFields()) {
                String chave = tipo.getSimpleName() + "/" + f.getName();
                String nome;
                try {
                    nome = res.getResourceName(f.getInt(null));
                    // getResourceName returns package:type/entry; dots after the slash become
                    // underscores to match R field names, so an entry a.b is compared as a_b.
                    nome = nome.substring(0, nome.indexOf('/') + 1) + nome.substring(nome.indexOf('/') + 1).replace('.', '_');
                } catch (Resources.NotFoundException e) {
                    // An id that does not resolve is an error only if the code references it;
                    // unreferenced fields are skipped and not counted.
                    if (usados.contains(chave)) {
                        errados.add(chave + " usado pelo código e ausente");
                    }
                    continue;
                }
                if (usados.contains(chave) && !nome.equals("br.com.cyrorel:" + chave)) {
                    errados.add(chave + " -> " + nome);
                }
                conferidos++;
            }
        }
        assertEquals(String.join("\n", errados), 0, errados.size());
        assertTrue(conferidos > 500);
    }

    /** The R.type/name references in src/main/java, other than android.R's. */
    private static Set<String> usadosPeloCodigo() throws Exception {
        // The lookbehind rejects a word character or dot just before R, so android.R.id.x and a
        // name such as MyR.id are not collected.
        Pattern ref = Pattern.compile("(?<![\\w.])R\\.(\\w+)\\.(\\w+)");
        Set<String> usados = new TreeSet<>();
        Path fontes = new File(System.getProperty("test.classes.dir"), "../../src/main/java").toPath();
        try (Stream<Path> arquivos = Files.walk(fontes)) {
            for (Path p : (Iterable<Path>) arquivos.filter(a -> a.toString().endsWith(".java"))::iterator) {
                Matcher m = ref.matcher(new String(Files.readAllBytes(p)));
                while (m.find()) {
                    usados.add(m.group(1) + "/" + m.group(2));
                }
            }
        }
        assertTrue(usados.size() > 500);
        return usados;
    }
}
