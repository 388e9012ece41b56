/*
 * Binds an inflated activity_pathway tree, a ConstraintLayout root that must contain a
 * FragmentContainerView with ID navHost. Both inflate overloads inflate the layout unattached,
 * attach it on request and call bind. bind checks for navHost and either builds the binding or
 * throws, naming the missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class PathwayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PathwayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navHost) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathwayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes layout params only from its own layout and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathwayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return this root; attaching is done by addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pathway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathwayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = R.id.navHost;
      // The generic result is cast to FragmentContainerView, so a different widget under navHost
      // throws ClassCastException instead of the missing-ID exception.
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, which getRoot returns.
      return new PathwayBinding((ConstraintLayout) rootView, navHost);
    }
    // Reached only when navHost is absent; its resource name becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
