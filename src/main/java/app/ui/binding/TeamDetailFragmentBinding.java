/*
 * Binds the team detail layout to typed fields covering its buttons, two RecyclerViews, several
 * layouts and text views, and an included title bar. inflate creates the layout and passes its
 * root to bind. bind resolves nineteen ids in a fixed order, wraps the included bar in
 * ArrowTitleBinding, and throws naming the first absent id. A returned binding therefore has every
 * field set; no partially filled instance is ever produced.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class TeamDetailFragmentBinding implements ViewBinding {
  /**
   * Layout root. bind casts the given view to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddDesc;

  @NonNull
  public final MaterialButton btnAddMemBers;

  /**
   * Binding of the included title bar found under the id layoutBar, not the view itself.
   */
  @NonNull
  public final ArrowTitleBinding layoutBar;

  @NonNull
  public final ConstraintLayout layoutContactPerson;

  /**
   * A LinearLayout, unlike layoutContactPerson, which is a ConstraintLayout. Code that casts or
   * swaps them must use the matching type.
   */
  @NonNull
  public final LinearLayout layoutContactPersonEmpty;

  @NonNull
  public final LinearLayout layoutDescNotFound;

  @NonNull
  public final RecyclerView rvContact;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final TextViewCustom tvContactPerson;

  @NonNull
  public final TextViewCustom tvCountMembers;

  @NonNull
  public final TextViewCustom tvDesc;

  @NonNull
  public final TextViewCustom tvDescTitle;

  @NonNull
  public final TextViewCustom tvMemBers;

  @NonNull
  public final TextViewCustom tvMembersTitle;

  @NonNull
  public final TextViewCustom tvNoContractPerson;

  @NonNull
  public final TextViewCustom tvNoDescDetail;

  @NonNull
  public final TextViewCustom tvNoDescTitle;

  /**
   * Takes nineteen views plus the root. bind is its only caller and passes them only after every
   * lookup has returned non-null.
   */
  private TeamDetailFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddDesc, @NonNull MaterialButton btnAddMemBers,
      @NonNull ArrowTitleBinding layoutBar, @NonNull ConstraintLayout layoutContactPerson,
      @NonNull LinearLayout layoutContactPersonEmpty, @NonNull ConstraintLayout layoutDesc,
      @NonNull LinearLayout layoutDescNotFound, @NonNull FrameLayout layoutMemberDetail,
      @NonNull RecyclerView rvContact, @NonNull RecyclerView rvMembers,
      @NonNull TextViewCustom tvContactPerson, @NonNull TextViewCustom tvCountMembers,
      @NonNull TextViewCustom tvDesc, @NonNull TextViewCustom tvDescTitle,
      @NonNull TextViewCustom tvMemBers, @NonNull TextViewCustom tvMembersTitle,
      @NonNull TextViewCustom tvNoContractPerson, @NonNull TextViewCustom tvNoDescDetail,
      @NonNull TextViewCustom tvNoDescTitle) {
    this.rootView = rootView;
    this.btnAddDesc = btnAddDesc;
    this.btnAddMemBers = btnAddMemBers;
    this.layoutBar = layoutBar;
    this.layoutContactPerson = layoutContactPerson;
    this.layoutContactPersonEmpty = layoutContactPersonEmpty;
    this.layoutDescNotFound = layoutDescNotFound;
    this.rvContact = rvContact;
    this.rvMembers = rvMembers;
    this.tvContactPerson = tvContactPerson;
    this.tvCountMembers = tvCountMembers;
    this.tvDesc = tvDesc;
    this.tvDescTitle = tvDescTitle;
    this.tvMemBers = tvMemBers;
    this.tvMembersTitle = tvMembersTitle;
    this.tvNoContractPerson = tvNoContractPerson;
    this.tvNoDescDetail = tvNoDescDetail;
    this.tvNoDescTitle = tvNoDescTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so bind always sees the layout root. A true attachToParent adds
    // the root by hand afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_team_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamDetailFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With nineteen required ids, the error names only the first one missing in this order. For
    // example, if tvDesc and tvNoDescTitle are both absent, the message reports tvDesc, and
    // tvNoDescTitle surfaces only once tvDesc exists.
    missingId: {
      id = R.id.btnAddDesc;
      MaterialButton btnAddDesc = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDesc == null) {
        break missingId;
      }

      id = R.id.btnAddMemBers;
      MaterialButton btnAddMemBers = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMemBers == null) {
        break missingId;
      }

      // The included title bar is found as a plain View and wrapped by ArrowTitleBinding.bind only
      // after the null check, so that call never gets null.
      id = R.id.layoutBar;
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      ArrowTitleBinding binding_layoutBar = ArrowTitleBinding.bind(layoutBar);

      id = R.id.layoutContactPerson;
      ConstraintLayout layoutContactPerson = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactPerson == null) {
        break missingId;
      }

      id = R.id.layoutContactPersonEmpty;
      LinearLayout layoutContactPersonEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactPersonEmpty == null) {
        break missingId;
      }

      // layoutDesc and, below, layoutMemberDetail are looked up and null-checked like the rest, so
      // a layout lacking either one cannot be bound.
      id = R.id.layoutDesc;
      ConstraintLayout layoutDesc = ViewBindings.findChildViewById(rootView, id);
      if (layoutDesc == null) {
        break missingId;
      }

      id = R.id.layoutDescNotFound;
      LinearLayout layoutDescNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutDescNotFound == null) {
        break missingId;
      }

      id = R.id.layoutMemberDetail;
      FrameLayout layoutMemberDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberDetail == null) {
        break missingId;
      }

      id = R.id.rvContact;
      RecyclerView rvContact = ViewBindings.findChildViewById(rootView, id);
      if (rvContact == null) {
        break missingId;
      }

      id = R.id.rvMembers;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.tvContactPerson;
      TextViewCustom tvContactPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPerson == null) {
        break missingId;
      }

      id = R.id.tvCountMembers;
      TextViewCustom tvCountMembers = ViewBindings.findChildViewById(rootView, id);
      if (tvCountMembers == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextViewCustom tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvDescTitle;
      TextViewCustom tvDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle == null) {
        break missingId;
      }

      id = R.id.tvMemBers;
      TextViewCustom tvMemBers = ViewBindings.findChildViewById(rootView, id);
      if (tvMemBers == null) {
        break missingId;
      }

      id = R.id.tvMembersTitle;
      TextViewCustom tvMembersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMembersTitle == null) {
        break missingId;
      }

      id = R.id.tvNoContractPerson;
      TextViewCustom tvNoContractPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContractPerson == null) {
        break missingId;
      }

      id = R.id.tvNoDescDetail;
      TextViewCustom tvNoDescDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDescDetail == null) {
        break missingId;
      }

      id = R.id.tvNoDescTitle;
      TextViewCustom tvNoDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDescTitle == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the field order. With many TextViewCustom
      // parameters of the same type, a swapped argument would still compile but would bind the
      // wrong views.
      return new TeamDetailFragmentBinding((ConstraintLayout) rootView, btnAddDesc, btnAddMemBers,
          binding_layoutBar, layoutContactPerson, layoutContactPersonEmpty, layoutDesc,
          layoutDescNotFound, layoutMemberDetail, rvContact, rvMembers, tvContactPerson,
          tvCountMembers, tvDesc, tvDescTitle, tvMemBers, tvMembersTitle, tvNoContractPerson,
          tvNoDescDetail, tvNoDescTitle);
    }
    // Resolves the failing id to its package:id/name form for the message. The thrown type is
    // NullPointerException, which is unchecked, so callers are not forced to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
