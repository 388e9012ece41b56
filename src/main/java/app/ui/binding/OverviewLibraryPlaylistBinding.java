/*
 * Binds the vh_overview_library_playlist layout, rooted at a LinearLayoutCompat, into typed fields
 * for its images, two circular progress indicators, two constraint sections and a set of text
 * views. inflate builds the layout and passes its root to bind, which finds each required child
 * beneath the root in a fixed order and builds the binding only once all are found. The root
 * itself is exposed twice, through getRoot and through the rootLayout field, both pointing at the
 * same object. A missing child raises a NullPointerException naming its resource ID; a view of the
 * wrong type raises a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The constructor is private and called only from bind, so every public field holds a view that
 * bind found or, for rootLayout, the root itself.
 */
public final class OverviewLibraryPlaylistBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView imgArrowMaterialType;

    @NonNull
    public final ImageView imgArrowMyMaterial;

    @NonNull
    public final ImageView imgArrowPlaylist;

    @NonNull
    public final ImageView imgProgressByOthers;

    @NonNull
    public final ImageView imgProgressMyPlaylist;

    /**
     * Filled by casting the root passed to bind, with no child lookup, so it is the same object
     * getRoot returns and can never be reported missing.
     */
    @NonNull
    public final LinearLayoutCompat rootLayout;

    @NonNull
    public final ConstraintLayout layoutMyMaterial;

    @NonNull
    public final ConstraintLayout playlistConstraintLayout;

    /**
     * Material CircularProgressIndicator views, each found by its own ID; the imgProgress
     * ImageView fields are separate children with their own IDs, found earlier in bind.
     */
    @NonNull
    public final CircularProgressIndicator progressByOthers;

    @NonNull
    public final CircularProgressIndicator progressMyPlaylist;

    /**
     * The text fields below are each looked up by their own ID in bind, in the order they are
     * declared here.
     */
    @NonNull
    public final TextViewCustom tvByOther;

    @NonNull
    public final TextViewCustom tvCountByOther;

    @NonNull
    public final TextViewCustom tvCountMaterialType;

    @NonNull
    public final TextViewCustom tvCountMyPlaylist;

    @NonNull
    public final TextViewCustom tvMaterialType;

    @NonNull
    public final TextViewCustom tvMyCountMaterial;

    @NonNull
    public final TextViewCustom tvMyMaterial;

    @NonNull
    public final TextViewCustom tvMyPlaylist;

    @NonNull
    public final TextViewCustom tvPlaylist;

    /**
     * Only assigns; every check has already happened in bind, and rootView and rootLayout arrive
     * as the same reference.
     */
    private OverviewLibraryPlaylistBinding(@NonNull LinearLayoutCompat rootView,
                                           @NonNull ImageView imgArrowMaterialType,
                                           @NonNull ImageView imgArrowMyMaterial,
                                           @NonNull ImageView imgArrowPlaylist,
                                           @NonNull ImageView imgProgressByOthers,
                                           @NonNull ImageView imgProgressMyPlaylist,
                                           @NonNull LinearLayoutCompat rootLayout,
                                           @NonNull ConstraintLayout layoutMyMaterial,
                                           @NonNull ConstraintLayout playlistConstraintLayout,
                                           @NonNull CircularProgressIndicator progressByOthers,
                                           @NonNull CircularProgressIndicator progressMyPlaylist,
                                           @NonNull TextViewCustom tvByOther,
                                           @NonNull TextViewCustom tvCountByOther,
                                           @NonNull TextViewCustom tvCountMaterialType,
                                           @NonNull TextViewCustom tvCountMyPlaylist,
                                           @NonNull TextViewCustom tvMaterialType,
                                           @NonNull TextViewCustom tvMyCountMaterial,
                                           @NonNull TextViewCustom tvMyMaterial,
                                           @NonNull TextViewCustom tvMyPlaylist,
                                           @NonNull TextViewCustom tvPlaylist) {
        this.rootView = rootView;
        this.imgArrowMaterialType = imgArrowMaterialType;
        this.imgArrowMyMaterial = imgArrowMyMaterial;
        this.imgArrowPlaylist = imgArrowPlaylist;
        this.imgProgressByOthers = imgProgressByOthers;
        this.imgProgressMyPlaylist = imgProgressMyPlaylist;
        this.rootLayout = rootLayout;
        this.layoutMyMaterial = layoutMyMaterial;
        this.playlistConstraintLayout = playlistConstraintLayout;
        this.progressByOthers = progressByOthers;
        this.progressMyPlaylist = progressMyPlaylist;
        this.tvByOther = tvByOther;
        this.tvCountByOther = tvCountByOther;
        this.tvCountMaterialType = tvCountMaterialType;
        this.tvCountMyPlaylist = tvCountMyPlaylist;
        this.tvMaterialType = tvMaterialType;
        this.tvMyCountMaterial = tvMyCountMaterial;
        this.tvMyMaterial = tvMyMaterial;
        this.tvMyPlaylist = tvMyPlaylist;
        this.tvPlaylist = tvPlaylist;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        // Returns the same LinearLayoutCompat that rootLayout holds.
        return rootView;
    }

    @NonNull
    public static OverviewLibraryPlaylistBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying the parent gives the root layout params from it, while attachToRoot false
        // keeps the return value the inflated root; attaching, when asked, is done by addView
        // below.
        View root = inflater.inflate(R.layout.vh_overview_library_playlist, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView, so a
        // parent must be supplied whenever attaching.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OverviewLibraryPlaylistBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by name.
        int id;
        // A break leaves this block with id set to the lookup that just failed; for example, if
        // progressMyPlaylist is absent, the five image lookups, the root cast, both layout lookups
        // and progressByOthers have succeeded, and the message names progressMyPlaylist.
        missingId: {
            id = R.id.imgArrowMaterialType;
            ImageView imgArrowMaterialType = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgArrowMaterialType == null) {
                break missingId;
            }

            id = R.id.imgArrowMyMaterial;
            ImageView imgArrowMyMaterial = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgArrowMyMaterial == null) {
                break missingId;
            }

            id = R.id.imgArrowPlaylist;
            ImageView imgArrowPlaylist = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgArrowPlaylist == null) {
                break missingId;
            }

            id = R.id.imgProgressByOthers;
            ImageView imgProgressByOthers = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgProgressByOthers == null) {
                break missingId;
            }

            id = R.id.imgProgressMyPlaylist;
            ImageView imgProgressMyPlaylist = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgProgressMyPlaylist == null) {
                break missingId;
            }

            // The root is cast here, between child lookups, so a root that is not a
            // LinearLayoutCompat throws ClassCastException before layoutMyMaterial or any later
            // child is searched for, whereas a missing image child above is reported first.
            LinearLayoutCompat rootLayout = (LinearLayoutCompat) rootView;

            // Both constraint sections are required children; either one absent stops the bind.
            id = R.id.layoutMyMaterial;
            ConstraintLayout layoutMyMaterial = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutMyMaterial == null) {
                break missingId;
            }

            id = R.id.playlistConstraintLayout;
            ConstraintLayout playlistConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (playlistConstraintLayout == null) {
                break missingId;
            }

            id = R.id.progressByOthers;
            // The cast throws ClassCastException if the view under this ID is not a
            // CircularProgressIndicator, even though the lookup itself succeeded.
            CircularProgressIndicator progressByOthers = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressByOthers == null) {
                break missingId;
            }

            id = R.id.progressMyPlaylist;
            CircularProgressIndicator progressMyPlaylist = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
            if (progressMyPlaylist == null) {
                break missingId;
            }

            // The nine text lookups from here share one pattern; only the ID in the final message
            // changes with the one that is missing, so a layout lacking tvMyMaterial fails after
            // tvMyCountMaterial has been found.
            id = R.id.tvByOther;
            TextViewCustom tvByOther = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvByOther == null) {
                break missingId;
            }

            id = R.id.tvCountByOther;
            TextViewCustom tvCountByOther = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvCountByOther == null) {
                break missingId;
            }

            id = R.id.tvCountMaterialType;
            TextViewCustom tvCountMaterialType = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvCountMaterialType == null) {
                break missingId;
            }

            id = R.id.tvCountMyPlaylist;
            TextViewCustom tvCountMyPlaylist = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvCountMyPlaylist == null) {
                break missingId;
            }

            id = R.id.tvMaterialType;
            TextViewCustom tvMaterialType = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvMaterialType == null) {
                break missingId;
            }

            id = R.id.tvMyCountMaterial;
            TextViewCustom tvMyCountMaterial = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvMyCountMaterial == null) {
                break missingId;
            }

            id = R.id.tvMyMaterial;
            TextViewCustom tvMyMaterial = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvMyMaterial == null) {
                break missingId;
            }

            id = R.id.tvMyPlaylist;
            TextViewCustom tvMyPlaylist = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvMyPlaylist == null) {
                break missingId;
            }

            id = R.id.tvPlaylist;
            TextViewCustom tvPlaylist = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
            if (tvPlaylist == null) {
                break missingId;
            }

            // The root is cast again to match the constructor's parameter; it is the same object
            // already held in rootLayout, so this second cast cannot fail where the first passed.
            return new OverviewLibraryPlaylistBinding((LinearLayoutCompat) rootView,
                    imgArrowMaterialType, imgArrowMyMaterial, imgArrowPlaylist, imgProgressByOthers,
                    imgProgressMyPlaylist, rootLayout, layoutMyMaterial, playlistConstraintLayout,
                    progressByOthers, progressMyPlaylist, tvByOther, tvCountByOther,
                    tvCountMaterialType, tvCountMyPlaylist, tvMaterialType, tvMyCountMaterial,
                    tvMyMaterial, tvMyPlaylist, tvPlaylist);
        }
        // getResourceName gives the package-qualified name of the missing ID for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
