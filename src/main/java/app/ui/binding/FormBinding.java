/*
 * Binds the fragment_form layout, which has a RecyclerView, a ProgressBar, a page label, and back
 * and next buttons inside a button container. inflate creates the view tree and calls bind. bind
 * looks up six ids in a fixed order and throws a NullPointerException naming the first one
 * missing. Only when all six are found does bind pass them to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * Every public field is final and set once in the private constructor. A binding therefore keeps
 * referring to the same views for its whole life.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom btnBack;

  @NonNull
  public final TextViewCustom btnNext;

  /**
   * The buttons' container is also looked up by id. bind fails if it is missing, even when btnBack
   * and btnNext themselves are present.
   */
  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustom tvPage;

  private FormBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustom btnBack,
                      @NonNull TextViewCustom btnNext, @NonNull ConstraintLayout clButton,
                      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
                      @NonNull TextViewCustom tvPage) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.clButton = clButton;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Six lookups, each of which can break out of the block. After a break, id still holds the id
    // of the view that failed, for example R.id.progressBar when the progress bar is the first
    // absent view.
    missingId: {
      id = R.id.btnBack;
      TextViewCustom btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextViewCustom btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.clButton;
      ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TextViewCustom tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      // Reached only after all six lookups have succeeded. The root must be a ConstraintLayout.
      return new FormBinding((ConstraintLayout) rootView, btnBack, btnNext, clButton, progressBar,
          recyclerView, tvPage);
    }
    // Only reached after a break. getResourceName gives the readable name of the failing id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false, so root is the form layout itself. bind is called on root
    // whether or not it was added to parent, and parent must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
