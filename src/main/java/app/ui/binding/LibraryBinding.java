/*
 * Binds activity_my_libarary, exposing a FrameLayout with id navHost, a Toolbar and a title text
 * view under a ConstraintLayout root. Both inflate overloads end in bind. bind looks up the three
 * children in order and throws a NullPointerException with the resource name of the first one it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LibraryBinding implements ViewBinding {

@NonNull
private final ConstraintLayout rootView;

@NonNull
public final FrameLayout navHost;

@NonNull
public final Toolbar toolBar;

@NonNull
public final TextViewCustom tvTitle;

private LibraryBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout navHost,
    @NonNull Toolbar toolBar, @NonNull TextViewCustom tvTitle) {
  this.rootView = rootView;
  this.navHost = navHost;
  this.toolBar = toolBar;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static LibraryBinding inflate(@NonNull LayoutInflater inflater) {
  // With a null parent and attachToParent false, the root is neither given parent layout params
  // nor added anywhere.
  return inflate(inflater, null, false);
}

@NonNull
public static LibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
  // The inflater never attaches, so a parent only supplies layout params, and addView attaches on
  // request. A true attachToParent with a null parent throws there.
  View root = inflater.inflate(R.layout.activity_my_libarary, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static LibraryBinding bind(@NonNull View rootView) {
  // A missing child view breaks out of the block with its id set.
  int id;
  // The order is navHost, toolBar, tvTitle. If navHost is missing, the message names navHost even
  // when the other two are also absent.
  missingId: {
    id = R.id.navHost;
    FrameLayout navHost = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (navHost == null) {
      break missingId;
    }

    id = R.id.toolBar;
    Toolbar toolBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
    if (toolBar == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // The root must be a ConstraintLayout, or the cast throws ClassCastException after all three
    // lookups have passed.
    return new LibraryBinding((ConstraintLayout) rootView, navHost, toolBar, tvTitle);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
