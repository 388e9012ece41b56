/*
 * Gives typed access to the views of the fragment_external_training_learning_result layout: a
 * button container, a RecyclerView, and clear-all and submit labels under a ConstraintLayout root.
 * Both inflate entry points end in bind, which resolves each child by id and throws, naming the
 * first one it cannot find. A returned binding therefore has no null fields.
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

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class FragmentExternalTrainingLearningResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustom tvClearAll;

  @NonNull
  public final TextViewCustom tvSubmit;

  private FragmentExternalTrainingLearningResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clButton, @NonNull RecyclerView recyclerView,
      @NonNull TextViewCustom tvClearAll, @NonNull TextViewCustom tvSubmit) {
    this.rootView = rootView;
    this.clButton = clButton;
    this.recyclerView = recyclerView;
    this.tvClearAll = tvClearAll;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExternalTrainingLearningResultBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach flag, so the inflated root gets no layout params from a
    // parent and is returned detached.
    return inflateAndAttach(inflater, null, false);
  }

  @NonNull
  public static FragmentExternalTrainingLearningResultBinding inflateAndAttach(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean parentTorAttach) {
    // attachToRoot is false so the parent only supplies layout params. The view is added
    // afterwards when parentTorAttach is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_external_training_learning_result, parent, false);
    if (parentTorAttach) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExternalTrainingLearningResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view. For example, a
    // missing recyclerView stops the search before tvClearAll and tvSubmit are checked, and the
    // message names recyclerView.
    missingId: {
      id = R.id.clButton;
      ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvClearAll;
      TextViewCustom tvClearAll = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAll == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextViewCustom tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      return new FragmentExternalTrainingLearningResultBinding((ConstraintLayout) rootView, clButton,
          recyclerView, tvClearAll, tvSubmit);
    }
    // getResourceName turns the failing integer id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
