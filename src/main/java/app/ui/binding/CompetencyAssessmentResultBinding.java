/*
 * Binds the assessment-result layout to a holder of typed references: buttons, a done icon and its
 * container, and several text views, all under a ConstraintLayout root. inflate creates the layout
 * and passes its root to bind. bind resolves each required child in a fixed order and calls the
 * private constructor only when every one is present. Any absent child aborts with a
 * NullPointerException that names its resource, so a layout edit that drops or renames an id fails
 * at the first bind rather than later at use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * The type Competency assessment result binding.
 */
public final class CompetencyAssessmentResultBinding implements ViewBinding {
    /**
     * Returned by getRoot; the holder does not expose it as a public field.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The Btn evaluate.
     */
    @NonNull
    public final TextViewCustom btnEvaluate;

    /**
     * The Btn view result.
     */
    @NonNull
    public final TextViewCustom btnViewResult;

    /**
     * The Ic done.
     */
    @NonNull
    public final ImageView icDone;

    /**
     * The Layout done.
     */
    @NonNull
    public final LinearLayout layoutDone;

    /**
     * The Tv assess name.
     */
    @NonNull
    public final TextViewCustom tvAssessName;

    /**
     * The Tv date time.
     */
    @NonNull
    public final TextViewCustom tvDateTime;

    /**
     * The Tv disable info.
     */
    @NonNull
    public final TextViewCustom tvDisableInfo;

    /**
     * The Tv done.
     */
    @NonNull
    public final TextViewCustom tvDone;

    /**
     * The Tv result title.
     */
    @NonNull
    public final TextViewCustom tvResultTitle;

    /**
     * All arguments come from bind after each lookup succeeded, so none is null at construction.
     */
    private CompetencyAssessmentResultBinding(@NonNull ConstraintLayout rootView,
                                              @NonNull TextViewCustom btnEvaluate,
                                              @NonNull TextViewCustom btnViewResult, @NonNull ImageView icDone,
                                              @NonNull LinearLayout layoutDone,
                                              @NonNull ConstraintLayout layoutName,
                                              @NonNull TextViewCustom tvAssessName,
                                              @NonNull TextViewCustom tvDateTime,
                                              @NonNull TextViewCustom tvDisableInfo,
                                              @NonNull TextViewCustom tvDone,
                                              @NonNull TextViewCustom tvResultTitle) {
        this.rootView = rootView;
        this.btnEvaluate = btnEvaluate;
        this.btnViewResult = btnViewResult;
        this.icDone = icDone;
        this.layoutDone = layoutDone;
        this.tvAssessName = tvAssessName;
        this.tvDateTime = tvDateTime;
        this.tvDisableInfo = tvDisableInfo;
        this.tvDone = tvDone;
        this.tvResultTitle = tvResultTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate competency assessment result binding.
     *
     * @param inflater         the inflater
     * @param parent           the parent
     * @param attachToParent   the attach to parent
     * @return the competency assessment result binding
     */
    @NonNull
    public static CompetencyAssessmentResultBinding inflate(@NonNull LayoutInflater inflater,
                                                            @NonNull ViewGroup parent, boolean attachToParent) {
        // The false flag keeps inflate returning the new root instead of parent, while parent
        // still supplies layout parameters; the explicit addView below does the attaching only on
        // request.
        View root = inflater.inflate(R.layout.view_competency_detail_assessment_result, parent, false);
        // Adding to parent before bind puts the view in the hierarchy first; lookups search below
        // rootView, so attachment does not change their result.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind competency assessment result binding.
     *
     * @param rootView         the root view
     * @return the competency assessment result binding
     */
    @NonNull
    public static CompetencyAssessmentResultBinding bind(@NonNull View rootView) {
        int id;
        // Ten lookups run in order, and the first failure breaks out with id still set to the
        // failing view's id. Example: if btnEvaluate and btnViewResult exist but icDone does not,
        // the block exits with id equal to R.id.icDone and no later lookups run.
        missingId:
        {
            id = R.id.btnEvaluate;
            TextViewCustom btnEvaluate = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (btnEvaluate == null) {
                break missingId;
            }

            id = R.id.btnViewResult;
            TextViewCustom btnViewResult = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (btnViewResult == null) {
                break missingId;
            }

            id = R.id.icDone;
            ImageView icDone = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icDone == null) {
                break missingId;
            }

            id = R.id.layoutDone;
            LinearLayout layoutDone = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutDone == null) {
                break missingId;
            }

            // layoutName has to be present too; its absence raises the same exception as any other
            // missing child.
            id = R.id.layoutName;
            ConstraintLayout layoutName = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutName == null) {
                break missingId;
            }

            id = R.id.tvAssessName;
            TextViewCustom tvAssessName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvAssessName == null) {
                break missingId;
            }

            id = R.id.tvDateTime;
            TextViewCustom tvDateTime = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvDateTime == null) {
                break missingId;
            }

            id = R.id.tvDisableInfo;
            TextViewCustom tvDisableInfo = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvDisableInfo == null) {
                break missingId;
            }

            id = R.id.tvDone;
            TextViewCustom tvDone = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvDone == null) {
                break missingId;
            }

            id = R.id.tvResultTitle;
            TextViewCustom tvResultTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvResultTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups returned non-null; the root cast requires the
            // layout's top element to be a ConstraintLayout.
            return new CompetencyAssessmentResultBinding((ConstraintLayout) rootView, btnEvaluate,
                    btnViewResult, icDone, layoutDone, layoutName, tvAssessName, tvDateTime,
                    tvDisableInfo, tvDone, tvResultTitle);
        }
        // Resolves the id to its full resource name, so the message names the view rather than a
        // bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
