/*
 * Binds the activity_custom_reaction layout, keeping only its ConstraintLayout root. bind still
 * requires a navHost child to exist and throws with that id's resource name when it does not.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class CustomReactionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private CustomReactionBinding(ConstraintLayout rootView,
      FragmentContainerView navHost) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CustomReactionBinding inflate(LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  public static CustomReactionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and only added to parent when attachToParent is true. In that
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_custom_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CustomReactionBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.navHost;
      // The lookup searches the root's descendants, not the root itself. navHost is the only
      // required child here.
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      return new CustomReactionBinding((ConstraintLayout) rootView, navHost);
    }
    // With a single check, reaching this line always means navHost was missing, so the message
    // always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
