/*
 * View binding for a room detail fragment whose ConstraintLayout root holds a list and a custom
 * action bar. inflate builds the tree from the fragment layout and hands it to bind, which finds
 * the list and then the action bar by id. If either is absent, bind throws a NullPointerException
 * naming the missing id instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.hrd.custom.view.ActionBarView;
import com.talsazo.kha.R;

public final class RoomDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvRoomDetail;

    @NonNull
    public final ActionBarView toolBar;

    private RoomDetailBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvRoomDetail,
            @NonNull ActionBarView toolBar) {
        this.root = rootView;
        this.rvRoomDetail = rvRoomDetail;
        this.toolBar = toolBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoomDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and attaching separately matches how fragments pass a container:
        // the parent supplies layout params, and attaching is optional.
        View root = inflater.inflate(R.layout.fragment_room_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomDetailBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The list is resolved first, so if both views are missing, its id is the one
            // reported.
            id = R.id.rvRoomDetail;
            RecyclerView rvRoomDetail = ViewBindings.findChildViewById(rootView, id);
            if (rvRoomDetail == null) {
                break missingId;
            }

            id = R.id.toolBar;
            // The toolBar field holds the custom ActionBarView, so a view with this id of another
            // type fails the cast.
            ActionBarView toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new RoomDetailBinding((ConstraintLayout) rootView, rvRoomDetail,
                    toolBar);
        }
        // The id is resolved to its package:type/entry name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
