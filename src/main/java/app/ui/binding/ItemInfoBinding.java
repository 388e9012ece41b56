/*
 * Binds a view tree created elsewhere, since no inflate method is present. bind requires the
 * children ic, tv and tvInfoType under a LinearLayout root and exposes the root, ic and tv.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemInfoBinding implements ViewBinding {

@NonNull
private final LinearLayout rootView;

@NonNull
public final ImageView ic;

@NonNull
public final TextViewCustom tv;

private ItemInfoBinding(
  @NonNull LinearLayout rootView, @NonNull ImageView ic, @NonNull TextViewCustom tv,
  @NonNull TextViewCustom tvInfoType) {
  this.rootView = rootView;
  this.ic = ic;
  this.tv = tv;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

/**
 * The caller must pass a view whose root is a LinearLayout. Checks run ic, then tv, then
 * tvInfoType, and the first miss ends the search.
 */
@NonNull
public static ItemInfoBinding bind(@NonNull View rootView) {
  // A missing child view breaks out of the block with its id set.
  int id;
  missingId: {
    id = R.id.ic;
    ImageView ic = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (ic == null) {
      break missingId;
    }

    id = R.id.tv;
    TextViewCustom tv = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tv == null) {
      break missingId;
    }

    id = R.id.tvInfoType;
    TextViewCustom tvInfoType = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvInfoType == null) {
      break missingId;
    }

    return new ItemInfoBinding((LinearLayout) rootView, ic, tv, tvInfoType);
  }
  // For example, a tree that has ic and tv but no tvInfoType yields a message naming tvInfoType.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
