/*
 * Binds the profile fragment layout: a ConstraintLayout root with a RecyclerView of profiles and
 * an included toolbar, which is wrapped in its own ToolbarBinding3. inflate builds the tree and
 * delegates to bind, which requires both children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.rvAllProfile, so the field name does not match the layout ID it comes from.
   */
  @NonNull
  public final RecyclerView allProfileList;

  @NonNull
  public final ToolbarBinding3 toolbarBinding;

  private ProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView allProfileList, @NonNull ToolbarBinding3 toolbarBinding) {
    this.rootView = rootView;
    this.allProfileList = allProfileList;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_profile5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.rvAllProfile;
      RecyclerView allProfileList = ViewBindings.findChildViewById(rootView, id);
      if (allProfileList == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View because it is an included layout;
      // ToolbarBinding3.bind then maps the views inside it.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding3 binding_toolbar = ToolbarBinding3.bind(toolbar);

      return new ProfileFragmentBinding((ConstraintLayout) rootView, allProfileList,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
