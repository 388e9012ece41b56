/*
 * Turns the views of the vh_card_new_list_full layout into typed fields for one list card. inflate
 * builds the view tree without attaching it, may add it to the parent, and hands it to bind. bind
 * looks up each required child by id in a fixed order and wraps included sub-layouts in their own
 * binding types. It then returns a binding, or throws an error naming the first id it could not
 * find. The object holds only final references, so it reflects the tree as it was at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds child views and cannot change once built. Instances come only from bind or inflate because
 * the constructor is private, so every exposed field has passed bind's null check.
 */
public final class CardNewListFullBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot; its type is LinearLayout because bind casts the
     * root it receives to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up first in bind; when it is absent the error names BtnAddNewPlaylist even if later
     * views are missing as well.
     */
    @NonNull
    public final LinearLayout btnAddNewPlaylist;

    @NonNull
    public final ImageView icBtnAddNewPlaylist;

    @NonNull
    public final ImageView imgItem;

    /**
     * Declared as ShapeableImageView, so the view with id imgItemBackground must be that class or
     * a subclass. A plain ImageView under that id makes bind throw ClassCastException rather than
     * the missing-view error.
     */
    @NonNull
    public final ShapeableImageView imgItemBackground;

    @NonNull
    public final LinearLayout layoutAddition;

    @NonNull
    public final LinearLayout layoutInfo1;

    /**
     * This is not the included view itself but a ReviewLayoutBinding built by calling its bind on
     * the view with id layoutInfo2. The included layout's inner views are reached through this
     * object.
     */
    @NonNull
    public final ReviewLayoutBinding layoutInfo2;

    /**
     * Same pattern as layoutInfo2: the view found under layoutPrice is wrapped by
     * PriceLayoutBinding.bind, and that nested bind runs before any later lookup in this class.
     */
    @NonNull
    public final PriceLayoutBinding layoutPrice;

    /**
     * Wraps the view under layout_type through TypeItemBinding.bind. The id uses an underscore
     * while the field is camel case, so searching the layout for layoutType will not find it.
     */
    @NonNull
    public final TypeItemBinding layoutType;

    @NonNull
    public final TextViewCustom tvName;

    @NonNull
    public final TextViewCustom tvProviderName;

    /**
     * Receives every view bind verified, but only the ones assigned below become fields.
     * Parameters such as root, layoutDate, layoutDetail, layoutNoPermission, layoutOther,
     * layoutPicture, layoutReview, tvBtnAddNewPlaylist, tvDate, tvName2, tvNoPermission and
     * tvStatus are not kept. Code that needs them must call findViewById on getRoot, although bind
     * still requires each of them to exist.
     */
    private CardNewListFullBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnAddNewPlaylist,
            @NonNull ImageView icBtnAddNewPlaylist,
            @NonNull ImageView imgItem,
            @NonNull ShapeableImageView imgItemBackground,
            @NonNull LinearLayout layoutAddition,
            @NonNull LinearLayout root,
            @NonNull LayoutDateBinding layoutDate,
            @NonNull ConstraintLayout layoutDetail,
            @NonNull LinearLayout layoutInfo1,
            @NonNull ReviewLayoutBinding layoutInfo2,
            @NonNull ConstraintLayout layoutNoPermission,
            @NonNull ConstraintLayout layoutOther,
            @NonNull ConstraintLayout layoutPicture,
            @NonNull PriceLayoutBinding layoutPrice,
            @NonNull LinearLayout layoutReview,
            @NonNull TypeItemBinding layoutType,
            @NonNull TextViewCustom tvBtnAddNewPlaylist,
            @NonNull TextViewCustom tvDate,
            @NonNull TextViewCustom tvName,
            @NonNull TextViewCustom tvName2,
            @NonNull TextViewCustom tvNoPermission,
            @NonNull TextViewCustom tvProviderName,
            @NonNull TextViewCustom tvStatus) {
        // Only rootView is needed for getRoot; the remaining assignments make the matching child
        // views reachable as public final fields.
        this.rootView = rootView;
        this.btnAddNewPlaylist = btnAddNewPlaylist;
        this.icBtnAddNewPlaylist = icBtnAddNewPlaylist;
        this.imgItem = imgItem;
        this.imgItemBackground = imgItemBackground;
        this.layoutAddition = layoutAddition;
        this.layoutInfo1 = layoutInfo1;
        this.layoutInfo2 = layoutInfo2;
        this.layoutPrice = layoutPrice;
        this.layoutType = layoutType;
        this.tvName = tvName;
        this.tvProviderName = tvProviderName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view given to bind, which is the inflated layout root when the binding was
        // created through inflate. Adding it to or removing it from a parent is up to the caller
        // unless inflate attached it.
        return rootView;
    }

    /**
     * Checks each required child in a fixed order: first the button and images, then the
     * containers, included layouts and text views, ending with tvStatus. Each lookup is nested
     * inside the previous success, so the first missing id stops the walk and later ids are never
     * searched.
     */
    @NonNull
    public static CardNewListFullBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. It is reassigned before each search, so when the
        // chain breaks it still names the view that came back null and the exception at the end
        // can report it.
        int id = R.id.BtnAddNewPlaylist;

        // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
        // rootView itself, and returns null when nothing carries the id. A view that exists but
        // has another class fails the cast here with ClassCastException instead of reaching the
        // missing-view error.
        LinearLayout btnAddNewPlaylist = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.BtnAddNewPlaylist);
        if (btnAddNewPlaylist != null) {

            id = R.id.ic_BtnAddNewPlaylist;
            ImageView icBtnAddNewPlaylist = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ic_BtnAddNewPlaylist);
            if (icBtnAddNewPlaylist != null) {

                id = R.id.imgItem;
                ImageView imgItem = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgItem);
                if (imgItem != null) {

                    id = R.id.imgItemBackground;
                    ShapeableImageView imgItemBackground = (ShapeableImageView) ViewBindings.findChildViewById(rootView, R.id.imgItemBackground);
                    if (imgItemBackground != null) {

                        id = R.id.layoutAddition;
                        LinearLayout layoutAddition = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layoutAddition);
                        if (layoutAddition != null) {
                            // The cast requires the layout root to be a LinearLayout. It happens
                            // only after five successful lookups, so a wrong root type shows up
                            // only once those views are found.
                            LinearLayout root = (LinearLayout) rootView;

                            id = R.id.layout_date;
                            // Included layouts are fetched as plain View because their concrete
                            // root type belongs to the included file; the nested binding is
                            // created only after the null check.
                            View viewDate = ViewBindings.findChildViewById(rootView, R.id.layout_date);
                            if (viewDate != null) {
                                // Runs the nested bind at this point, before layoutDetail is
                                // searched. If that call throws, the id variable is not consulted
                                // and the final error message is never built.
                                LayoutDateBinding layoutDate = LayoutDateBinding.bind(viewDate);

                                id = R.id.layoutDetail;
                                ConstraintLayout layoutDetail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layoutDetail);
                                if (layoutDetail != null) {

                                    id = R.id.layoutInfo1;
                                    LinearLayout layoutInfo1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layoutInfo1);
                                    if (layoutInfo1 != null) {

                                        id = R.id.layoutInfo2;
                                        // The view with id layoutInfo2 becomes the root of the
                                        // ReviewLayoutBinding. The LinearLayout stored as
                                        // layoutInfo1 is looked up separately just above, so the
                                        // two fields refer to different views.
                                        View viewInfo2 = ViewBindings.findChildViewById(rootView, R.id.layoutInfo2);
                                        if (viewInfo2 != null) {
                                            ReviewLayoutBinding layoutInfo2 = ReviewLayoutBinding.bind(viewInfo2);

                                            id = R.id.layoutNoPermission;
                                            ConstraintLayout layoutNoPermission = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layoutNoPermission);
                                            if (layoutNoPermission != null) {

                                                id = R.id.layoutOther;
                                                ConstraintLayout layoutOther = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layoutOther);
                                                if (layoutOther != null) {

                                                    id = R.id.layoutPicture;
                                                    ConstraintLayout layoutPicture = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.layoutPicture);
                                                    if (layoutPicture != null) {

                                                        id = R.id.layoutPrice;
                                                        View viewPrice = ViewBindings.findChildViewById(rootView, R.id.layoutPrice);
                                                        if (viewPrice != null) {
                                                            PriceLayoutBinding layoutPrice = PriceLayoutBinding.bind(viewPrice);

                                                            id = R.id.layoutReview;
                                                            LinearLayout layoutReview = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layoutReview);
                                                            if (layoutReview != null) {

                                                                id = R.id.layout_type;
                                                                View viewType = ViewBindings.findChildViewById(rootView, R.id.layout_type);
                                                                if (viewType != null) {
                                                                    // This is the last of the four nested bindings;
                                                                    // after it only text views remain, and every one of
                                                                    // them must be a TextViewCustom.
                                                                    TypeItemBinding layoutType = TypeItemBinding.bind(viewType);

                                                                    // The id carries an underscore prefix like
                                                                    // ic_BtnAddNewPlaylist, while the container uses
                                                                    // BtnAddNewPlaylist, so the three related views
                                                                    // resolve to three distinct ids.
                                                                    id = R.id.tv_BtnAddNewPlaylist;
                                                                    TextViewCustom tvBtnAddNewPlaylist = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tv_BtnAddNewPlaylist);
                                                                    if (tvBtnAddNewPlaylist != null) {

                                                                        id = R.id.tvDate;
                                                                        TextViewCustom tvDate = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvDate);
                                                                        if (tvDate != null) {

                                                                            id = R.id.tvName;
                                                                            TextViewCustom tvName = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvName);
                                                                            if (tvName != null) {

                                                                                id = R.id.tvName2;
                                                                                TextViewCustom tvName2 = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvName2);
                                                                                if (tvName2 != null) {

                                                                                    id = R.id.tvNoPermission;
                                                                                    TextViewCustom tvNoPermission = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvNoPermission);
                                                                                    if (tvNoPermission != null) {

                                                                                        id = R.id.tvProviderName;
                                                                                        TextViewCustom tvProviderName = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvProviderName);
                                                                                        if (tvProviderName != null) {

                                                                                            id = R.id.tvStatus;
                                                                                            TextViewCustom tvStatus = (TextViewCustom) ViewBindings.findChildViewById(rootView, R.id.tvStatus);
                                                                                            // Reaching this branch means all twenty-two id
                                                                                            // lookups returned a view, so the constructor never
                                                                                            // receives null.
                                                                                            if (tvStatus != null) {

                                                                                                // root appears twice because the constructor has
                                                                                                // separate rootView and root parameters, and both
                                                                                                // receive the same LinearLayout.
                                                                                                return new CardNewListFullBinding(
                                                                                                        root,
                                                                                                        btnAddNewPlaylist,
                                                                                                        icBtnAddNewPlaylist,
                                                                                                        imgItem,
                                                                                                        imgItemBackground,
                                                                                                        layoutAddition,
                                                                                                        root,
                                                                                                        layoutDate,
                                                                                                        layoutDetail,
                                                                                                        layoutInfo1,
                                                                                                        layoutInfo2,
                                                                                                        layoutNoPermission,
                                                                                                        layoutOther,
                                                                                                        layoutPicture,
                                                                                                        layoutPrice,
                                                                                                        layoutReview,
                                                                                                        layoutType,
                                                                                                        tvBtnAddNewPlaylist,
                                                                                                        tvDate,
                                                                                                        tvName,
                                                                                                        tvName2,
                                                                                                        tvNoPermission,
                                                                                                        tvProviderName,
                                                                                                        tvStatus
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

        // Reached whenever any lookup returns null. The message appends the full resource name of
        // the last id tried, in the package:id/entry form that Resources.getResourceName produces.
        // For example, a missing tvStatus yields text ending in id/tvStatus, thrown as
        // NullPointerException rather than a resource exception.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * parent must be non-null here. It is passed to the inflater so the root gets layout
     * parameters generated by that parent type even when it is not attached.
     */
    @NonNull
    public static CardNewListFullBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.vh_card_new_list_full, parent, false);
        // Attaching is done by hand after inflating with attachToRoot false. Inflating with true
        // would return the parent rather than the new root, and bind could not use that.
        if (attachToParent) {
            parent.addView(rootView);
        }

        // bind runs after addView, so it sees the view already placed in parent; the lookups still
        // search only the inflated subtree.
        return bind(rootView);
    }
}
