/*
 * Binds the chat read-more row, a LinearLayout root holding a single read-more text view. inflate
 * builds the row detached, adds it to the parent when asked, then calls bind. bind requires
 * tvReadMore to be present and throws a NullPointerException naming its ID when it is not.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class VhChatReadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustom tvReadMore;

  private VhChatReadMoreBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustom tvReadMore) {
    this.rootView = rootView;
    this.tvReadMore = tvReadMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhChatReadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is vh_chat_read_more; it is inflated without attaching, and any attach
    // happens in the next step.
    View root = inflater.inflate(R.layout.vh_chat_read_more, parent, false);
    // Passing true with a null parent would fail here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhChatReadMoreBinding bind(@NonNull View rootView) {
    int id;
    // With one child there is one way to break out of this block: tvReadMore is missing.
    missingId: {
      id = R.id.tvReadMore;
      TextViewCustom tvReadMore = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMore == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout, as declared by getRoot.
      return new VhChatReadMoreBinding((LinearLayout) rootView, tvReadMore);
    }
    // id always equals R.id.tvReadMore here, since that is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
