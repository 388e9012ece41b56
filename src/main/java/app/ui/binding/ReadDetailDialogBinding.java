/*
 * Binds the chat read-detail dialog layout: a list, tabs and a top bar view. inflate builds the
 * tree and bind looks up rvRead, tlRead and viewTopBar in that order. It throws with the first
 * missing id's name, otherwise it wraps all three with the root ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.google.android.material.tabs.TabLayout;

public final class ReadDetailDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView readList;

  @NonNull
  public final TabLayout tabs;

  /**
   * Bound from R.id.viewTopBar as a plain View, so any view class in the layout satisfies it.
   */
  @NonNull
  public final View topBar;

  private ReadDetailDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView readList, @NonNull TabLayout tabs, @NonNull View topBar) {
    this.rootView = rootView;
    this.readList = readList;
    this.tabs = tabs;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadDetailDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent afterwards only if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_chat_read_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadDetailDialogBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // Order is rvRead, tlRead, viewTopBar; each must exist, and the first absent one is reported.
    missingId: {
      id = R.id.rvRead;
      RecyclerView readList = ViewBindings.findChildViewById(rootView, id);
      if (readList == null) {
        break missingId;
      }

      id = R.id.tlRead;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewTopBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new ReadDetailDialogBinding((ConstraintLayout) rootView, readList, tabs, topBar);
    }
    // The message carries the failing view's package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
