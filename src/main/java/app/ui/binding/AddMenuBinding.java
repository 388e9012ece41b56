/*
 * Wraps an add-menu view tree that is already inflated. It looks up four button rows and four
 * labels by resource ID and holds them in final fields, so callers can reach them without
 * searching again. The constructor is private, so the static bind method is the only way to get an
 * instance. bind resolves every child in a fixed order and either returns a complete binding or
 * throws. The view passed in must itself be a LinearLayout, because bind casts it to that type and
 * getRoot later returns it unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class AddMenuBinding implements ViewBinding {
    /**
     * Root of the bound tree: the same object that was passed to bind, exposed by getRoot as a
     * LinearLayout.
     */
    private final LinearLayout root;

    /**
     * The linear layout of event button.
     */
    public final LinearLayout btnEvent;

    /**
     * The linear layout of file button.
     */
    public final LinearLayout btnFile;

    /**
     * The linear layout of my activity button.
     */
    public final LinearLayout btnMyActivity;

    /**
     * The linear layout of poll button.
     */
    public final LinearLayout btnPoll;

    /**
     * The text view of event.
     */
    public final TextViewCustom tvEvent;

    /**
     * The text view of file.
     */
    public final TextViewCustom tvFile;

    /**
     * The text view of my activity.
     */
    public final TextViewCustom tvMyActivity;

    /**
     * The text view of poll.
     */
    public final TextViewCustom tvPoll;

    /**
     * Only reached from bind after every child has been found, so none of the stored references is
     * null.
     */
    private AddMenuBinding(LinearLayout root, LinearLayout btnEvent, LinearLayout btnFile,
            LinearLayout btnMyActivity, LinearLayout btnPoll, TextViewCustom tvEvent,
            TextViewCustom tvFile, TextViewCustom tvMyActivity, TextViewCustom tvPoll) {
        this.root = root;
        this.btnEvent = btnEvent;
        this.btnFile = btnFile;
        this.btnMyActivity = btnMyActivity;
        this.btnPoll = btnPoll;
        this.tvEvent = tvEvent;
        this.tvFile = tvFile;
        this.tvMyActivity = tvMyActivity;
        this.tvPoll = tvPoll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AddMenuBinding bind(@NonNull View rootView) {
        // Holds the ID being searched at each step. When a lookup fails it still names that view,
        // which lets the code after the block build the error message for exactly the missing
        // child.
        int id;
        // Labeled block. A failed lookup leaves it with break, which skips the return at its end
        // and falls through to the throw below, so one error path serves all eight checks.
        missingId:
        {
            id = R.id.btnEvent;
            LinearLayout btnEvent = ViewBindings.findChildViewById(rootView, id);
            if (btnEvent == null) {
                break missingId;
            }

            id = R.id.btnFile;
            LinearLayout btnFile = ViewBindings.findChildViewById(rootView, id);
            if (btnFile == null) {
                break missingId;
            }

            id = R.id.btnMyActivity;
            LinearLayout btnMyActivity = ViewBindings.findChildViewById(rootView, id);
            if (btnMyActivity == null) {
                break missingId;
            }

            id = R.id.btnPoll;
            LinearLayout btnPoll = ViewBindings.findChildViewById(rootView, id);
            if (btnPoll == null) {
                break missingId;
            }

            id = R.id.tvEvent;
            TextViewCustom tvEvent = ViewBindings.findChildViewById(rootView, id);
            if (tvEvent == null) {
                break missingId;
            }

            id = R.id.tvFile;
            TextViewCustom tvFile = ViewBindings.findChildViewById(rootView, id);
            if (tvFile == null) {
                break missingId;
            }

            id = R.id.tvMyActivity;
            TextViewCustom tvMyActivity = ViewBindings.findChildViewById(rootView, id);
            if (tvMyActivity == null) {
                break missingId;
            }

            id = R.id.tvPoll;
            TextViewCustom tvPoll = ViewBindings.findChildViewById(rootView, id);
            if (tvPoll == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The cast throws ClassCastException if
            // the given root is not a LinearLayout.
            return new AddMenuBinding((LinearLayout) rootView, btnEvent, btnFile, btnMyActivity,
                    btnPoll, tvEvent, tvFile, tvMyActivity, tvPoll);
        }
        // Converts the failing ID into its full resource name. For example, a missing poll label
        // is reported through the name of R.id.tvPoll, so the exception says which view the layout
        // lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
