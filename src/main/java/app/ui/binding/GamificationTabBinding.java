/*
 * Binds the gamification tab layout: a ConstraintLayout root, an inner layoutGamification
 * container and an included points section. bind resolves the container, then finds the include by
 * layout_point and wraps it with ItemInfoBinding.bind, so that section's children are reached
 * through pointsLayout. inflate builds the layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talsazo.kha.R;

public final class GamificationTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutGamification;

  @NonNull
  public final ItemInfoBinding pointsLayout;

  private GamificationTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutGamification, @NonNull ItemInfoBinding pointsLayout,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.layoutGamification = layoutGamification;
    this.pointsLayout = pointsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamificationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_detail_gamification_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamificationTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutGamification;
      ConstraintLayout layoutGamification = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutGamification == null) {
        break missingId;
      }

      // The include is fetched as a plain View because its children are bound separately; this
      // check only proves that the include's root exists.
      id = R.id.layout_point;
      View layoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }
      // Inner views of the include are resolved by ItemInfoBinding.bind; the missingId block here
      // covers only the two lookups above.
      ItemInfoBinding binding_layoutPoint = ItemInfoBinding.bind(layoutPoint);

      ConstraintLayout root = (ConstraintLayout) rootView;

      return new GamificationTabBinding((ConstraintLayout) rootView, layoutGamification,
          binding_layoutPoint, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
