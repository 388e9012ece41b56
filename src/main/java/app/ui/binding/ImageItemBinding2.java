/*
 * Holds typed references to the four children of the dialog_view_image_item layout, namely close,
 * image, link and index views under a ConstraintLayout root. inflate builds the layout and passes
 * it to bind. bind resolves each id in order and constructs the object, or throws naming the first
 * id that cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageItemBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView linkButton;

  @NonNull
  public final TextViewCustom indexText;

  private ImageItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView linkButton, @NonNull TextViewCustom indexText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.imageView = imageView;
    this.linkButton = linkButton;
    this.indexText = indexText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout parameters and returns the layout's
    // own root, which is what bind expects; the optional add happens in the branch below.
    View root = inflater.inflate(R.layout.dialog_view_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding2 bind(@NonNull View rootView) {
    int id;
    // Field names differ from the layout ids (ivClose becomes closeButton, tvIndex becomes
    // indexText), so search by id when tracing a view from the layout.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivLink;
      AppCompatImageView linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.tvIndex;
      TextViewCustom indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      return new ImageItemBinding2((ConstraintLayout) rootView, closeButton, imageView, linkButton,
          indexText);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
