/*
 * Binds a fragment layout with a ChipGroup and a ViewPager2 under a ConstraintLayout root. bind
 * resolves both by id and throws, naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.talsazo.kha.R;
import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMaterial5Binding implements ViewBinding {
  private final ConstraintLayout root;

  @NonNull
  public final ChipGroup chipGroup;

  /**
   * Held as viewPager, though bind looks it up under the vp id.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMaterial5Binding(@NonNull ConstraintLayout root, @NonNull ChipGroup chipGroup,
                                   @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.chipGroup = chipGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentMaterial5Binding inflate(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is required here and supplies layout parameters. The view is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_material5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaterial5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The chip group is checked first, so if both views are absent the message names chipGroup.
      id = R.id.chipGroup;
      ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      // The resource id is vp, not viewPager, so the layout must give the pager that id.
      id = R.id.vp;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentMaterial5Binding((ConstraintLayout) rootView, chipGroup, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
