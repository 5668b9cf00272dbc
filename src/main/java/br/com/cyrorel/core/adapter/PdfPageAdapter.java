/*
 * Shows PDF page bitmaps in a RecyclerView, one row per page, each inflated from item_pdf_page and
 * drawn in a ZoomableImageView. setPages swaps in a whole list and redraws every row. clear
 * recycles the bitmaps and empties the list, so no page bitmap should be drawn after it.
 */
package br.com.cyrorel.core.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.ZoomableImageView;

import java.util.ArrayList;
import java.util.List;

// Adapter para exibir cada página do PDF em um ImageView
public class PdfPageAdapter extends RecyclerView.Adapter<PdfPageAdapter.PdfPageViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setPages; it must not become null, because
     * getItemCount calls size().
     */
    private List<Bitmap> pages = new ArrayList<>();

    /**
     * Atualiza a lista de páginas e notifica a RecyclerView.
     */
    public void setPages(List<Bitmap> pages) {
        // Stores a reference to the caller's list, not a copy, so clear() later empties that same
        // list.
        this.pages = pages;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PdfPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pdf_page, parent, false);
        return new PdfPageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PdfPageViewHolder holder, int position) {
        holder.bind(pages.get(position));
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    /**
     * Libera todos os bitmaps e limpa a lista.
     */
    public void clear() {
        for (Bitmap bitmap : pages) {
            // Null entries would throw on recycle(), and already-recycled bitmaps are skipped.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // The list is emptied before notifying, so the RecyclerView sees zero items and binds
        // nothing.
        pages.clear();
        notifyDataSetChanged();
    }

    /**
     * ViewHolder para cada página do PDF.
     */
    static class PdfPageViewHolder extends RecyclerView.ViewHolder {
        private final ZoomableImageView imageView;

        PdfPageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.pdfPageImage);
        }

        /**
         * Associa o bitmap ao ImageView.
         */
        void bind(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
