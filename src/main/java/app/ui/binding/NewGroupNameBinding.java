/*
 * Binds the fragment_new_group_name screen layout so a fragment can reach its buttons, name input,
 * texts and an included profile-image child through fields. inflate builds the tree and hands it
 * to bind. bind looks up ten ids in order and throws on the first one absent. The viewImageProfile
 * child is wrapped in UploadProfileBinding before the object is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextInputEditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NewGroupNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAddUser;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final FrameLayout btnClear;

  @NonNull
  public final TextInputEditTextCustom edtGroupName;

  @NonNull
  public final LinearLayout layoutToolbar;

  @NonNull
  public final TextViewCustom tvHint;

  @NonNull
  public final TextViewCustom tvTitle;

  /**
   * Nested binding for the viewImageProfile child, so its inner views are reached through this
   * field rather than through lookups on the root.
   */
  @NonNull
  public final UploadProfileBinding viewImageProfile;

  /**
   * Arguments come in lookup order and are all non-null. bind calls this only after every view and
   * the nested binding are in hand.
   */
  private NewGroupNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAddUser, @NonNull ImageView btnBack,
      @NonNull FrameLayout btnClear, @NonNull TextInputEditTextCustom edtGroupName,
      @NonNull LinearLayout layoutBottomBar, @NonNull ConstraintLayout layoutName,
      @NonNull LinearLayout layoutToolbar, @NonNull TextViewCustom tvHint,
      @NonNull TextViewCustom tvTitle, @NonNull UploadProfileBinding viewImageProfile) {
    this.rootView = rootView;
    this.btnAddUser = btnAddUser;
    this.btnBack = btnBack;
    this.btnClear = btnClear;
    this.edtGroupName = edtGroupName;
    this.layoutToolbar = layoutToolbar;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
    this.viewImageProfile = viewImageProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewGroupNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the fragment's root comes back rather than parent. parent still
    // supplies layout parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_new_group_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewGroupNameBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // With both btnClear and tvHint missing, id still holds btnClear when the block is left, so
    // only that one is reported.
    missingId: {
      id = R.id.btnAddUser;
      MaterialButton btnAddUser = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUser == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClear;
      FrameLayout btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.edtGroupName;
      TextInputEditTextCustom edtGroupName = ViewBindings.findChildViewById(rootView, id);
      if (edtGroupName == null) {
        break missingId;
      }

      id = R.id.layoutBottomBar;
      LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layoutName;
      ConstraintLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      LinearLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextViewCustom tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The included profile-image layout is looked up last, so a failure here comes only after
      // all nine earlier views were found.
      id = R.id.viewImageProfile;
      View viewImageProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewImageProfile == null) {
        break missingId;
      }
      // UploadProfileBinding.bind runs only on a non-null view, after the null check above.
      UploadProfileBinding binding_viewImageProfile = UploadProfileBinding.bind(viewImageProfile);

      // The cast requires a ConstraintLayout root. Any other type throws ClassCastException
      // instead of the missing-view error.
      return new NewGroupNameBinding((ConstraintLayout) rootView, btnAddUser, btnBack, btnClear,
          edtGroupName, layoutBottomBar, layoutName, layoutToolbar, tvHint, tvTitle,
          binding_viewImageProfile);
    }
    // getResourceName converts the stored id into package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
