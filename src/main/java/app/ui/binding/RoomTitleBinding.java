/*
 * Binds vh_room_title, exposing two TextViewCustom children, btnSeeAll and tvTitle, under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind, which checks both ids in
 * order before constructing the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RoomTitleBinding implements ViewBinding {

@NonNull
private final ConstraintLayout rootView;

@NonNull
public final TextViewCustom btnSeeAll;

@NonNull
public final TextViewCustom tvTitle;

private RoomTitleBinding(
  @NonNull ConstraintLayout rootView, @NonNull TextViewCustom btnSeeAll,
  @NonNull TextViewCustom tvTitle) {
  this.rootView = rootView;
  this.btnSeeAll = btnSeeAll;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static RoomTitleBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent supplies layout params without attachment, and addView attaches only on request. A
  // null parent with attachToParent true throws there.
  View root = inflater.inflate(R.layout.vh_room_title, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static RoomTitleBinding bind(@NonNull View rootView) {
  // A missing child view breaks out of the block with its id set.
  int id;
  // btnSeeAll is checked before tvTitle, so a layout missing both reports btnSeeAll.
  missingId: {
    id = R.id.btnSeeAll;
    TextViewCustom btnSeeAll = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (btnSeeAll == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // The root is cast only after both lookups succeed; a root that is not a ConstraintLayout then
    // throws ClassCastException.
    return new RoomTitleBinding((ConstraintLayout) rootView, btnSeeAll, tvTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
