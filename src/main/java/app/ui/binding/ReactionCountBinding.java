/*
 * Binds an already inflated reaction-count view, exposing a reaction text and a count text. With
 * only bind available, the caller supplies the view, and both ids must be present under it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class ReactionCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustom reactionText;

  /**
   * Bound from R.id.tvReactionCount; the other text comes from R.id.tvReaction.
   */
  @NonNull
  public final TextViewCustom tvReactionCount;

  private ReactionCountBinding(@NonNull LinearLayout rootView,
      @NonNull TextViewCustom reactionText, @NonNull TextViewCustom reactionCountText) {
    this.rootView = rootView;
    this.reactionText = reactionText;
    this.tvReactionCount = reactionCountText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReactionCountBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // tvReaction is looked up first, so if both are missing the error names tvReaction.
    missingId: {
      id = R.id.tvReaction;
      TextViewCustom reactionText = ViewBindings.findChildViewById(rootView, id);
      if (reactionText == null) {
        break missingId;
      }

      id = R.id.tvReactionCount;
      TextViewCustom reactionCountText = ViewBindings.findChildViewById(rootView, id);
      if (reactionCountText == null) {
        break missingId;
      }

      return new ReactionCountBinding((LinearLayout) rootView, reactionText, reactionCountText);
    }
    // getResourceName gives the readable package:id/entry name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
