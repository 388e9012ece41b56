package app.ui.binding.adapters;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Text binding of the data-binding layouts.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** Sets text on view, leaving it untouched when it already shows the same text. */
    public static void setText(TextView view, @Nullable String text) {
        TextViewBindingAdapter.setText(view, text);
    }
}
