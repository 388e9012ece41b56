/*
 * Binds the dialog_chat_reaction_more layout to a typed object. inflate creates the view tree and
 * bind checks it. bind requires four child views by id: fragmentContainer, layoutInvisible,
 * layoutMain and viewTopBar. If all four are found, bind calls the private constructor, and the
 * binding exposes layoutInvisible and viewTopBar as public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class ChatReactionMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutInvisible;

  @NonNull
  public final FrameLayout viewTopBar;

  /**
   * Receives all four views that bind found, but assigns only rootView, layoutInvisible and
   * viewTopBar to fields.
   */
  private ChatReactionMoreBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull FragmentContainerView fragmentContainer,
                                  @NonNull FrameLayout layoutInvisible,
                                  @NonNull ConstraintLayout layoutMain,
                                  @NonNull FrameLayout viewTopBar) {
    this.rootView = rootView;
    this.layoutInvisible = layoutInvisible;
    this.viewTopBar = viewTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatReactionMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Exiting this block early leaves id at the first of the four lookups that returned null. The
    // code after the block uses it to build the error message.
    missingId: {
      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.layoutInvisible;
      FrameLayout layoutInvisible = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvisible == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.viewTopBar;
      FrameLayout viewTopBar = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBar == null) {
        break missingId;
      }

      // Reached only when none of the four lookups was null. The cast requires the layout's root
      // element to be a ConstraintLayout.
      return new ChatReactionMoreBinding((ConstraintLayout) rootView, fragmentContainer,
          layoutInvisible, layoutMain, viewTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Shortcut for a view with no parent. Without a parent, the inflated root gets no layout params
   * built from a container.
   */
  @NonNull
  public static ChatReactionMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatReactionMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that root is the layout's own top view. When attachToParent is
    // true, the code adds it afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_chat_reaction_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
