/*
 * Gives typed access to the activity_team_detail layout. inflate builds the view tree and hands
 * its root to bind. bind checks that the navHost fragment container is present, then wraps the
 * root, cast to ConstraintLayout, in a new binding. If navHost is missing, no binding is built and
 * an exception names that id.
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

public final class ActivityTeamDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityTeamDetailBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FragmentContainerView navHost) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamDetailBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamDetailBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed only so the inflater can supply layout parameters, and attachToRoot is
    // false, so the call returns the layout's own root rather than the parent. Attaching is then
    // done by hand, and passing true needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_team_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamDetailBinding bind(@NonNull final View rootView) {
    final int id;
    // id is set before the lookup, so after a break the code below the labeled block knows which
    // view was not found.
    missingId: {
      id = R.id.navHost;
      final FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
      if (navHost == null) {
        break missingId;
      }

      return new ActivityTeamDetailBinding((ConstraintLayout) rootView, navHost);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
