/*
 * Binds the pathway detail layout to typed fields for its tab layout, toolbar and pager. inflate,
 * with or without a parent, creates the layout and passes its root to bind. bind checks four ids
 * in order and throws, naming the first missing one.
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
import androidx.viewpager2.widget.ViewPager2;

import com.talsazo.kha.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

public final class PathwayDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar topAppBar;

  @NonNull
  public final ViewPager2 vpPathway;

  private PathwayDetailBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout layoutBar,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar topAppBar,
      @NonNull ViewPager2 vpPathway) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.topAppBar = topAppBar;
    this.vpPathway = vpPathway;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathwayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathwayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pathway_detail, parent, false);
    // Attaching is done here, not by the inflater, so the returned root is the layout root. parent
    // must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathwayDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id always holds the id being looked up, so a break reports exactly that view. For example,
    // with layoutBar and tabLayout found but topAppBar missing, the message names topAppBar.
    missingId: {
      // layoutBar is required: if it is missing, bind throws here before tabLayout is checked.
      id = R.id.layoutBar;
      AppBarLayout layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topAppBar;
      MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
      if (topAppBar == null) {
        break missingId;
      }

      id = R.id.vpPathway;
      ViewPager2 vpPathway = ViewBindings.findChildViewById(rootView, id);
      if (vpPathway == null) {
        break missingId;
      }

      // rootView is cast only after all four lookups succeed, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new PathwayDetailBinding((ConstraintLayout) rootView, layoutBar, tabLayout, topAppBar,
          vpPathway);
    }
    // getResourceName yields the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
