/*
 * Launches the app's launcher activity under Robolectric, prints the visible texts on its screen
 * and writes a PNG of it. The test first runs ServidorTeste.garantir and
 * FakeAndroidKeyStore.install. It then looks up the MAIN/LAUNCHER activity for the app's own
 * package through the package manager, builds and sets it up, and drains the main looper so that
 * posted work has run before anything is read. imprimirTextos walks the decor view tree
 * depth-first, and the same tree is then measured, laid out and drawn at 1080 by 1920 into a
 * bitmap.
 */
package br.com.cyrorel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import br.com.cyrorel.apoio.ServidorTeste;
import br.com.cyrorel.testsupport.FakeAndroidKeyStore;

/**
 * The start (README's start command, not part of the test run): the app's MAIN/LAUNCHER activity, taken from
 * the manifest, launched under Robolectric against the server stand-in; prints the texts on screen and saves
 * a screenshot to target/tela-inicial.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciarApp {

    @Test
    public void iniciar() throws Exception {
        ServidorTeste.garantir();
        FakeAndroidKeyStore.install();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, so the test throws if the manifest declares no launcher
        // activity for this package.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // The class is loaded by the name found in the manifest, so nothing here changes if the
        // launcher activity is renamed; asSubclass fails at once if that class is not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View tela = activity.getWindow().getDecorView();
        System.out.println("Tela: " + launcher.activityInfo.name);
        imprimirTextos(tela);
        // EXACTLY specs force the whole window to 1080 by 1920 pixels, the size of the bitmap
        // drawn below, whatever the emulated display is.
        tela.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tela.layout(0, 0, 1080, 1920);
        Bitmap imagem = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        tela.draw(new Canvas(imagem));
        // The PNG goes one level above the directory named by the test.classes.dir system
        // property, which must therefore be set.
        File arquivo = new File(System.getProperty("test.classes.dir"), "../tela-inicial.png");
        try (FileOutputStream out = new FileOutputStream(arquivo)) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Captura de tela: " + arquivo.getCanonicalPath());
    }

    private static void imprimirTextos(View view) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so texts inside hidden
        // or gone containers are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimirTextos(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
