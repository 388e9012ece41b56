/*
 * Binds the popup message action dialog layout. inflate creates the view tree without attaching
 * it, optionally adds it to a parent, and then passes it to bind. bind finds each required child
 * by id in a fixed order and wraps the two included layouts in their own bindings. The first
 * missing child stops binding with an exception that names its resource id.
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

import eightbitlab.com.blurview.BlurView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPopupMessageActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ConstraintLayout layoutPopup;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final ActionItemBinding viewMessagePopup;

  @NonNull
  public final ReactionListBinding viewReaction;

  private DialogPopupMessageActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView blurView, @NonNull ConstraintLayout layoutPopup,
      @NonNull RecyclerView rvMessage, @NonNull ActionItemBinding viewMessagePopup,
      @NonNull ReactionListBinding viewReaction) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.layoutPopup = layoutPopup;
    this.rvMessage = rvMessage;
    this.viewMessagePopup = viewMessagePopup;
    this.viewReaction = viewReaction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupMessageActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attachment, so the inflated root gets no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupMessageActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, so bind receives the root rather than
    // the parent, and attaching is done as a separate step below.
    View root = inflater.inflate(R.layout.dialog_popup_message_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupMessageActionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed. For
    // example, if rvMessage is absent, id equals R.id.rvMessage, viewMessagePopup and viewReaction
    // are never looked up, and the message ends with a name of the form package:id/rvMessage.
    missingId: {
      id = R.id.blurView;
      BlurView blurView = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.layoutPopup;
      ConstraintLayout layoutPopup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPopup == null) {
        break missingId;
      }

      id = R.id.rvMessage;
      RecyclerView rvMessage = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.viewMessagePopup;
      View viewMessagePopup = ViewBindings.findChildViewById(rootView, id);
      if (viewMessagePopup == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding as soon as it is found, before
      // viewReaction is looked up.
      ActionItemBinding binding_viewMessagePopup = ActionItemBinding.bind(viewMessagePopup);

      id = R.id.viewReaction;
      View viewReaction = ViewBindings.findChildViewById(rootView, id);
      if (viewReaction == null) {
        break missingId;
      }
      ReactionListBinding binding_viewReaction = ReactionListBinding.bind(viewReaction);

      // The cast means this binding accepts only a root of type ConstraintLayout.
      return new DialogPopupMessageActionBinding((ConstraintLayout) rootView, blurView, layoutPopup,
          rvMessage, binding_viewMessagePopup, binding_viewReaction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
