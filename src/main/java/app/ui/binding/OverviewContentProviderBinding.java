/*
 * Holds typed references to three views and one nested header binding of an inflated layout whose
 * root is a ConstraintLayout. inflate creates the tree and passes it to bind. bind looks up
 * imageView, tvContentProvider, tvContentProviderNumber and viewHeader in that order and stops at
 * the first missing one. The header's root view is wrapped by TitleArrowBinding.bind before the
 * instance is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OverviewContentProviderBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView imageView;

  public final TextView tvContentProvider;

  public final TextView tvContentProviderNumber;

  /**
   * Not a raw view but the binding over the included header layout. Its children are reached
   * through this object.
   */
  public final TitleArrowBinding viewHeader;

  private OverviewContentProviderBinding(ConstraintLayout rootView, ImageView imageView,
      TextView tvContentProvider, TextView tvContentProviderNumber, TitleArrowBinding viewHeader) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.tvContentProvider = tvContentProvider;
    this.tvContentProviderNumber = tvContentProviderNumber;
    this.viewHeader = viewHeader;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OverviewContentProviderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the root, not the parent, comes back. When
    // attachToParent is true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.vh_overview_content_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OverviewContentProviderBinding bind(View rootView) {
    int id;
    // A break leaves id set to the missing child's ID. A completed block always returns, so the
    // throw runs only on a missing child.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tvContentProvider;
      TextView tvContentProvider = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentProvider == null) {
        break missingId;
      }

      id = R.id.tvContentProviderNumber;
      TextView tvContentProviderNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvContentProviderNumber == null) {
        break missingId;
      }

      id = R.id.viewHeader;
      // Left as a View because it goes to TitleArrowBinding.bind rather than being cast here.
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }
      TitleArrowBinding viewHeaderBinding = TitleArrowBinding.bind(viewHeader);

      return new OverviewContentProviderBinding((ConstraintLayout) rootView, imageView,
          tvContentProvider, tvContentProviderNumber, viewHeaderBinding);
    }
    // Example: if only tvContentProviderNumber is missing, the first two lookups pass and the
    // message names R.id.tvContentProviderNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
