/*
 * Binds a chat message's reaction text and reaction count from an existing view. bind looks up
 * both required children in turn and only then builds the binding, so a caller gets either every
 * field set or an exception naming the first missing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * The reactions shown under a chat message, with their count.
 * Bound only from an existing view (layout reaction_count); this class has no inflate method.
 */
public final class ChatReactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustom tvReaction;

  @NonNull
  public final TextViewCustom tvReactionCount;

  private ChatReactionBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustom tvReaction, @NonNull TextViewCustom tvReactionCount) {
    this.rootView = rootView;
    this.tvReaction = tvReaction;
    this.tvReactionCount = tvReactionCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatReactionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order and id is overwritten before each; if both views are absent, the
    // first break fires with id at tvReaction, so the message names tvReaction, not
    // tvReactionCount.
    missingId: {
      id = R.id.tvReaction;
      TextViewCustom tvReaction = ViewBindings.findChildViewById(rootView, id);
      if (tvReaction == null) {
        break missingId;
      }

      id = R.id.tvReactionCount;
      TextViewCustom tvReactionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReactionCount == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ChatReactionBinding((LinearLayout) rootView, tvReaction, tvReactionCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
