/*
 * Binds an AppBarLayout-rooted toolbar layout and exposes only the toolbar, its logo image and the
 * title text. bind requires eight child ids, checks them in a fixed order and throws
 * NullPointerException for the first that is not found. The other five looked-up views, and the
 * root passed again as appBar, reach the constructor but are not kept. The class offers only bind,
 * so the caller inflates the layout first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarBinding2 implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;
    /**
     * Filled from the view with id toolBar; logo below comes from id toolBarLogo, so search the
     * layout by those ids.
     */
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final TextViewCustom tvTitle;


    private ToolbarBinding2(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull LinearLayoutCompat layoutLeftToolbar, @NonNull ConstraintLayout layoutToolbarCenter,
            @NonNull Toolbar toolbar, @NonNull ImageView logo, @NonNull TextViewCustom tvCenterTitle,
            @NonNull TextViewCustom tvEndTitle, @NonNull TextViewCustom tvPost,
            @NonNull TextViewCustom tvTitle) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.logo = logo;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // appBar is the root itself, cast before any lookup, so a root that is not an
            // AppBarLayout throws ClassCastException before any missing-view check runs.
            AppBarLayout appBar = (AppBarLayout) rootView;

            // Each lookup from here sets id first, so a break carries the failing id; a layout
            // lacking tvPost passes the first six checks and reports R.id.tvPost.
            id = R.id.layoutLeftToolbar;
            LinearLayoutCompat layoutLeftToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutLeftToolbar == null) {
                break missingId;
            }

            id = R.id.layoutToolbarCenter;
            ConstraintLayout layoutToolbarCenter = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolbarCenter == null) {
                break missingId;
            }

            id = R.id.toolBar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolBarLogo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.tvCenterTitle;
            TextViewCustom tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCenterTitle == null) {
                break missingId;
            }

            id = R.id.tvEndTitle;
            TextViewCustom tvEndTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTitle == null) {
                break missingId;
            }

            id = R.id.tvPost;
            TextViewCustom tvPost = ViewBindings.findChildViewById(rootView, id);
            if (tvPost == null) {
                break missingId;
            }

            // tvTitle is the last check and the only text view the binding keeps.
            id = R.id.tvTitle;
            TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ToolbarBinding2((AppBarLayout) rootView, appBar, layoutLeftToolbar,
                    layoutToolbarCenter, toolbar, logo, tvCenterTitle, tvEndTitle, tvPost, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
