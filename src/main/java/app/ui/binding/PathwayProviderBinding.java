/*
 * Wraps the pathway provider item built from vh_pathway_provider. inflate() creates it, and bind()
 * looks up the see-more button, an inner constraint layout, the provider image and the two
 * provider texts under the root. The root itself serves as rootLayout without any lookup. The
 * button, image and texts are exposed as public final fields beside getRoot().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PathwayProviderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSeeMore;

  @NonNull
  public final ShapeableImageView imgProvider;

  @NonNull
  public final TextViewCustom tvContentProvider;

  @NonNull
  public final TextViewCustom tvProviderName;

  private PathwayProviderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSeeMore, @NonNull ConstraintLayout constraintLayout2,
      @NonNull ShapeableImageView imgProvider, @NonNull ConstraintLayout rootLayout,
      @NonNull TextViewCustom tvContentProvider, @NonNull TextViewCustom tvProviderName) {
    this.rootView = rootView;
    this.btnSeeMore = btnSeeMore;
    this.imgProvider = imgProvider;
    this.tvContentProvider = tvContentProvider;
    this.tvProviderName = tvProviderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathwayProviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the item root that bind() expects. Attaching by
    // hand with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.vh_pathway_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathwayProviderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnSeeMore;
      MaterialButton btnSeeMore = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnSeeMore == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      // This lookup must succeed for bind() to return, so a layout without constraintLayout2 makes
      // every bind() call throw.
      ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imgProvider;
      ShapeableImageView imgProvider = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgProvider == null) {
        break missingId;
      }

      // Taken from the root by a cast, not by id, so it never takes the missing-view path. A root
      // that is not a ConstraintLayout throws ClassCastException here, before tvContentProvider is
      // checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tvContentProvider;
      TextViewCustom tvContentProvider = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvContentProvider == null) {
        break missingId;
      }

      id = R.id.tvProviderName;
      TextViewCustom tvProviderName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvProviderName == null) {
        break missingId;
      }

      return new PathwayProviderBinding((ConstraintLayout) rootView, btnSeeMore, constraintLayout2,
          imgProvider, rootLayout, tvContentProvider, tvProviderName);
    }
    // For example, when only tvProviderName is missing, id was last set to R.id.tvProviderName, so
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
