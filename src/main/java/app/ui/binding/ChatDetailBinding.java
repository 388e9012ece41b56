/*
 * Binds a chat message's date-time row from a view already in the hierarchy: bind looks up the one
 * required child, wraps it with the root, and throws when the child is absent.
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
 * The time line under a chat message.
 * Bound only from an existing view (layout date_time_item); this class has no inflate method.
 */
public final class ChatDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustom tvDateTime;

  private ChatDetailBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustom tvDateTime) {
    this.rootView = rootView;
    this.tvDateTime = tvDateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labelled block with id still holding the lookup that failed, so the
    // exception below names that view.
    missingId: {
      id = R.id.tvDateTime;
      TextViewCustom tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type fails this cast with a
      // ClassCastException.
      return new ChatDetailBinding((LinearLayout) rootView, tvDateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
