/*
 * Binds R.layout.view_spacial_keyboard, exposing a FrameLayout, a TabLayout and a ViewPager2.
 * inflate builds the tree detached, optionally adds it to the parent, and passes it to bind, which
 * resolves the three ids or throws. Two fields are named differently from their ids: tabLayout
 * comes from R.id.tlSpacialKeyboard and viewPager from R.id.viewpagerDetail.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.talsazo.kha.R;
import com.google.android.material.tabs.TabLayout;

public final class SpecialKeyboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout layoutTabSwipe;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private SpecialKeyboardBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout layoutTabSwipe, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.layoutTabSwipe = layoutTabSwipe;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpecialKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; when attachToParent is true, parent must be non-null because addView is
    // called on it directly.
    View root = inflater.inflate(R.layout.view_spacial_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialKeyboardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.layoutTabSwipe;
      FrameLayout layoutTabSwipe = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabSwipe == null) {
        break missingId;
      }

      // Renaming this id in the layout requires changing this line; the public field name stays
      // tabLayout regardless.
      id = R.id.tlSpacialKeyboard;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewpagerDetail;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new SpecialKeyboardBinding((ConstraintLayout) rootView, layoutTabSwipe, tabLayout,
          viewPager);
    }
    // If only the ViewPager2 is absent, id is R.id.viewpagerDetail here and that resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
