/*
 * Binds a small view-holder layout whose only required child is the more image under a
 * ConstraintLayout root. inflate always delegates to bind, so both entry points share the same
 * check.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReactionMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgMore;

  private ReactionMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgMore) {
    this.rootView = rootView;
    this.imgMore = imgMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so attachToParent set to true needs
    // a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.vh_reaction_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgMore;
      ImageView imgMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      // Reached only when imgMore was found; the root must be a ConstraintLayout for this cast to
      // succeed.
      return new ReactionMoreBinding((ConstraintLayout) rootView, imgMore);
    }
    // id still holds imgMore here, the single ID this bind can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
