/*
 * Gives typed access to one row of the vh_chat_popup layout: an action icon, a divider held as a
 * plain View, and an action label under a ConstraintLayout root. inflate creates the row, and bind
 * resolves the three children by id, throwing at the first one it cannot find.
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

public final class VhChatPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAction;

  @NonNull
  public final View line;

  @NonNull
  public final TextViewCustom tvAction;

  private VhChatPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgAction,
      @NonNull View line, @NonNull TextViewCustom tvAction) {
    this.rootView = rootView;
    this.imgAction = imgAction;
    this.line = line;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhChatPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent's layout params apply; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vh_chat_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhChatPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups go imgAction, line, tvAction, and id holds the current one, so the message names the
    // first absent view, e.g. line when both line and tvAction are missing.
    missingId: {
      id = R.id.imgAction;
      ImageView imgAction = ViewBindings.findChildViewById(rootView, id);
      if (imgAction == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextViewCustom tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the row's top view is not a ConstraintLayout.
      return new VhChatPopupBinding((ConstraintLayout) rootView, imgAction, line, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
