/*
 * Wraps the emoji detail item layout and exposes a background FrameLayout and the emoji text view
 * under a ConstraintLayout root. inflate builds the view detached, adds it to the parent only on
 * request, and then calls bind. bind requires both children and otherwise throws, naming the
 * missing ID.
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

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class EmojiDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout backgroundLayout;

  @NonNull
  public final TextViewCustom emojiText;

  private EmojiDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundLayout, @NonNull TextViewCustom emojiText) {
    this.root = rootView;
    this.backgroundLayout = backgroundLayout;
    this.emojiText = emojiText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EmojiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent only supplies layout params.
    View root = inflater.inflate(R.layout.vh_emoji_detail, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiDetailBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so the throw below names the missing one.
    int id;
    missingId: {
      id = R.id.layoutBackground;
      FrameLayout backgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLayout == null) {
        break missingId;
      }

      id = R.id.tvEmoji;
      TextViewCustom emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root type throws ClassCastException.
      return new EmojiDetailBinding((ConstraintLayout) rootView, backgroundLayout, emojiText);
    }
    // The message carries the resource name, for example the name of R.id.tvEmoji when that view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
