/*
 * Binds one settings menu row: an arrow, a menu icon, a selected marker, a badge text and the menu
 * label. inflate builds the row and bind resolves the five child ids in a fixed order. It
 * constructs the binding only when every one exists, otherwise it throws with the missing id's
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class SettingMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.imgArrow.
   */
  @NonNull
  public final ImageView imgArrow;

  /**
   * Bound from R.id.imgMenu.
   */
  @NonNull
  public final ImageView menu;

  /**
   * Bound from R.id.imgSelected.
   */
  @NonNull
  public final ImageView imgSelected;

  /**
   * Bound from R.id.tvBadge as text, not an image.
   */
  @NonNull
  public final TextViewCustom badge;

  /**
   * Bound from R.id.tvMenu.
   */
  @NonNull
  public final TextViewCustom menuText;

  private SettingMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView menu, @NonNull ImageView selectedIcon, @NonNull TextViewCustom badge,
      @NonNull TextViewCustom menuText) {
    this.rootView = rootView;
    this.imgArrow = arrow;
    this.menu = menu;
    this.imgSelected = selectedIcon;
    this.badge = badge;
    this.menuText = menuText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false shapes the row's LayoutParams for that parent without
    // adding it, unless attachToParent is true.
    View root = inflater.inflate(R.layout.vh_setting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingMenuBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // Order is imgArrow, imgMenu, imgSelected, tvBadge, tvMenu; the first absent id in that order
    // is the one reported.
    missingId: {
      id = R.id.imgArrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.imgMenu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.imgSelected;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextViewCustom badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.tvMenu;
      TextViewCustom menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      return new SettingMenuBinding((ConstraintLayout) rootView, arrow, menu, selectedIcon, badge,
          menuText);
    }
    // Produces a message such as Missing required view with ID: <package>:id/tvBadge when the
    // badge is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
