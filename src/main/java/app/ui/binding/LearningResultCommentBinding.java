/*
 * Binds the comment item of a learning result: an editable answer input, a read-only answer text,
 * an answer count text and a title. inflate builds the item view and passes it to bind, which
 * resolves the four children in declared order. If one is missing, bind throws a
 * NullPointerException carrying the first missing ID's resource name. The input and the read-only
 * text are both required, so the layout must contain both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class LearningResultCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextCustom etAnswer;

  @NonNull
  public final TextViewCustom tvAnswer;

  @NonNull
  public final TextViewCustom tvAnswerCount;

  @NonNull
  public final TextViewCustom titleText;

  private LearningResultCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextCustom answerInput, @NonNull TextViewCustom answerText,
      @NonNull TextViewCustom answerCountText, @NonNull TextViewCustom titleText) {
    this.rootView = rootView;
    this.etAnswer = answerInput;
    this.tvAnswer = answerText;
    this.tvAnswerCount = answerCountText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearningResultCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, is used only for layout params during inflation; addView below
    // attaches when requested and requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.vh_external_training_learning_result_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearningResultCommentBinding bind(@NonNull View rootView) {
    // Tracks the ID of the lookup in progress; after a break it identifies the absent child, for
    // example tvAnswerCount when the first two lookups succeed and the third returns null.
    int id;
    // Breaks out with the ID of the first required view that is missing.
    missingId: {
      id = R.id.etAnswer;
      EditTextCustom answerInput = ViewBindings.findChildViewById(rootView, id);
      if (answerInput == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextViewCustom answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.tvAnswerCount;
      TextViewCustom answerCountText = ViewBindings.findChildViewById(rootView, id);
      if (answerCountText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LearningResultCommentBinding((ConstraintLayout) rootView, answerInput,
          answerText, answerCountText, titleText);
    }
    // Reached only through a break, because the success path returns before this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
