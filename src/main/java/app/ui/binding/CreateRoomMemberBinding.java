/*
 * Wraps the activity_create_room_member layout, whose root is a ConstraintLayout, and refuses to
 * bind unless a FragmentContainerView with the navHost ID sits beneath that root; callers either
 * inflate through this class or pass an existing root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class CreateRoomMemberBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private CreateRoomMemberBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView navHost) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CreateRoomMemberBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no layout params from a parent and is
        // returned detached.
        return inflateAndAttach(inflater, null, false);
    }

    @NonNull
    public static CreateRoomMemberBinding inflateAndAttach(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the return value is the inflated root; a true attachToParent
        // with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_create_room_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateRoomMemberBinding bind(@NonNull View rootView) {
        // The navigation host child is required; its absence is reported by name.
        int id;
        missingId: {
            id = R.id.navHost;
            FragmentContainerView navHost = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (navHost == null) {
                break missingId;
            }

            // The cast needs the root to be a ConstraintLayout; any other root type throws
            // ClassCastException even when navHost was found.
            return new CreateRoomMemberBinding((ConstraintLayout) rootView, navHost);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
