/*
 * Gives typed access to the activity_directory layout. inflate builds the view tree and passes its
 * root to bind. bind requires a FragmentContainerView with id nav_directory below that root before
 * it wraps the root. The result holds only the root, which getRoot returns as the ConstraintLayout
 * that bind cast.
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

public final class ActivityDirectoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityDirectoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navDirectory) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout params. Attaching is a separate addView step,
    // so bind gets the same root either way.
    View root = inflater.inflate(R.layout.activity_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDirectoryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return, and id is left set to the lookup that failed,
    // for use in the error message.
    missingId: {
      id = R.id.nav_directory;
      FragmentContainerView navDirectory = ViewBindings.findChildViewById(rootView, id);
      if (navDirectory == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root view is not a ConstraintLayout.
      return new ActivityDirectoryBinding((ConstraintLayout) rootView, navDirectory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
