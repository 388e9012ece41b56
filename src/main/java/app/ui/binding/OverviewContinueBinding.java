/*
 * Binds the vh_overview_continue view. It exposes a greeting image, two greeting texts, a point
 * layout, and four pairs of text views, each pair a tvX and a tvXTxt id. inflate creates the view
 * and hands the root to bind. bind looks up sixteen ids in a fixed order: one image, five
 * LinearLayouts, then ten text views. The first id not found ends the lookups and is reported by
 * name in a NullPointerException, so only a complete set reaches the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class OverviewContinueBinding implements ViewBinding {
  /**
   * The ConstraintLayout handed to bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgGreeting;

  @NonNull
  public final LinearLayout layoutPoint;

  /**
   * The text fields come in pairs mapped to tvX and tvXTxt ids: cert/certText,
   * completeLearning/completeLearningText, learningHour/learningHourText and point/pointText.
   * Field names drop the tv prefix and spell Txt as Text.
   */
  @NonNull
  public final TextViewCustom cert;

  @NonNull
  public final TextViewCustom certText;

  @NonNull
  public final TextViewCustom completeLearning;

  @NonNull
  public final TextViewCustom completeLearningText;

  /**
   * greeting1 and greeting2 hold the views found under tvGreeting1 and tvGreeting2.
   */
  @NonNull
  public final TextViewCustom greeting1;

  @NonNull
  public final TextViewCustom greeting2;

  @NonNull
  public final TextViewCustom learningHour;

  @NonNull
  public final TextViewCustom learningHourText;

  @NonNull
  public final TextViewCustom point;

  @NonNull
  public final TextViewCustom pointText;

  /**
   * Private. The arguments arrive in the same order as the lookups in bind, so adding a view means
   * changing the lookup, this parameter list and the constructor call together.
   */
  private OverviewContinueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgGreeting, @NonNull LinearLayout layoutCert,
      @NonNull LinearLayout layoutCompleteLearning, @NonNull LinearLayout layoutLearningHour,
      @NonNull LinearLayout layoutPoint, @NonNull LinearLayout layoutSummary,
      @NonNull TextViewCustom cert, @NonNull TextViewCustom certText,
      @NonNull TextViewCustom completeLearning, @NonNull TextViewCustom completeLearningText,
      @NonNull TextViewCustom greeting1, @NonNull TextViewCustom greeting2,
      @NonNull TextViewCustom learningHour, @NonNull TextViewCustom learningHourText,
      @NonNull TextViewCustom point, @NonNull TextViewCustom pointText) {
    this.rootView = rootView;
    this.imgGreeting = imgGreeting;
    this.layoutPoint = layoutPoint;
    this.cert = cert;
    this.certText = certText;
    this.completeLearning = completeLearning;
    this.completeLearningText = completeLearningText;
    this.greeting1 = greeting1;
    this.greeting2 = greeting2;
    this.learningHour = learningHour;
    this.learningHourText = learningHourText;
    this.point = point;
    this.pointText = pointText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverviewContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout root. parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.vh_overview_continue, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it before
    // bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverviewContinueBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block and skips the constructor call. id is left holding
    // the id that failed.
    missingId: {
      id = R.id.imgGreeting;
      ImageView imgGreeting = ViewBindings.findChildViewById(rootView, id);
      if (imgGreeting == null) {
        break missingId;
      }

      // All five LinearLayout ids are required. A layout lacking any of them fails here, before
      // any text view is checked.
      id = R.id.layoutCert;
      LinearLayout layoutCert = ViewBindings.findChildViewById(rootView, id);
      if (layoutCert == null) {
        break missingId;
      }

      id = R.id.layoutCompleteLearning;
      LinearLayout layoutCompleteLearning = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompleteLearning == null) {
        break missingId;
      }

      id = R.id.layoutLearningHour;
      LinearLayout layoutLearningHour = ViewBindings.findChildViewById(rootView, id);
      if (layoutLearningHour == null) {
        break missingId;
      }

      id = R.id.layoutPoint;
      LinearLayout layoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }

      id = R.id.layoutSummary;
      LinearLayout layoutSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummary == null) {
        break missingId;
      }

      // From here, each tvX view is checked before its Txt partner. A layout lacking both tvCert
      // and tvCertTxt is therefore reported as tvCert.
      id = R.id.tvCert;
      TextViewCustom cert = ViewBindings.findChildViewById(rootView, id);
      if (cert == null) {
        break missingId;
      }

      id = R.id.tvCertTxt;
      TextViewCustom certText = ViewBindings.findChildViewById(rootView, id);
      if (certText == null) {
        break missingId;
      }

      id = R.id.tvCompleteLearning;
      TextViewCustom completeLearning = ViewBindings.findChildViewById(rootView, id);
      if (completeLearning == null) {
        break missingId;
      }

      id = R.id.tvCompleteLearningTxt;
      TextViewCustom completeLearningText = ViewBindings.findChildViewById(rootView, id);
      if (completeLearningText == null) {
        break missingId;
      }

      id = R.id.tvGreeting1;
      TextViewCustom greeting1 = ViewBindings.findChildViewById(rootView, id);
      if (greeting1 == null) {
        break missingId;
      }

      id = R.id.tvGreeting2;
      TextViewCustom greeting2 = ViewBindings.findChildViewById(rootView, id);
      if (greeting2 == null) {
        break missingId;
      }

      id = R.id.tvLearningHour;
      TextViewCustom learningHour = ViewBindings.findChildViewById(rootView, id);
      if (learningHour == null) {
        break missingId;
      }

      id = R.id.tvLearningHourTxt;
      TextViewCustom learningHourText = ViewBindings.findChildViewById(rootView, id);
      if (learningHourText == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextViewCustom point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = R.id.tvPointTxt;
      TextViewCustom pointText = ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException
      // after all sixteen lookups.
      return new OverviewContinueBinding((ConstraintLayout) rootView, imgGreeting, layoutCert,
          layoutCompleteLearning, layoutLearningHour, layoutPoint, layoutSummary, cert, certText,
          completeLearning, completeLearningText, greeting1, greeting2, learningHour,
          learningHourText, point, pointText);
    }
    // Turns the failing id into its resource name. For example, if tvGreeting2 is the first view
    // missing, the message ends in "id/tvGreeting2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
