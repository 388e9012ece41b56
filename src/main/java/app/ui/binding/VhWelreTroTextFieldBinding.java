/*
 * Binds the vh_learning_request_text_field layout: an answer edit field, a ConstraintLayout Group,
 * an answer-count text view and a view-answer text view. inflate passes the root to bind. bind
 * resolves etAnswer, groupAnswer, tvAnswerCount and tvViewAnswer in order and only then constructs
 * the binding. If any id is missing, bind ends with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class VhWelreTroTextFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextCustom answerEditText;

  /**
   * A ConstraintLayout Group is a helper, not a container: setting its visibility applies that
   * visibility to every view it references in the layout.
   */
  @NonNull
  public final Group answerGroup;

  @NonNull
  public final TextViewCustom answerCountTextView;

  @NonNull
  public final TextViewCustom viewAnswerTextView;

  /**
   * Layout ids are renamed here: etAnswer becomes answerEditText, groupAnswer becomes answerGroup,
   * tvAnswerCount becomes answerCountTextView and tvViewAnswer becomes viewAnswerTextView.
   */
  private VhWelreTroTextFieldBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final EditTextCustom etAnswer, @NonNull final Group groupAnswer,
      @NonNull final TextViewCustom tvAnswerCount,
      @NonNull final TextViewCustom tvViewAnswer) {
    this.rootView = rootView;
    this.answerEditText = etAnswer;
    this.answerGroup = groupAnswer;
    this.answerCountTextView = tvAnswerCount;
    this.viewAnswerTextView = tvViewAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhWelreTroTextFieldBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root for bind. It is added to the parent
    // only when attachToParent is true, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.vh_learning_request_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhWelreTroTextFieldBinding bind(@NonNull final View rootView) {
    // id tracks the lookup in progress. If tvAnswerCount is absent, for example, etAnswer and
    // groupAnswer are found and the break leaves id at R.id.tvAnswerCount.
    int id;
    missingId: {
      id = R.id.etAnswer;
      final EditTextCustom etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.groupAnswer;
      final Group groupAnswer = ViewBindings.findChildViewById(rootView, id);
      if (groupAnswer == null) {
        break missingId;
      }

      id = R.id.tvAnswerCount;
      final TextViewCustom tvAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerCount == null) {
        break missingId;
      }

      id = R.id.tvViewAnswer;
      final TextViewCustom tvViewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAnswer == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws if the root is not a
      // ConstraintLayout.
      return new VhWelreTroTextFieldBinding((ConstraintLayout) rootView, etAnswer, groupAnswer, tvAnswerCount, tvViewAnswer);
    }
    // getResourceName gives the missing view's full resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
