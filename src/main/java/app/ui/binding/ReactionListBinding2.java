/*
 * Holds the views of the reaction list item: a shapeable profile image and emoji, hint and name
 * texts, under a ConstraintLayout root. bind looks up five IDs in order. One of them, layoutName,
 * must exist for binding to succeed, but it is passed to the constructor and not stored. inflate
 * builds the view detached, attaches it on request and then binds. A missing ID produces a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ReactionListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final TextViewCustom emojiText;

  @NonNull
  public final TextViewCustom hintText;

  @NonNull
  public final TextViewCustom nameText;

  /**
   * layoutName is received but not assigned, so callers cannot reach it through this binding.
   */
  private ReactionListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView profileImage, @NonNull LinearLayout layoutName,
      @NonNull TextViewCustom emojiText, @NonNull TextViewCustom hintText,
      @NonNull TextViewCustom nameText) {
    this.root = rootView;
    this.profileImage = profileImage;
    this.emojiText = emojiText;
    this.hintText = hintText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReactionListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; it is attached only if the flag is true.
    View root = inflater.inflate(R.layout.vh_reaction_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReactionListBinding2 bind(@NonNull View rootView) {
    // id holds the ID being resolved, which the error path reports.
    int id;
    missingId: {
      id = R.id.imgProfile;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // This check only confirms the layout contains layoutName, because the view is not kept.
      id = R.id.layoutName;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.tvEmoji;
      TextViewCustom emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextViewCustom hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ReactionListBinding2((ConstraintLayout) rootView, profileImage, layoutName,
          emojiText, hintText, nameText);
    }
    // The int ID is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
