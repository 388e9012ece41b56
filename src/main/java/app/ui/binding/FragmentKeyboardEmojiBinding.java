/*
 * Gives typed access to the fragment_keyboard_emoji layout. inflate builds it, and bind checks in
 * order that seven ids exist under the root, throwing for the first one missing. The binding then
 * exposes the delete and setting controls, the setting image, the two RecyclerViews and the
 * horizontal line as final fields, plus the ConstraintLayout root through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class FragmentKeyboardEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnDelete;

  /**
   * btnSetting is a FrameLayout with its own id, apart from the ImageView imgSetting; bind needs
   * both ids to be present.
   */
  @NonNull
  public final FrameLayout btnSetting;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final RecyclerView rvAnchor;

  @NonNull
  public final RecyclerView rvSpacialKeyboard;

  @NonNull
  public final View viewHorizontalLine;

  private FragmentKeyboardEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnDelete, @NonNull FrameLayout btnSetting, @NonNull ImageView imgSetting,
      @NonNull FrameLayout layoutIcon, @NonNull RecyclerView rvAnchor,
      @NonNull RecyclerView rvSpacialKeyboard, @NonNull View viewHorizontalLine) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSetting = btnSetting;
    this.imgSetting = imgSetting;
    this.rvAnchor = rvAnchor;
    this.rvSpacialKeyboard = rvSpacialKeyboard;
    this.viewHorizontalLine = viewHorizontalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKeyboardEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params because attachToRoot is false; addView below needs
    // a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_keyboard_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeyboardEmojiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if layoutIcon is missing, the three earlier lookups succeed, id becomes
    // R.id.layoutIcon, and the break jumps straight to the throw, so the RecyclerViews are never
    // looked up.
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSetting;
      FrameLayout btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.imgSetting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.layoutIcon;
      FrameLayout layoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (layoutIcon == null) {
        break missingId;
      }

      id = R.id.rvAnchor;
      RecyclerView rvAnchor = ViewBindings.findChildViewById(rootView, id);
      if (rvAnchor == null) {
        break missingId;
      }

      id = R.id.rvSpacialKeyboard;
      RecyclerView rvSpacialKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (rvSpacialKeyboard == null) {
        break missingId;
      }

      id = R.id.viewHorizontalLine;
      View viewHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorizontalLine == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // rather than the missing-view error.
      return new FragmentKeyboardEmojiBinding((ConstraintLayout) rootView, btnDelete, btnSetting,
          imgSetting, layoutIcon, rvAnchor, rvSpacialKeyboard, viewHorizontalLine);
    }
    // Reports only the first missing id, as a package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
