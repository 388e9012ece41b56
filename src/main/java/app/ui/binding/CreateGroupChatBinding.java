/*
 * Binds the dialog_alert_create_group_chat layout, exposing its button, three text views and an
 * included upload-profile section. inflate creates the views and defers to bind. bind checks six
 * children by id in a fixed order and throws a NullPointerException naming the first one missing.
 * The included section is found under the id viewImageProfile and wrapped once in an
 * UploadProfileBinding, and that one wrapper is stored in both imageProfile and viewImageProfile.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CreateGroupChatBinding implements ViewBinding {

@NonNull
private final ConstraintLayout rootView;

@NonNull
public final MaterialButton btnOk;

@NonNull
public final TextViewCustom tvDesc;

@NonNull
public final TextViewCustom tvName;

@NonNull
public final TextViewCustom tvTitle;

/**
 * This holds the wrapper that bind built from the view found under R.id.viewImageProfile.
 */
@NonNull
public final UploadProfileBinding imageProfile;

  /** The same include under the name of its id in the layout. */
  @NonNull
  public final UploadProfileBinding viewImageProfile;

/**
 * One UploadProfileBinding reference is assigned to two fields, so both name the identical object
 * and its views.
 */
private CreateGroupChatBinding(
  @NonNull ConstraintLayout rootView, @NonNull MaterialButton btnOk,
  @NonNull LinearLayout layoutText, @NonNull TextViewCustom tvDesc, @NonNull TextViewCustom tvName,
  @NonNull TextViewCustom tvTitle, @NonNull UploadProfileBinding imageProfile) {
  this.rootView = rootView;
  this.btnOk = btnOk;
  this.tvDesc = tvDesc;
  this.tvName = tvName;
  this.tvTitle = tvTitle;
  this.imageProfile = imageProfile;
  this.viewImageProfile = imageProfile;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static CreateGroupChatBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The inflater gets the parent only for layout params, and attaching happens by hand when
  // requested. A null parent with attachToParent true throws at addView.
  View root = inflater.inflate(R.layout.dialog_alert_create_group_chat, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

@NonNull
public static CreateGroupChatBinding bind(@NonNull View rootView) {
  // A missing child view breaks out of the block with its id set.
  int id;
  missingId: {
    // Lookups run in the order btnOk, layoutText, tvDesc, tvName, tvTitle, viewImageProfile, and
    // each must succeed for the binding to be built.
    id = R.id.btnOk;
    MaterialButton btnOk = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
    if (btnOk == null) {
      break missingId;
    }

    id = R.id.layoutText;
    LinearLayout layoutText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (layoutText == null) {
      break missingId;
    }

    id = R.id.tvDesc;
    TextViewCustom tvDesc = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvDesc == null) {
      break missingId;
    }

    id = R.id.tvName;
    TextViewCustom tvName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvName == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    id = R.id.viewImageProfile;
    // This is taken as a plain View, and UploadProfileBinding.bind then checks the include's own
    // children, which may throw for those children.
    View viewImageProfile = ViewBindings.findChildViewById(rootView, id);
    if (viewImageProfile == null) {
      break missingId;
    }
    UploadProfileBinding binding_imageProfile = UploadProfileBinding.bind(viewImageProfile);

    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new CreateGroupChatBinding((ConstraintLayout) rootView, btnOk, layoutText, tvDesc, tvName,
        tvTitle, binding_imageProfile);
  }
  // id holds the lookup that broke out. For example, a dialog without tvName yields a message
  // naming tvName, and no later view is checked.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
