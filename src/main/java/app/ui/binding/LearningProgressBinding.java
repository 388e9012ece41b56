/*
 * Binds the vh_overview_learning_progress layout, a ConstraintLayout with five
 * CircularProgressIndicator rings, fifteen TextViewCustom views for counts, labels, percent and
 * time, and a header wrapped in its own binding. inflate creates the tree and always passes it to
 * bind. bind requires twenty-seven IDs under the root, turns the viewHeader child into a
 * TitleArrowBinding, and only then calls the private constructor. Once an instance exists, every
 * public field refers to a view that was found, and the binding keeps no state beyond those
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LearningProgressBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Built by TitleArrowBinding.bind from the viewHeader child, so the views inside the header are
   * resolved by that class, not by this one.
   */
  public final TitleArrowBinding header;

  public final CircularProgressIndicator progressComplete;

  public final CircularProgressIndicator progressFailed;

  public final CircularProgressIndicator progressInProgress;

  public final CircularProgressIndicator progressNoData;

  public final CircularProgressIndicator progressStart;

  public final TextViewCustom tvCompleted;

  public final TextViewCustom tvCountCompleted;

  public final TextViewCustom tvCountFailed;

  public final TextViewCustom tvCountInProgress;

  public final TextViewCustom tvCountStart;

  public final TextViewCustom tvFailed;

  public final TextViewCustom tvGraphPercent;

  public final TextViewCustom tvInProgress;

  public final TextViewCustom tvLabelCompleted;

  public final TextViewCustom tvLabelFailed;

  public final TextViewCustom tvLabelInProgress;

  public final TextViewCustom tvLabelStart;

  public final TextViewCustom tvStart;

  public final TextViewCustom tvTime;

  public final TextViewCustom tvTimeComplete;

  /**
   * Parameters follow the order in which bind resolves views, with header last because it is built
   * from the final lookup; rootView, header and the twenty indicator and text views are assigned
   * to fields.
   */
  private LearningProgressBinding(ConstraintLayout rootView, LinearLayout layoutCompleted,
      LinearLayout layoutFailed, FrameLayout layoutGraph, LinearLayout layoutInProgress,
      LinearLayout layoutStart, LinearLayout layoutTime,
      CircularProgressIndicator progressComplete, CircularProgressIndicator progressFailed,
      CircularProgressIndicator progressInProgress, CircularProgressIndicator progressNoData,
      CircularProgressIndicator progressStart, TextViewCustom tvCompleted,
      TextViewCustom tvCountCompleted, TextViewCustom tvCountFailed,
      TextViewCustom tvCountInProgress, TextViewCustom tvCountStart, TextViewCustom tvFailed,
      TextViewCustom tvGraphPercent, TextViewCustom tvInProgress, TextViewCustom tvLabelCompleted,
      TextViewCustom tvLabelFailed, TextViewCustom tvLabelInProgress,
      TextViewCustom tvLabelStart, TextViewCustom tvStart, TextViewCustom tvTime,
      TextViewCustom tvTimeComplete, TitleArrowBinding header) {
    this.rootView = rootView;
    this.header = header;
    this.progressComplete = progressComplete;
    this.progressFailed = progressFailed;
    this.progressInProgress = progressInProgress;
    this.progressNoData = progressNoData;
    this.progressStart = progressStart;
    this.tvCompleted = tvCompleted;
    this.tvCountCompleted = tvCountCompleted;
    this.tvCountFailed = tvCountFailed;
    this.tvCountInProgress = tvCountInProgress;
    this.tvCountStart = tvCountStart;
    this.tvFailed = tvFailed;
    this.tvGraphPercent = tvGraphPercent;
    this.tvInProgress = tvInProgress;
    this.tvLabelCompleted = tvLabelCompleted;
    this.tvLabelFailed = tvLabelFailed;
    this.tvLabelInProgress = tvLabelInProgress;
    this.tvLabelStart = tvLabelStart;
    this.tvStart = tvStart;
    this.tvTime = tvTime;
    this.tvTimeComplete = tvTimeComplete;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument inflate exists here, so callers always name a parent or pass null
   * with attachToParent false. attachToRoot false returns the layout's own root while parent
   * supplies layout params; attachToParent true adds it by hand and needs a non-null parent.
   */
  public static LearningProgressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_overview_learning_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, layout containers first and viewHeader last, so when several
   * views are absent only the earliest one reaches the exception message. Renaming or removing an
   * ID in the layout requires a matching change here, or every bind call fails.
   */
  public static LearningProgressBinding bind(View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // The six container views must exist for bind to succeed, even though no public field
      // exposes them.
      id = R.id.layoutCompleted;
      LinearLayout layoutCompleted = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompleted == null) {
        break missingId;
      }

      id = R.id.layoutFailed;
      LinearLayout layoutFailed = ViewBindings.findChildViewById(rootView, id);
      if (layoutFailed == null) {
        break missingId;
      }

      id = R.id.layoutGraph;
      FrameLayout layoutGraph = ViewBindings.findChildViewById(rootView, id);
      if (layoutGraph == null) {
        break missingId;
      }

      id = R.id.layoutInProgress;
      LinearLayout layoutInProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutInProgress == null) {
        break missingId;
      }

      id = R.id.layoutStart;
      LinearLayout layoutStart = ViewBindings.findChildViewById(rootView, id);
      if (layoutStart == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      LinearLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      // From here on each found view is kept for the constructor; the five rings are all typed
      // CircularProgressIndicator, so a view of another class under these IDs would fail at the
      // assignment.
      id = R.id.progressComplete;
      CircularProgressIndicator progressComplete = ViewBindings.findChildViewById(rootView, id);
      if (progressComplete == null) {
        break missingId;
      }

      id = R.id.progressFailed;
      CircularProgressIndicator progressFailed = ViewBindings.findChildViewById(rootView, id);
      if (progressFailed == null) {
        break missingId;
      }

      id = R.id.progressInProgress;
      CircularProgressIndicator progressInProgress = ViewBindings.findChildViewById(rootView, id);
      if (progressInProgress == null) {
        break missingId;
      }

      id = R.id.progressNoData;
      CircularProgressIndicator progressNoData = ViewBindings.findChildViewById(rootView, id);
      if (progressNoData == null) {
        break missingId;
      }

      id = R.id.progressStart;
      CircularProgressIndicator progressStart = ViewBindings.findChildViewById(rootView, id);
      if (progressStart == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      TextViewCustom tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tvCountCompleted;
      TextViewCustom tvCountCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCountCompleted == null) {
        break missingId;
      }

      id = R.id.tvCountFailed;
      TextViewCustom tvCountFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvCountFailed == null) {
        break missingId;
      }

      id = R.id.tvCountInProgress;
      TextViewCustom tvCountInProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCountInProgress == null) {
        break missingId;
      }

      id = R.id.tvCountStart;
      TextViewCustom tvCountStart = ViewBindings.findChildViewById(rootView, id);
      if (tvCountStart == null) {
        break missingId;
      }

      id = R.id.tvFailed;
      TextViewCustom tvFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvFailed == null) {
        break missingId;
      }

      // tvGraphPercent is checked in the same sequence as the other text views; if it and tvTime
      // are both missing, the message names tvGraphPercent because it is looked up first.
      id = R.id.tvGraphPercent;
      TextViewCustom tvGraphPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvGraphPercent == null) {
        break missingId;
      }

      id = R.id.tvInProgress;
      TextViewCustom tvInProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvInProgress == null) {
        break missingId;
      }

      id = R.id.tvLabelCompleted;
      TextViewCustom tvLabelCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelCompleted == null) {
        break missingId;
      }

      id = R.id.tvLabelFailed;
      TextViewCustom tvLabelFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFailed == null) {
        break missingId;
      }

      id = R.id.tvLabelInProgress;
      TextViewCustom tvLabelInProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelInProgress == null) {
        break missingId;
      }

      id = R.id.tvLabelStart;
      TextViewCustom tvLabelStart = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelStart == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextViewCustom tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextViewCustom tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeComplete;
      TextViewCustom tvTimeComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeComplete == null) {
        break missingId;
      }

      // The header is fetched as a plain View because TitleArrowBinding decides the concrete type;
      // a missing viewHeader is reported here under its own ID.
      id = R.id.viewHeader;
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }
      // Runs only after all twenty-six other lookups succeeded, so by the time the nested bind
      // runs, every other view of this layout is known to exist.
      TitleArrowBinding header = TitleArrowBinding.bind(viewHeader);

      // The cast throws ClassCastException if the root is not a ConstraintLayout; argument order
      // must match the constructor exactly, since most parameters share a type and a swap would
      // not be caught by the compiler.
      return new LearningProgressBinding((ConstraintLayout) rootView, layoutCompleted, layoutFailed,
          layoutGraph, layoutInProgress, layoutStart, layoutTime, progressComplete, progressFailed,
          progressInProgress, progressNoData, progressStart, tvCompleted, tvCountCompleted,
          tvCountFailed, tvCountInProgress, tvCountStart, tvFailed, tvGraphPercent, tvInProgress,
          tvLabelCompleted, tvLabelFailed, tvLabelInProgress, tvLabelStart, tvStart, tvTime,
          tvTimeComplete, header);
    }
    // Example: if tvCountFailed is absent, id still holds R.id.tvCountFailed when the block is
    // left, and that resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
