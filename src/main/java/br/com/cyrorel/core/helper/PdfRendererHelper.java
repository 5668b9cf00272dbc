/*
 * Turns a URL into page bitmaps off the main thread. loadPdfFromUrl queues a task on the single
 * worker, and that task runs baixar to store the response in a cache temp file, then renderizar to
 * draw each page. The result goes to entregar, which posts it to the main looper, and the temp
 * file is deleted afterwards. The volatile fechado flag is checked before queueing, between pages
 * and again on the main thread before delivery. close() sets that flag, cancels the running HTTP
 * call, interrupts the worker and drops pending posts.
 */
package br.com.cyrorel.core.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Baixa um PDF por URL para o cache do aplicativo e renderiza cada página num Bitmap da largura da
 * tela. O download e a renderização correm numa thread própria; o callback chega na thread
 * principal. Depois de close() nenhum callback é entregue.
 */
public class PdfRendererHelper {

    private static final String TAG = "PdfRendererHelper";

    /**
     * One thread means loads run one after another in call order, which is why a single
     * chamadaAtual field is enough.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Volatile because close() writes it on the caller's thread while the worker and the handler
     * read it.
     */
    private volatile boolean fechado = false;
    /**
     * Holds the in-flight call only while baixar runs so close() can cancel it. The cancel makes
     * the download throw, and that error is then dropped by entregar.
     */
    private volatile Call chamadaAtual;

    public void loadPdfFromUrl(Context context, String url, PdfLoadCallback callback) {
        if (fechado) {
            return;
        }
        // Width is read here on the calling thread. Only the application context is captured by
        // the worker task when available.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final int larguraTela = context.getResources().getDisplayMetrics().widthPixels;

        executor.execute(() -> {
            File arquivo = null;
            try {
                arquivo = baixar(appContext, url);
                List<Bitmap> paginas = renderizar(arquivo, larguraTela);
                entregar(() -> callback.onPdfLoaded(paginas), paginas);
            } catch (Exception | OutOfMemoryError e) {
                Log.e(TAG, "Falha ao carregar o PDF", e);
                String mensagem = e.getMessage() != null ? e.getMessage() : "Falha ao carregar o PDF";
                entregar(() -> callback.onError(mensagem), null);
            } finally {
                // By now the renderer and descriptor are closed, so the file is no longer needed.
                // If deletion fails, it is retried on exit.
                if (arquivo != null && !arquivo.delete()) {
                    arquivo.deleteOnExit();
                }
            }
        });
    }

    public void close() {
        fechado = true;
        Call chamada = chamadaAtual;
        if (chamada != null) {
            chamada.cancel();
        }
        // After this the executor rejects new tasks, so an instance cannot be reused once closed.
        executor.shutdownNow();
        // Drops deliveries not yet run. A post that slips in later still hits the fechado check in
        // entregar.
        handler.removeCallbacksAndMessages(null);
    }

    private File baixar(Context context, String url) throws IOException {
        Request request = new Request.Builder().url(url).get().build();
        Call chamada = client.newCall(request);
        chamadaAtual = chamada;

        // The finally block clears chamadaAtual even when the request fails, so close() never
        // cancels a finished call.
        try (Response response = chamada.execute()) {
            ResponseBody body = response.body();
            // Any non-2xx status or missing body becomes an IOException, for example "Falha ao
            // baixar o PDF: HTTP 404".
            if (!response.isSuccessful() || body == null) {
                throw new IOException("Falha ao baixar o PDF: HTTP " + response.code());
            }

            File arquivo = File.createTempFile("documento", ".pdf", context.getCacheDir());
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(arquivo)) {
                byte[] buffer = new byte[8 * 1024];
                int lidos;
                while ((lidos = in.read(buffer)) != -1) {
                    out.write(buffer, 0, lidos);
                }
            } catch (IOException e) {
                // The partial file is removed here because the caller's arquivo variable stays
                // null on this path and its finally cannot delete it.
                arquivo.delete();
                throw e;
            }
            return arquivo;
        } finally {
            chamadaAtual = null;
        }
    }

    private List<Bitmap> renderizar(File arquivo, int larguraTela) throws IOException {
        List<Bitmap> paginas = new ArrayList<>();
        try (ParcelFileDescriptor descritor = ParcelFileDescriptor.open(arquivo, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descritor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // Stops between pages after close(). The pages already drawn are returned and then
                // recycled by entregar.
                if (fechado) {
                    break;
                }
                try (PdfRenderer.Page pagina = renderer.openPage(i)) {
                    // A página ocupa a largura da tela, mantendo a proporção.
                    int largura = larguraTela > 0 ? larguraTela : pagina.getWidth();
                    // Keeps the aspect ratio: a 612x792 page at width 1080 gives 792*1080/612 =
                    // 1397.6, which rounds to 1398. The max guards against a zero height.
                    int altura = Math.max(1, Math.round((float) pagina.getHeight() * largura / pagina.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(largura, altura, Bitmap.Config.ARGB_8888);
                    // O PDF não pinta o fundo; sem isso as páginas ficam transparentes.
                    bitmap.eraseColor(Color.WHITE);
                    pagina.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    paginas.add(bitmap);
                }
            }
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            // Frees the bitmaps drawn so far before rethrowing, so a failure leaves none behind.
            reciclar(paginas);
            throw e;
        }
        return paginas;
    }

    /**
     * Entrega o resultado na thread principal, a menos que o helper tenha sido fechado; nesse caso
     * as páginas já renderizadas são liberadas.
     */
    private void entregar(Runnable acao, List<Bitmap> paginas) {
        // paginas is null on the error path, which reciclar accepts.
        handler.post(() -> {
            if (fechado) {
                reciclar(paginas);
                return;
            }
            acao.run();
        });
    }

    private static void reciclar(List<Bitmap> paginas) {
        if (paginas == null) {
            return;
        }
        for (Bitmap bitmap : paginas) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Both methods run on the main thread, and at most one of them per load. The list is in page
     * order.
     */
    public interface PdfLoadCallback {
        void onPdfLoaded(List<Bitmap> bitmaps);

        void onError(String message);
    }
}
