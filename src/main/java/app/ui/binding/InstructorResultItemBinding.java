/*
 * Binds a list row that shows a question with its answer as text, as an editable field and as a
 * count. inflate builds the row from its layout, and bind finds the four children by id. If one is
 * missing, bind throws a NullPointerException that names the first id not found.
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

public final class InstructorResultItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Field names differ from ids: answerEdit comes from R.id.etAnswer, countAnswerText from
   * R.id.tvAnswerCount and questionText from R.id.tvTitle.
   */
  public final EditTextCustom answerEdit;

  public final TextViewCustom answerText;

  public final TextViewCustom countAnswerText;

  public final TextViewCustom questionText;

  private InstructorResultItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextCustom answerEdit, @NonNull TextViewCustom answerText,
      @NonNull TextViewCustom countAnswerText, @NonNull TextViewCustom questionText) {
    this.rootView = rootView;
    this.answerEdit = answerEdit;
    this.answerText = answerText;
    this.countAnswerText = countAnswerText;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so parent still supplies layout params. It is added by hand
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.vh_external_training_learning_result_instructor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorResultItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order etAnswer, tvAnswer, tvAnswerCount, tvTitle, and id keeps the one
    // that failed for the message.
    missingId: {
      id = R.id.etAnswer;
      EditTextCustom answerEdit = ViewBindings.findChildViewById(rootView, id);
      if (answerEdit == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextViewCustom answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.tvAnswerCount;
      TextViewCustom countAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (countAnswerText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new InstructorResultItemBinding((ConstraintLayout) rootView, answerEdit, answerText,
          countAnswerText, questionText);
    }
    // For example, a row lacking only tvAnswerCount passes the first two lookups, and the message
    // names tvAnswerCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
