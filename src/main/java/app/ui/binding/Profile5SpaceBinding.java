/*
 * Binds R.layout.vh_profile5_space, which has a ConstraintLayout root and no child views that the
 * binding exposes, so getRoot is its only accessor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talsazo.kha.R;

public final class Profile5SpaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private Profile5SpaceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Profile5SpaceBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_profile5_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Profile5SpaceBinding bind(@NonNull View rootView) {
    // Passing null, despite the @NonNull annotation, gives a NullPointerException with the message
    // rootView; a root that is not a ConstraintLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new Profile5SpaceBinding((ConstraintLayout) rootView);
  }
}
