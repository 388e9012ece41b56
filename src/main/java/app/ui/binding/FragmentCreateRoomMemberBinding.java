/*
 * Binds the fragment_create_room_member layout. inflate creates the tree and passes the root to
 * bind, which finds nine ids under it in order and throws for the first one absent. Two of them,
 * searchBox and layoutSearchNotFound, are wrapped in SearchBarBinding and NoResultBinding, so
 * callers reach their inner views through nested bindings. The constructed object keeps final
 * references to the root, the buttons, the people list, the title and the two nested bindings.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentCreateRoomMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddMember;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnCancel;

  /**
   * Nested binding built from the view with id layoutSearchNotFound, not a view reference itself.
   */
  @NonNull
  public final NoResultBinding layoutSearchNotFound;

  @NonNull
  public final RecyclerView rvPeople;

  @NonNull
  public final SearchBarBinding searchBox;

  @NonNull
  public final TextViewCustom tvTitle;

  private FragmentCreateRoomMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddMember, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnCancel, @NonNull LinearLayout layoutBottomBar,
      @NonNull NoResultBinding layoutSearchNotFound, @NonNull LinearLayout layoutToolbar,
      @NonNull RecyclerView rvPeople, @NonNull SearchBarBinding searchBox,
      @NonNull TextViewCustom tvTitle) {
    this.rootView = rootView;
    this.btnAddMember = btnAddMember;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.layoutSearchNotFound = layoutSearchNotFound;
    this.rvPeople = rvPeople;
    this.searchBox = searchBox;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateRoomMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; attaching is done by
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_room_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateRoomMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups stop at the first failure. For example, if rvPeople is absent, id is R.id.rvPeople
    // at the break, the message names it, and the searchBox lookup and SearchBarBinding.bind never
    // run.
    missingId: {
      id = R.id.btnAddMember;
      MaterialButton btnAddMember = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMember == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.layoutBottomBar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layoutSearchNotFound;
      // Found as a plain View and handed to NoResultBinding.bind only after the null check, so
      // that call never receives null.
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
      // Same pattern as layoutSearchNotFound: first null-checked, then wrapped in
      // SearchBarBinding.
      SearchBarBinding binding_searchBox = SearchBarBinding.bind(searchBox);

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after all lookups have passed.
      return new FragmentCreateRoomMemberBinding((ConstraintLayout) rootView, btnAddMember, btnBack,
          btnCancel, layoutBottomBar, binding_layoutSearchNotFound, layoutToolbar, rvPeople,
          binding_searchBox, tvTitle);
    }
    // The id left by the failing step is turned into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
