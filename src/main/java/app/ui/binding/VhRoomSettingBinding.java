/*
 * Binds a room-settings row with a title and two actions, delete history and leave. Each action is
 * a clickable row with its own label. inflate creates the row from its layout, attaches it to the
 * parent only on request, and then binds it. bind resolves the two action rows, then their labels,
 * then the title. It either returns a binding with all five views or throws for the first absent
 * one. The root view must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class VhRoomSettingBinding implements ViewBinding {
    /**
     * Root of the settings row, returned by getRoot.
     */
    private final ConstraintLayout root;

    /**
     * The linear layout of delete history button.
     */
    public final LinearLayout btnDeleteHistory;

    /**
     * The linear layout of leave button.
     */
    public final LinearLayout btnLeave;

    /**
     * The text view of delete history.
     */
    public final TextViewCustom tvDeleteHistory;

    /**
     * The text view of leave.
     */
    public final TextViewCustom tvLeave;

    /**
     * The text view of title.
     */
    public final TextViewCustom tvTitle;

    /**
     * Only bind calls this, after all five views were found.
     */
    private VhRoomSettingBinding(ConstraintLayout root, LinearLayout btnDeleteHistory,
            LinearLayout btnLeave, TextViewCustom tvDeleteHistory, TextViewCustom tvLeave,
            TextViewCustom tvTitle) {
        this.root = root;
        this.btnDeleteHistory = btnDeleteHistory;
        this.btnLeave = btnLeave;
        this.tvDeleteHistory = tvDeleteHistory;
        this.tvLeave = tvLeave;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static VhRoomSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the inflated row, not the parent, is what bind receives. Adding
        // it afterward has the same effect as attaching during inflation.
        View view = inflater.inflate(R.layout.vh_room_setting, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VhRoomSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The delete-history row is checked first. When it is missing, id still names it at
            // the break, and the leave row, the labels and the title are skipped.
            id = R.id.btnDeleteHistory;
            LinearLayout btnDeleteHistory = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteHistory == null) {
                break missingId;
            }

            id = R.id.btnLeave;
            LinearLayout btnLeave = ViewBindings.findChildViewById(rootView, id);
            if (btnLeave == null) {
                break missingId;
            }

            id = R.id.tvDeleteHistory;
            TextViewCustom tvDeleteHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteHistory == null) {
                break missingId;
            }

            id = R.id.tvLeave;
            TextViewCustom tvLeave = ViewBindings.findChildViewById(rootView, id);
            if (tvLeave == null) {
                break missingId;
            }

            // The title is checked last, so it is reported only when the other four exist.
            id = R.id.tvTitle;
            TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new VhRoomSettingBinding((ConstraintLayout) rootView, btnDeleteHistory, btnLeave,
                    tvDeleteHistory, tvLeave, tvTitle);
        }
        // Turns the ID left in id by the failed step into a resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
