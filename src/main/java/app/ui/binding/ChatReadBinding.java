/*
 * Binds a chat message's read-detail button and its reader list from an existing view. bind checks
 * btnReadDetail, then rvRead, builds the binding only when both exist, and otherwise throws with
 * the resource name of the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

/**
 * Who has read a chat message.
 * Bound only from an existing view (layout read_list); this class has no inflate method.
 */
public final class ChatReadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnReadDetail;

  @NonNull
  public final RecyclerView rvRead;

  private ChatReadBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout btnReadDetail, @NonNull RecyclerView rvRead) {
    this.rootView = rootView;
    this.btnReadDetail = btnReadDetail;
    this.rvRead = rvRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatReadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnReadDetail;
      // The lookup searches rootView's children and their descendants, not rootView itself; a
      // match must also be a FrameLayout, or the assignment throws ClassCastException.
      FrameLayout btnReadDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnReadDetail == null) {
        break missingId;
      }

      id = R.id.rvRead;
      RecyclerView rvRead = ViewBindings.findChildViewById(rootView, id);
      if (rvRead == null) {
        break missingId;
      }

      return new ChatReadBinding((ConstraintLayout) rootView, btnReadDetail, rvRead);
    }
    // Reached only through a break; id then holds the view that was not found, for example rvRead
    // when only the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
