/*
 * Binds vh_profile5_card, a ConstraintLayout holding one RecyclerView with id rvCard. inflate
 * builds the tree and optionally attaches it to the given parent. bind checks for rvCard before
 * constructing the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileCardBinding implements ViewBinding {

@NonNull
private final ConstraintLayout rootView;

@NonNull
public final RecyclerView rvCard;

private ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvCard) {
  this.rootView = rootView;
  this.rvCard = rvCard;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating against the parent without attaching gives the root that parent's layout params. The
  // view joins the parent only when attachToParent is true, which also requires a non-null parent.
  View root = inflater.inflate(R.layout.vh_profile5_card, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static ProfileCardBinding bind(@NonNull View rootView) {
  // A missing child view breaks out of the block with its id set.
  int id;
  missingId: {
    id = R.id.rvCard;
    RecyclerView rvCard = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (rvCard == null) {
      break missingId;
    }

    return new ProfileCardBinding((ConstraintLayout) rootView, rvCard);
  }
  // Only rvCard is checked, so reaching this line means it was not found under the root.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
