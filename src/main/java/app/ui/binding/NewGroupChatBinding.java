/*
 * Turns the views of the fragment_new_group_chat layout into typed fields: buttons, a profile
 * image area, two RecyclerViews and three included layouts wrapped in their own bindings. inflate
 * creates the tree unattached, may add it to the parent, and passes it to bind. bind finds each
 * required child by id in order and throws an error naming the first id it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Built only by bind, so each field has passed a null check and a cast to its declared class.
 */
public final class NewGroupChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final MaterialButton btnCreate;

    @NonNull
    public final ShapeableImageView imgGroupProfile;

    @NonNull
    public final ConstraintLayout layoutProfile;

    /**
     * This is an EmptyLayoutBinding over the included view with id layoutSearchNotFound, not the
     * view itself; the inner views are reached through this object.
     */
    @NonNull
    public final EmptyLayoutBinding layoutSearchNotFound;

    @NonNull
    public final LinearLayout layoutToolbar;

    /**
     * Found under a distinct id from rvPeople and not configured here; adapters and layout
     * managers are left to the caller.
     */
    @NonNull
    public final RecyclerView rvMember;

    @NonNull
    public final RecyclerView rvPeople;

    @NonNull
    public final SearchBoxBinding searchBox;

    @NonNull
    public final TextViewCustom tvProfileText;

    @NonNull
    public final ImageProfileBinding viewImageProfile;

    /**
     * layoutBottomBar is accepted but not assigned. bind still requires it to exist, but no field
     * exposes it, so callers must find it through getRoot.
     */
    private NewGroupChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
            @NonNull MaterialButton btnCreate, @NonNull ShapeableImageView imgGroupProfile,
            @NonNull LinearLayout layoutBottomBar, @NonNull ConstraintLayout layoutProfile,
            @NonNull EmptyLayoutBinding layoutSearchNotFound, @NonNull LinearLayout layoutToolbar,
            @NonNull RecyclerView rvMember, @NonNull RecyclerView rvPeople,
            @NonNull SearchBoxBinding searchBox, @NonNull TextViewCustom tvProfileText,
            @NonNull ImageProfileBinding viewImageProfile) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCreate = btnCreate;
        this.imgGroupProfile = imgGroupProfile;
        this.layoutProfile = layoutProfile;
        this.layoutSearchNotFound = layoutSearchNotFound;
        this.layoutToolbar = layoutToolbar;
        this.rvMember = rvMember;
        this.rvPeople = rvPeople;
        this.searchBox = searchBox;
        this.tvProfileText = tvProfileText;
        this.viewImageProfile = viewImageProfile;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in a fixed order ending with viewImageProfile. Each is nested in the previous
     * success, so the first missing id ends the search and the later ones are never tried.
     */
    @NonNull
    public static NewGroupChatBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup so the final exception can name the view that came
        // back null.
        int id = R.id.btnBack;

        // findChildViewById searches below rootView, not rootView itself. A view of another class
        // under the id throws ClassCastException here instead of the missing-view error.
        ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btnBack);
        if (btnBack != null) {

            id = R.id.btnCreate;
            MaterialButton btnCreate = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.btnCreate);
            if (btnCreate != null) {

                id = R.id.imgGroupProfile;
                ShapeableImageView imgGroupProfile = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.imgGroupProfile);
                if (imgGroupProfile != null) {

                    id = R.id.layoutBottomBar;
                    LinearLayout layoutBottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layoutBottomBar);
                    if (layoutBottomBar != null) {

                        id = R.id.layoutProfile;
                        ConstraintLayout layoutProfile = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layoutProfile);
                        if (layoutProfile != null) {

                            id = R.id.layoutSearchNotFound;
                            // Fetched as a plain View because its concrete type comes from the
                            // included layout; the nested bind runs only once the view is known to
                            // be present.
                            View view = ViewBindings.findChildViewById(rootView, R.id.layoutSearchNotFound);
                            if (view != null) {
                                // The nested bind runs before layoutToolbar is looked up; if it
                                // throws, the id-based message below is never built.
                                EmptyLayoutBinding layoutSearchNotFound = EmptyLayoutBinding.bind(view);

                                id = R.id.layoutToolbar;
                                LinearLayout layoutToolbar = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layoutToolbar);
                                if (layoutToolbar != null) {

                                    id = R.id.rvMember;
                                    RecyclerView rvMember = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvMember);
                                    if (rvMember != null) {

                                        id = R.id.rvPeople;
                                        RecyclerView rvPeople = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvPeople);
                                        if (rvPeople != null) {

                                            id = R.id.searchBox;
                                            View viewSearch = ViewBindings.findChildViewById(rootView, R.id.searchBox);
                                            if (viewSearch != null) {
                                                SearchBoxBinding searchBox = SearchBoxBinding.bind(viewSearch);

                                                id = R.id.tvProfileText;
                                                TextViewCustom tvProfileText = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvProfileText);
                                                if (tvProfileText != null) {

                                                    id = R.id.viewImageProfile;
                                                    View viewProfile = ViewBindings.findChildViewById(rootView, R.id.viewImageProfile);
                                                    if (viewProfile != null) {
                                                        ImageProfileBinding viewImageProfile = ImageProfileBinding.bind(viewProfile);

                                                        // The root is cast to ConstraintLayout only here,
                                                        // after all twelve lookups. A root of another type
                                                        // therefore fails with ClassCastException at the end
                                                        // rather than at the start.
                                                        return new NewGroupChatBinding(
                                                                (ConstraintLayout) rootView,
                                                                btnBack,
                                                                btnCreate,
                                                                imgGroupProfile,
                                                                layoutBottomBar,
                                                                layoutProfile,
                                                                layoutSearchNotFound,
                                                                layoutToolbar,
                                                                rvMember,
                                                                rvPeople,
                                                                searchBox,
                                                                tvProfileText,
                                                                viewImageProfile
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Thrown as NullPointerException with the full resource name of the missing id; for
        // example, the text ends in id/searchBox when only the search box include is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * parent may be null for inflation without layout parameters, but attachToParent must then be
     * false because addView is called on parent.
     */
    @NonNull
    public static NewGroupChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root rather than parent; when
        // requested, the view is attached by hand below.
        View rootView = inflater.inflate(R.layout.fragment_new_group_chat, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }

        return bind(rootView);
    }
}
