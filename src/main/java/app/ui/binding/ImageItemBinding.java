/*
 * Wraps R.layout.vh_image, whose root is a ConstraintLayout holding one ShapeableImageView.
 * inflate creates the view detached, attaches it only when asked, and calls bind, which resolves
 * the single image view or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ImageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView imgImage;

  private ImageItemBinding(@NonNull ConstraintLayout root, @NonNull ShapeableImageView imgImage) {
    this.root = root;
    this.imgImage = imgImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent, if given, only shapes layout params; addView below does the
    // attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vh_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // With a single view no labeled block is needed: the id is checked directly and named in the
    // exception when absent.
    ShapeableImageView imgImage = ViewBindings.findChildViewById(rootView, R.id.imgImage);
    if (imgImage == null) {
      String missingId = rootView.getResources().getResourceName(R.id.imgImage);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ImageItemBinding((ConstraintLayout) rootView, imgImage);
  }
}
