/*
 * Wraps the learner section layout: an add-learner row with its text and a RecyclerView of
 * learners, under a ConstraintLayout root. inflate uses the vh_learning_request_learner layout,
 * attaches it only on request and calls bind. bind resolves three IDs in order and throws a
 * NullPointerException that names the first one it can't find.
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

public final class WelreTroLearnerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clAddLearner;

  /**
   * Filled from the generic R.id.recyclerView, so the field name and the ID differ.
   */
  @NonNull
  public final RecyclerView learnerList;

  @NonNull
  public final TextViewCustom tvAddLearner;

  /**
   * The parameters are stored under different names: addLearnerLayout becomes clAddLearner and
   * addLearnerText becomes tvAddLearner.
   */
  private WelreTroLearnerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addLearnerLayout, @NonNull RecyclerView learnerList,
      @NonNull TextViewCustom addLearnerText) {
    this.root = rootView;
    this.clAddLearner = addLearnerLayout;
    this.learnerList = learnerList;
    this.tvAddLearner = addLearnerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WelreTroLearnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached; a true flag needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.vh_learning_request_learner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreTroLearnerBinding bind(@NonNull View rootView) {
    // id holds the ID being checked, which the error path turns into a name.
    int id;
    missingId: {
      id = R.id.clAddLearner;
      ConstraintLayout addLearnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLearnerLayout == null) {
        break missingId;
      }

      // This returns the first view with R.id.recyclerView found under rootView.
      id = R.id.recyclerView;
      RecyclerView learnerList = ViewBindings.findChildViewById(rootView, id);
      if (learnerList == null) {
        break missingId;
      }

      id = R.id.tvAddLearner;
      TextViewCustom addLearnerText = ViewBindings.findChildViewById(rootView, id);
      if (addLearnerText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new WelreTroLearnerBinding((ConstraintLayout) rootView, addLearnerLayout,
          learnerList, addLearnerText);
    }
    // The int ID becomes its full resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
