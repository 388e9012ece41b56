/*
 * Binds the fragment_organization layout, which holds a title bar included as its own
 * ArrowTitleBinding and the rv_organization RecyclerView. bind checks both ids and throws with the
 * missing id's name if either is absent.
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

public final class OrganizationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArrowTitleBinding layoutBar;

  @NonNull
  public final RecyclerView organizationList;

  private OrganizationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArrowTitleBinding barBinding, @NonNull RecyclerView organizationList) {
    this.rootView = rootView;
    this.layoutBar = barBinding;
    this.organizationList = organizationList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_organization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganizationFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported when both are missing; layoutBar is checked
      // first.
      id = R.id.layoutBar;
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      // The bar is wrapped right after it is found, so the returned object exposes the bar's
      // children through layoutBar rather than a bare View.
      ArrowTitleBinding barBinding = ArrowTitleBinding.bind(layoutBar);

      id = R.id.rv_organization;
      RecyclerView organizationList = ViewBindings.findChildViewById(rootView, id);
      if (organizationList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; the id checks above cover only the two
      // children.
      return new OrganizationFragmentBinding((ConstraintLayout) rootView, barBinding,
          organizationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
