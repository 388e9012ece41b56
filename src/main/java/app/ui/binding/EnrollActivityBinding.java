/*
 * Wraps the enroll layout, whose root is a ConstraintLayout that must contain a
 * FragmentContainerView with ID navHost. Both inflate overloads pass their view to bind. bind
 * looks the child up and either builds the wrapper or throws naming the missing ID, and getRoot
 * hands back that same root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Enroll 
 */
public final class EnrollActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private EnrollActivityBinding(@NonNull ConstraintLayout root,
      @NonNull FragmentContainerView navHost) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EnrollActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean the root gets no layout params from a parent and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnrollActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the returned view the
    // layout root, because with attach true LayoutInflater returns the parent and the cast in bind
    // would fail. attachToParent true needs a non-null parent, otherwise addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_enroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnrollActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing required child and reports its resource name.
    int id;
    missingId: {
      id = R.id.navHost;
      FragmentContainerView navHost = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      return new EnrollActivityBinding((ConstraintLayout) rootView, navHost);
    }
    // id still holds R.id.navHost here, so the message ends with a name of the form
    // <package>:id/navHost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
