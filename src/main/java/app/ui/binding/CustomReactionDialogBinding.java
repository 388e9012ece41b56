/*
 * Binds the custom reaction dialog layout, made of a dismiss area and two included layouts, to
 * typed fields. bind looks up three ids in turn and wraps the two included views in their own
 * binding classes. It throws, naming the first id it cannot find. inflate builds the layout and
 * defers to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class CustomReactionDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the id layoutForDismiss, so the field name and the id differ.
   */
  @NonNull
  public final FrameLayout dismissLayout;

  /**
   * Set from the constructor parameter sheetLayout. Holds the binding for the view with id
   * layoutSheet, not the view itself.
   */
  @NonNull
  public final ChatReactionMoreBinding layoutSheet;

  @NonNull
  public final ReactionListBinding reactionView;

  private CustomReactionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout dismissLayout, @NonNull ChatReactionMoreBinding sheetLayout,
      @NonNull ReactionListBinding reactionView) {
    this.rootView = rootView;
    this.dismissLayout = dismissLayout;
    this.layoutSheet = sheetLayout;
    this.reactionView = reactionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomReactionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomReactionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomReactionDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The dismiss area, the sheet and the reaction list are checked in this order. If the sheet
      // is missing, id still holds layoutSheet when the break fires, and that name goes into the
      // message.
      id = R.id.layoutForDismiss;
      FrameLayout dismissLayout = ViewBindings.findChildViewById(rootView, id);
      if (dismissLayout == null) {
        break missingId;
      }

      id = R.id.layoutSheet;
      View layoutSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutSheet == null) {
        break missingId;
      }
      ChatReactionMoreBinding sheetLayout = ChatReactionMoreBinding.bind(layoutSheet);

      // Looked up by the id viewReaction, wrapped only after the null check, and exposed as
      // reactionView.
      id = R.id.viewReaction;
      View viewReaction = ViewBindings.findChildViewById(rootView, id);
      if (viewReaction == null) {
        break missingId;
      }
      ReactionListBinding reactionView = ReactionListBinding.bind(viewReaction);

      return new CustomReactionDialogBinding((ConstraintLayout) rootView, dismissLayout,
          sheetLayout, reactionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
