/*
 * Stand-in for the device's PDF engine (pdfium, behind android.graphics.pdf.PdfProcessor, which PdfRenderer
 * uses), whose native library does not exist on the JVM host: reads the pages and their sizes (MediaBox, in
 * points) from the PDF file itself and renders each page as a blank sheet. Used with @Config(shadows = ...).
 */
package br.com.cyrorel.testsupport;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(className = "android.graphics.pdf.PdfProcessor", minSdk = 35, isInAndroidSdk = false)
public class ShadowPdfProcessor {

    private static final Pattern OBJETO = Pattern.compile("obj(.*?)endobj", Pattern.DOTALL);
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*]");

    private final List<int[]> paginas = new ArrayList<>();

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void create(ParcelFileDescriptor arquivo, @ClassName("android.graphics.pdf.LoadParams") Object parametros) throws IOException {
        // the descriptor stays open: PdfRenderer closes it
        byte[] bytes = new FileInputStream(arquivo.getFileDescriptor()).readAllBytes();
        String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        // A page with no MediaBox of its own takes the first one found anywhere in the file, or
        // 612x792 points if there is none. pdfium instead inherits the box from the page's parent,
        // and it also finds pages stored inside compressed object streams, which this regex cannot
        // see.
        int[] padrao = tamanho(pdf, new int[]{612, 792});
        paginas.clear();
        Matcher objeto = OBJETO.matcher(pdf);
        while (objeto.find()) {
            if (objeto.group(1).matches("(?s).*/Type\\s*/Page(?![a-zA-Z]).*")) {
                paginas.add(tamanho(objeto.group(1), padrao));
            }
        }
    }

    private static int[] tamanho(String texto, int[] padrao) {
        Matcher caixa = MEDIA_BOX.matcher(texto);
        if (!caixa.find()) {
            return padrao;
        }
        return new int[]{
                Math.round(Float.parseFloat(caixa.group(3)) - Float.parseFloat(caixa.group(1))),
                Math.round(Float.parseFloat(caixa.group(4)) - Float.parseFloat(caixa.group(2)))};
    }

    @Implementation
    protected int getNumPages() {
        return paginas.size();
    }

    @Implementation
    protected int getPageWidth(int pagina) {
        return paginas.get(pagina)[0];
    }

    @Implementation
    protected int getPageHeight(int pagina) {
        return paginas.get(pagina)[1];
    }

    @Implementation
    protected void retainPage(int pagina) {
    }

    @Implementation
    protected void releasePage(int pagina) {
    }

    /**
     * Leaves the destination bitmap untouched, unlike pdfium, which draws the page's content into
     * it.
     */
    @Implementation
    protected void renderPage(int pagina, Bitmap destino, Rect recorte, Matrix transformacao,
                              @ClassName("android.graphics.pdf.RenderParams") Object parametros, boolean impressao) {
    }

    @Implementation
    protected void ensurePdfDestroyed() {
        paginas.clear();
    }
}
