/*
 * Binds the fragment_new_single_chat layout: a toolbar with a back button, a people RecyclerView,
 * a create button, a bottom bar, and two included layouts for the search box and the no-result
 * state. bind resolves the children in a fixed order and stops at the first missing one with an
 * exception naming it. Each included layout is first found as a plain View and then wrapped in its
 * own binding type before the constructor runs.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;

public final class NewSingleChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final MaterialButton createButton;

    /**
     * Binding of the included no-result layout rather than the view itself.
     */
    @NonNull
    public final NoResultBinding layoutSearchNotFound;

    @NonNull
    public final LinearLayout toolbarLayout;

    @NonNull
    public final RecyclerView peopleList;

    @NonNull
    public final SearchBarBinding searchBox;

    /**
     * The bottom bar is looked up and passed in, but it is not kept as a field.
     */
    private NewSingleChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
            @NonNull MaterialButton createButton, @NonNull LinearLayout bottomBarLayout,
            @NonNull NoResultBinding searchNotFoundLayout, @NonNull LinearLayout toolbarLayout,
            @NonNull RecyclerView peopleList, @NonNull SearchBarBinding searchBox) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.createButton = createButton;
        this.layoutSearchNotFound = searchNotFoundLayout;
        this.toolbarLayout = toolbarLayout;
        this.peopleList = peopleList;
        this.searchBox = searchBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewSingleChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the root gets parent layout params. It is added only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_new_single_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewSingleChatBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out with id set to the view being sought, and the statements after
        // the block turn it into the exception. Example: if btnBack and btnCreate are found but
        // layoutBottomBar is not, the message names layoutBottomBar and no later view is looked
        // up.
        missingId: {
            id = R.id.btnBack;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btnCreate;
            MaterialButton createButton = ViewBindings.findChildViewById(rootView, id);
            if (createButton == null) {
                break missingId;
            }

            id = R.id.layoutBottomBar;
            LinearLayout bottomBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarLayout == null) {
                break missingId;
            }

            id = R.id.layoutSearchNotFound;
            // Typed as View because the id marks the root of an included layout;
            // NoResultBinding.bind wraps it below.
            View layoutSearchNotFound = ViewBindings.findChildViewById(rootView, id);
            if (layoutSearchNotFound == null) {
                break missingId;
            }
            NoResultBinding searchNotFoundLayout = NoResultBinding.bind(layoutSearchNotFound);

            id = R.id.layoutToolbar;
            LinearLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.rvPeople;
            RecyclerView peopleList = ViewBindings.findChildViewById(rootView, id);
            if (peopleList == null) {
                break missingId;
            }

            id = R.id.searchBox;
            // Named searchBox2 because searchBox is taken by the SearchBarBinding built from this
            // view.
            View searchBox2 = ViewBindings.findChildViewById(rootView, id);
            if (searchBox2 == null) {
                break missingId;
            }
            SearchBarBinding searchBox = SearchBarBinding.bind(searchBox2);

            return new NewSingleChatBinding((ConstraintLayout) rootView, backButton, createButton,
                    bottomBarLayout, searchNotFoundLayout, toolbarLayout, peopleList, searchBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
