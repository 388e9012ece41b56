/*
 * Holds typed references to the views of R.layout.activity_learning_request_form so callers avoid
 * repeated id lookups. Both inflate overloads end in bind, and bind can also be given an existing
 * root directly. bind checks each required id in turn and throws if any is absent, so a returned
 * binding always has a non-null action bar.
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

import com.talsazo.hrd.custom.view.ActionBarView;
import com.talsazo.kha.R;

public final class ActivityWelreTroFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ActionBarView actionBarView;

  private ActivityWelreTroFormBinding(@NonNull ConstraintLayout root,
      @NonNull ActionBarView actionBarView, @NonNull FragmentContainerView navHost) {
    this.root = root;
    this.actionBarView = actionBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityWelreTroFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: no parent is given, so no parent layout params are applied
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelreTroFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind always receives the layout's own root; attaching is done
    // separately below, and when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_learning_request_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelreTroFormBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionBarView;
      ActionBarView actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.navHost;
      FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the root view to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityWelreTroFormBinding((ConstraintLayout) rootView, actionBarView,
          navHost);
    }
    // id still holds the id whose lookup failed, so with the action bar found but navHost absent
    // the message names navHost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
