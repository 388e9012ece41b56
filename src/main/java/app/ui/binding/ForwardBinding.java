/*
 * Binds the activity_forward layout, whose only required child is the FragmentContainerView with
 * id nav_forward. bind confirms that child exists before building the binding. Callers reach the
 * tree through getRoot, which returns the ConstraintLayout root.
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

public final class ForwardBinding implements ViewBinding {

@NonNull
private final ConstraintLayout rootView;

private ForwardBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView navForward) {
  this.rootView = rootView;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ForwardBinding inflate(@NonNull LayoutInflater inflater) {
  // This overload inflates with no parent and without attaching, so the root gets no parent layout
  // params.
  return inflate(inflater, null, false);
}

@NonNull
public static ForwardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
  // The parent only informs layout params here, and the view is added to it afterwards when
  // attachToParent is true. That case requires a non-null parent.
  View root = inflater.inflate(R.layout.activity_forward, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ForwardBinding bind(@NonNull View rootView) {
  // A missing child view breaks out of the block with its id set.
  int id;
  missingId: {
    id = R.id.nav_forward;
    // A view of another type under nav_forward makes this cast throw ClassCastException instead of
    // breaking out.
    FragmentContainerView navForward = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
    if (navForward == null) {
      break missingId;
    }

    return new ForwardBinding((ConstraintLayout) rootView, navForward);
  }
  // Only nav_forward is checked, so this message names R.id.nav_forward whenever it is reached.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
