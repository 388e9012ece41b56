/*
 * Gives typed access to five child views of an already inflated layout whose root is a
 * RelativeLayout. The class offers only bind, so the caller must inflate the layout first. bind
 * looks each child up by id in a fixed order. It either builds the binding or throws, naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class AddToPlaylistBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView addToPlaylist;
    @NonNull
    public final TextViewCustom btnBottom;
    @NonNull
    public final TextViewCustom btnBottomCancel;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final TextViewCustom tvSchedule;


    /**
     * Private so that every instance comes from bind, which has already checked that none of these
     * arguments is null.
     */
    private AddToPlaylistBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView addToPlaylist, @NonNull TextViewCustom btnBottom,
            @NonNull TextViewCustom btnBottomCancel, @NonNull LinearLayout layoutBottom,
            @NonNull TextViewCustom tvSchedule) {
        this.rootView = rootView;
        this.addToPlaylist = addToPlaylist;
        this.btnBottom = btnBottom;
        this.btnBottomCancel = btnBottomCancel;
        this.layoutBottom = layoutBottom;
        this.tvSchedule = tvSchedule;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AddToPlaylistBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so after a break it still holds the id that failed; if
            // btnBottom is absent, the exception names R.id.btnBottom rather than an earlier id.
            id = R.id.btnAddToPlaylist;
            // The field addToPlaylist is filled from the view with id btnAddToPlaylist, so the
            // field name and the layout id differ.
            ImageView addToPlaylist = ViewBindings.findChildViewById(rootView, id);
            if (addToPlaylist == null) {
                break missingId;
            }

            id = R.id.btnBottom;
            TextViewCustom btnBottom = ViewBindings.findChildViewById(rootView, id);
            if (btnBottom == null) {
                break missingId;
            }

            id = R.id.btnBottom_cancel;
            TextViewCustom btnBottomCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnBottomCancel == null) {
                break missingId;
            }

            id = R.id.layoutBottom;
            LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottom == null) {
                break missingId;
            }

            id = R.id.tvSchedule;
            TextViewCustom tvSchedule = ViewBindings.findChildViewById(rootView, id);
            if (tvSchedule == null) {
                break missingId;
            }

            // The cast happens only after every child is found, so a root that is not a
            // RelativeLayout throws ClassCastException here instead of the missing-view error.
            return new AddToPlaylistBinding((RelativeLayout) rootView, addToPlaylist, btnBottom,
                    btnBottomCancel, layoutBottom, tvSchedule);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
