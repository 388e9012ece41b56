/*
 * Binds the activity_org_chat layout, whose ConstraintLayout root must contain a
 * FragmentContainerView with id nav_directory. inflate creates the tree and calls bind. bind
 * checks for that single child and throws a NullPointerException naming it when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class OrgChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private OrgChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView navDirectory) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the caller receives a detached root and must attach it
   * itself.
   */
  @NonNull
  public static OrgChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrgChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params; attachToParent true needs a non-null
    // parent for the addView below.
    View root = inflater.inflate(R.layout.activity_org_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrgChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this id is missing, getResourceName below reports it under the name nav_directory.
      id = R.id.nav_directory;
      FragmentContainerView navDirectory = ViewBindings.findChildViewById(rootView, id);
      if (navDirectory == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new OrgChatBinding((ConstraintLayout) rootView, navDirectory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
