/*
 * Holds typed references to the article screen's views: the rich text editor, the included title
 * bar and editor toolbar, and the root ConstraintLayout. A caller either inflates the layout
 * through an inflate overload or passes an already inflated view to bind, and both paths end in
 * bind. bind looks up each required child by ID and throws if any is absent, so a returned
 * instance has every field set. Included layouts are wrapped in their own binding classes, so
 * their children are reached through layoutBar and mainTool.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

import jp.wasabeef.richeditor.RichEditor;

public final class ActivityArticleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as layoutContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final TitleBarBinding layoutBar;

  /**
   * Not looked up as a child: bind fills it with the root view itself, so it and getRoot return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ToolbarEditorBinding mainTool;

  private ActivityArticleBinding(@NonNull ConstraintLayout rootView, @NonNull RichEditor editor,
      @NonNull TitleBarBinding layoutBar, @NonNull ConstraintLayout layoutContainer,
      @NonNull ToolbarEditorBinding mainTool) {
    this.rootView = rootView;
    this.editor = editor;
    this.layoutBar = layoutBar;
    this.layoutContainer = layoutContainer;
    this.mainTool = mainTool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below; a non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.activity_article, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleBinding bind(@NonNull View rootView) {
    // id holds the last ID tried, so after a break the error message names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block; success returns from inside it, so the
    // code after the block runs only on failure.
    missingId: {
      id = R.id.edtRich;
      RichEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.layoutBar;
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      // Binding the include checks its own required children, so a view missing inside the title
      // bar throws from TitleBarBinding.bind rather than here.
      TitleBarBinding binding_layoutBar = TitleBarBinding.bind(layoutBar);

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // with ClassCastException.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.mainTool;
      View mainTool = ViewBindings.findChildViewById(rootView, id);
      if (mainTool == null) {
        break missingId;
      }
      ToolbarEditorBinding binding_mainTool = ToolbarEditorBinding.bind(mainTool);

      return new ActivityArticleBinding((ConstraintLayout) rootView, editor, binding_layoutBar,
          layoutContainer, binding_mainTool);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
