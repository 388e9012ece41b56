/*
 * Wraps the inflated view_chat_unsent_timestamp layout, a LinearLayout holding two TextViewCustom
 * children, and exposes those children as final fields. Callers either inflate, which builds the
 * view tree and then hands it to bind, or call bind directly on an existing tree; bind resolves
 * both children before the private constructor runs, so an instance never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class ChatUnsentTimestampBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextViewCustom tvSend;

  public final TextViewCustom tvUnsent;

  private ChatUnsentTimestampBinding(LinearLayout rootView, TextViewCustom tvSend,
      TextViewCustom tvUnsent) {
    this.rootView = rootView;
    this.tvSend = tvSend;
    this.tvUnsent = tvUnsent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChatUnsentTimestampBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so the layout's own root is returned while
   * parent still supplies layout params; attachToParent true then adds it by hand and needs a
   * non-null parent.
   */
  public static ChatUnsentTimestampBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_chat_unsent_timestamp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatUnsentTimestampBinding bind(View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.tvSend;
      TextViewCustom tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvUnsent;
      TextViewCustom tvUnsent = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsent == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new ChatUnsentTimestampBinding((LinearLayout) rootView, tvSend, tvUnsent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
