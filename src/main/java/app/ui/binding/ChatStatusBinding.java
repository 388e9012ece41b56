/*
 * Binds a LinearLayout-rooted status layout. bind requires the tvStatus and tvTitle children,
 * checking tvStatus first, and throws naming the first id that is absent. No inflate method is
 * offered here, so callers pass a view that is already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatStatusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ChatStatusBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustom statusText,
            @NonNull TextViewCustom titleText) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatStatusBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // If tvStatus is missing, the search stops at once, so the message names tvStatus even
        // when tvTitle is also absent.
        missingId: {
            id = R.id.tvStatus;
            TextViewCustom statusText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextViewCustom titleText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed; another root type throws
            // ClassCastException.
            return new ChatStatusBinding((LinearLayout) rootView, statusText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
