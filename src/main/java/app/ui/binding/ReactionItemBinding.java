/*
 * Binds the vh_reaction item layout, exposing a background FrameLayout and a reaction text view.
 * inflate creates the root detached and attaches it only on request. bind then finds
 * layoutBackground and tvReaction in that order, throwing with the name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class ReactionItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Filled from the layoutBackground id.
   */
  public final FrameLayout backgroundLayout;

  /**
   * Filled from the tvReaction id.
   */
  public final TextViewCustom reactionText;

  private ReactionItemBinding(ConstraintLayout rootView, FrameLayout backgroundLayout,
      TextViewCustom reactionText) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.reactionText = reactionText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReactionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, only supplies layout parameters at this step. It must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vh_reaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReactionItemBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.layoutBackground;
      FrameLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.tvReaction;
      TextViewCustom reactionText = ViewBindings.findChildViewById(rootView, id);
      if (reactionText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here.
      return new ReactionItemBinding((ConstraintLayout) rootView, backgroundLayout, reactionText);
    }
    // If layoutBackground is absent, tvReaction is never checked and the message names
    // layoutBackground.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
