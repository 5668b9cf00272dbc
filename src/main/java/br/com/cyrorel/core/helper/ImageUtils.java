package br.com.cyrorel.core.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Tratamento das fotos antes do envio: corrige a orientação gravada no EXIF e converte para Base64.
 */
public class ImageUtils {

    /**
     * Lado mínimo, em pixels, até onde a foto é reduzida (em potências de 2) ao ser lida.
     */
    private static final int TAMANHO_REFERENCIA = 1600;
    private static final int QUALIDADE_JPEG = 85;

    /**
     * Lê a foto reduzida (amostragem em potências de 2 até perto de 1600 px), aplica a orientação
     * do EXIF e devolve o JPEG em Base64 (sem quebras de linha). Bloqueante: chamar fora da thread
     * principal quando houver várias fotos.
     */
    public static String convertImageToBase64Sync(Context context, File file) throws IOException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException("Imagem não encontrada: " + (file == null ? null : file.getAbsolutePath()));
        }

        Bitmap bitmap = Metodos.redimensionarBitmap(file.getAbsolutePath(), TAMANHO_REFERENCIA, TAMANHO_REFERENCIA);
        if (bitmap == null) {
            throw new IOException("Não foi possível ler a imagem: " + file.getAbsolutePath());
        }

        Bitmap corrigido = aplicarOrientacao(bitmap, lerOrientacao(file));
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        try {
            if (!corrigido.compress(Bitmap.CompressFormat.JPEG, QUALIDADE_JPEG, saida)) {
                throw new IOException("Falha ao compactar a imagem: " + file.getAbsolutePath());
            }
        } finally {
            corrigido.recycle();
        }
        return Base64.encodeToString(saida.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Regrava a foto com os pixels já na orientação indicada pelo EXIF e devolve o mesmo arquivo.
     * Sem orientação a corrigir, o arquivo fica como está.
     */
    public static File fixImageOrientation(File file) throws IOException {
        int orientacao = lerOrientacao(file);
        if (orientacao == ExifInterface.ORIENTATION_NORMAL || orientacao == ExifInterface.ORIENTATION_UNDEFINED) {
            return file;
        }

        // Reduzida ao mesmo limite do envio em Base64, para não estourar a memória com fotos grandes.
        Bitmap bitmap = Metodos.redimensionarBitmap(file.getAbsolutePath(), TAMANHO_REFERENCIA, TAMANHO_REFERENCIA);
        if (bitmap == null) {
            throw new IOException("Não foi possível ler a imagem: " + file.getAbsolutePath());
        }
        Bitmap corrigido = aplicarOrientacao(bitmap, orientacao);

        // Grava num temporário e só então substitui o original.
        File temporario = new File(file.getParentFile(), file.getName() + ".tmp");
        try (OutputStream out = new FileOutputStream(temporario)) {
            if (!corrigido.compress(Bitmap.CompressFormat.JPEG, QUALIDADE_JPEG, out)) {
                throw new IOException("Falha ao gravar a imagem corrigida: " + file.getAbsolutePath());
            }
        } finally {
            corrigido.recycle();
        }

        if (!temporario.renameTo(file)) {
            temporario.delete();
            throw new IOException("Falha ao substituir a imagem: " + file.getAbsolutePath());
        }
        return file;
    }

    private static int lerOrientacao(File file) throws IOException {
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    }

    /**
     * Devolve um novo bitmap com a rotação/espelhamento do EXIF (o original é reciclado) ou o
     * próprio bitmap quando não há nada a corrigir.
     */
    private static Bitmap aplicarOrientacao(Bitmap bitmap, int orientacao) {
        Matrix matrix = new Matrix();
        switch (orientacao) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(270);
                matrix.postScale(-1, 1);
                break;
            default:
                return bitmap;
        }

        Bitmap corrigido = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (corrigido != bitmap) {
            bitmap.recycle();
        }
        return corrigido;
    }
}
