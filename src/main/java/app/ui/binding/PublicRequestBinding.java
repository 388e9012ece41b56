package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for fragment_public_request. bind requires all eight looked-up views, so removing
 * any of them from the layout makes it throw.
 */
public final class PublicRequestBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout clEmpty;
    public final ConstraintLayout clProgressBar;
    public final AppCompatEditText etSearch;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextViewCustom tvEmpty1;

    private PublicRequestBinding(ConstraintLayout rootView, ConstraintLayout clEmpty, ConstraintLayout clProgressBar, AppCompatEditText etSearch, AppCompatImageView ivEmpty, ProgressBar progressBar, RecyclerView recyclerView, TextViewCustom tvEmpty1, TextViewCustom tvEmpty2) {
        this.rootView = rootView;
        this.clEmpty = clEmpty;
        this.clProgressBar = clProgressBar;
        this.etSearch = etSearch;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.tvEmpty1 = tvEmpty1;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflated without attaching, so the parent still supplies layout params and bind receives the
     * inflated view. root must be non-null when attachToParent is true.
     */
    public static PublicRequestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_public_request, root, false);
        if (attachToParent) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static PublicRequestBinding bind(View rootView) {
        String idName;
        // itemIcon is set before each lookup, so the exception below names the first id that is
        // not found.
        int itemIcon = R.id.clEmpty;
        ConstraintLayout emptyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clEmpty);
        if (emptyLayout != null) {
            itemIcon = R.id.clProgressBar;
            ConstraintLayout rootLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.clProgressBar);
            if (rootLayout != null) {
                itemIcon = R.id.etSearch;
                AppCompatEditText searchEditText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, R.id.etSearch);
                if (searchEditText != null) {
                    itemIcon = R.id.ivEmpty;
                    AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.ivEmpty);
                    if (iconView != null) {
                        itemIcon = R.id.progressBar;
                        ProgressBar progressView = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progressBar);
                        if (progressView != null) {
                            itemIcon = R.id.recyclerView;
                            RecyclerView recyclerViewView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                            if (recyclerViewView != null) {
                                itemIcon = R.id.tvEmpty1;
                                TextViewCustom tvEmpty1View = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvEmpty1);
                                if (tvEmpty1View != null) {
                                    itemIcon = R.id.tvEmpty2;
                                    TextViewCustom tvEmpty2View = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvEmpty2);
                                    if (tvEmpty2View != null) {
                                        // Throws ClassCastException if the layout root is not a
                                        // ConstraintLayout.
                                        return new PublicRequestBinding((ConstraintLayout) rootView, emptyLayout, rootLayout, searchEditText, iconView, progressView, recyclerViewView, tvEmpty1View, tvEmpty2View);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        idName = rootView.getResources().getResourceName(itemIcon);
        // Fails at bind time instead of leaving a null field to fail later.
        throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }
}
