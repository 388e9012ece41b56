/*
 * Holds typed references to the views of the view_action_bar layout: a title text view and three
 * image icons under a ConstraintLayout root. inflate creates the view tree and hands its root to
 * bind, which looks up each child by id and either builds the binding or throws. All fields are
 * final and set once in the private constructor, so a binding keeps pointing at one fixed view
 * tree, which getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIconLeft;

  @NonNull
  public final AppCompatImageView ivIconRight;

  @NonNull
  public final AppCompatImageView ivIconRightSecond;

  @NonNull
  public final TextViewCustom tvTitle;

  private ActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIconLeft, @NonNull AppCompatImageView ivIconRight,
      @NonNull AppCompatImageView ivIconRightSecond, @NonNull TextViewCustom tvTitle) {
    this.rootView = rootView;
    this.ivIconLeft = ivIconLeft;
    this.ivIconRight = ivIconRight;
    this.ivIconRightSecond = ivIconRightSecond;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns this layout's own root rather than the parent,
    // which is what bind needs; the parent still supplies layout params. Attaching happens by hand
    // afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each step stores the id before searching, so a break leaves id naming the missing view; with
    // ivIconLeft present and ivIconRight absent, the exception reports the ivIconRight resource
    // name.
    missingId: {
      id = R.id.ivIconLeft;
      AppCompatImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.ivIconRight;
      AppCompatImageView ivIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRight == null) {
        break missingId;
      }

      id = R.id.ivIconRightSecond;
      AppCompatImageView ivIconRightSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRightSecond == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new ActionBarBinding((ConstraintLayout) rootView, ivIconLeft, ivIconRight,
          ivIconRightSecond, tvTitle);
    }
    // Reached only through a break; the numeric id becomes its resource name so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
