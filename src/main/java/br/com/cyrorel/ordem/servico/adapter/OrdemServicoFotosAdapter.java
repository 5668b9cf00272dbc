/*
 * Shows a list of images, each item getting a newly inflated layout whose image is scaled down and
 * turned upright according to its EXIF orientation. getView stores the current image and image
 * view in fields before calling rotateImage, which reads both, so the two calls must run in that
 * order. When the orientation tag cannot be read, the view loads the file's URI directly instead.
 */
package br.com.cyrorel.ordem.servico.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.Metodos;
import br.com.cyrorel.core.model.Imagem;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class OrdemServicoFotosAdapter extends BaseAdapter {

    private Context context;
    private List<Imagem> listaImagem;

    /**
     * Set by getView for the item being built and read by rotateImage; it holds only the most
     * recently requested item.
     */
    private Imagem imagem;

    private ImageView imgView;

    public OrdemServicoFotosAdapter(Context context, List<Imagem> listaImagem) {
        this.context = context;
        this.listaImagem = listaImagem;
    }

    @Override
    public int getCount() {
        return this.listaImagem.size();
    }

    @Override
    public Object getItem(int position) {
        return listaImagem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        imagem = listaImagem.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call; the recycled convertView is not reused.
        View vi = inflater.inflate(R.layout.fotos_aplicacao_itens_activity, null);
        imgView = vi.findViewById(R.id.imgFotoAplicacao);
        // Items without a local path keep whatever image the layout defines.
        if (imagem.getImgUrlLocal() != null) {
            // The bitmap comes from Metodos.redimensionarBitmap called with 300 and 200. The URI
            // of the same file is kept for the fallback in rotateImage.
            Bitmap bitmap = Metodos.redimensionarBitmap(imagem.getImgUrlLocal(), 300, 200);
            Uri uri = Uri.fromFile(new File(imagem.getImgUrlLocal()));
            rotateImage(bitmap, uri);
        }
        return vi;
    }

    private void rotateImage(Bitmap bitmap, Uri uri) {

        try {
            ExifInterface ei = new ExifInterface(imagem.getImgUrlLocal());
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);

            Matrix matrix = new Matrix();

            // Only 90, 180 and 270 degrees are handled. Every other orientation keeps the identity
            // matrix and is shown as stored.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(270);
                    break;
                default:
                    break;
            }

            // With filtering on, the rotated copy is smoothed. With the identity matrix, the copy
            // keeps the stored orientation.
            Bitmap bmRotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            imgView.setImageBitmap(bmRotated);

        } catch (IOException ioExc) {
            // Used when the EXIF data cannot be read, so the file is shown without any rotation.
            imgView.setImageURI(uri);
        }

    }
}
