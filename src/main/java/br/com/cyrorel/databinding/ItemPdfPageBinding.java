/*
 * Binds the PDF page item, a FrameLayout that holds one ZoomableImageView, to a typed field.
 * inflate loads the layout and delegates to bind. bind either finds the image view and builds the
 * instance or throws NullPointerException with the id's resource name.
 */
package br.com.cyrorel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.cyrorel.R;
import br.com.cyrorel.core.helper.ZoomableImageView;

public final class ItemPdfPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ZoomableImageView pdfPageImage;

  /**
   * Only bind calls this, after confirming pdfPageImage exists.
   */
  private ItemPdfPageBinding(@NonNull FrameLayout rootView,
      @NonNull ZoomableImageView pdfPageImage) {
    this.rootView = rootView;
    this.pdfPageImage = pdfPageImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPdfPageBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent for its layout parameters and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPdfPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the FrameLayout root itself. A true flag with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_pdf_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPdfPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup the block either returns or breaks on pdfPageImage, so a failure always
    // names that id.
    missingId: {
      id = R.id.pdfPageImage;
      ZoomableImageView pdfPageImage = ViewBindings.findChildViewById(rootView, id);
      if (pdfPageImage == null) {
        break missingId;
      }

      // A top view of any class other than FrameLayout throws ClassCastException.
      return new ItemPdfPageBinding((FrameLayout) rootView, pdfPageImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
