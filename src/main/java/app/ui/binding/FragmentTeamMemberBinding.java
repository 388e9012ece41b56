/*
 * Binds the fragment_team_member layout to typed fields. inflate creates the tree and calls bind,
 * which checks eight ids under the root in order and throws for the first absent one. Three of
 * them, layoutBar, layoutSearchNotFound and searchBox, are wrapped in ArrowTitleBinding,
 * NoResultBinding and SearchBarBinding. Each wrapping runs right after its view passes the null
 * check. The result keeps those nested bindings, the two buttons and the people list.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentTeamMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * Nested binding built from the view with id layoutBar; callers reach that part's children
   * through this object.
   */
  @NonNull
  public final ArrowTitleBinding layoutBar;

  @NonNull
  public final NoResultBinding layoutSearchNotFound;

  @NonNull
  public final RecyclerView rvPeople;

  @NonNull
  public final SearchBarBinding searchBox;

  private FragmentTeamMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnConfirm,
      @NonNull ArrowTitleBinding layoutBar, @NonNull CardView layoutBottomBar,
      @NonNull NoResultBinding layoutSearchNotFound, @NonNull LinearLayout layoutToolbar,
      @NonNull RecyclerView rvPeople, @NonNull SearchBarBinding searchBox) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.layoutBar = layoutBar;
    this.layoutSearchNotFound = layoutSearchNotFound;
    this.rvPeople = rvPeople;
    this.searchBox = searchBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives layout params without attaching; addView
    // below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_team_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Steps run in order and each sets id first. For example, if layoutBar is missing, the break
    // happens with id = R.id.layoutBar and ArrowTitleBinding.bind is never called.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.layoutBar;
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      // Called only with a non-null view, right after the check above.
      ArrowTitleBinding binding_layoutBar = ArrowTitleBinding.bind(layoutBar);

      id = R.id.layoutBottomBar;
      // A view with this id that is not a CardView fails with ClassCastException at this
      // assignment, not with the missing-view message.
      CardView layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layoutSearchNotFound;
      View layoutSearchNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchNotFound == null) {
        break missingId;
      }
      NoResultBinding binding_layoutSearchNotFound = NoResultBinding.bind(layoutSearchNotFound);

      id = R.id.layoutToolbar;
      LinearLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.rvPeople;
      RecyclerView rvPeople = ViewBindings.findChildViewById(rootView, id);
      if (rvPeople == null) {
        break missingId;
      }

      id = R.id.searchBox;
      View searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }
      SearchBarBinding binding_searchBox = SearchBarBinding.bind(searchBox);

      return new FragmentTeamMemberBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          binding_layoutBar, layoutBottomBar, binding_layoutSearchNotFound, layoutToolbar, rvPeople,
          binding_searchBox);
    }
    // Turns the id of the failing step into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
