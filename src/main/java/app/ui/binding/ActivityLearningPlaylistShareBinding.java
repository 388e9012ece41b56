/*
 * Declares the data-binding holder for the playlist share screen, which exposes the layout's
 * playlist, share-target and contact lists, its empty-state view and its dividers as fields. The
 * static inflate methods build an instance from the activity_learning_playlist_share layout
 * through ViewDataBinding.inflateInternal. A concrete subclass supplies setViewModel, which
 * attaches a PlaylistShareViewModel so the layout's expressions can read from it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.content.minor.playlist.share.PlaylistShareViewModel;
import com.talsazo.kha.R;
import com.santalu.emptyview.EmptyView;

public abstract class ActivityLearningPlaylistShareBinding extends ViewDataBinding {
  public final RecyclerView rvPlaylist;

  public final RecyclerView rvShareTargets;

  public final EmptyView emptyView;

  public final TextViewCustom tvShareTitle;

  public final ConstraintLayout layoutShareContent;

  public final RecyclerView rvContacts;

  public final View viewDivider;

  public final View viewBottomDivider;

  /**
   * Holds the model last passed to setViewModel; this class only declares it and never assigns it
   * itself.
   */
  protected PlaylistShareViewModel viewModel;

  /**
   * The first three arguments go straight to ViewDataBinding; the view arguments after them are
   * the layout's views, and the subclass supplies them in this fixed order.
   */
  protected ActivityLearningPlaylistShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvPlaylist, TextViewCustom tvEmptyTitle,
      LinearLayout layoutHeader, RecyclerView rvShareTargets, EditTextCustom etSearch,
      EmptyView emptyView, TextViewCustom tvShareTitle, ConstraintLayout layoutShareContent,
      RecyclerView rvContacts, ConstraintLayout layoutFooter, Toolbar toolbar,
      TextViewCustom tvSubtitle, TextViewCustom tvAction, View viewDivider,
      View viewBottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvPlaylist = rvPlaylist;
    this.rvShareTargets = rvShareTargets;
    this.emptyView = emptyView;
    this.tvShareTitle = tvShareTitle;
    this.layoutShareContent = layoutShareContent;
    this.rvContacts = rvContacts;
    this.viewDivider = viewDivider;
    this.viewBottomDivider = viewBottomDivider;
  }

  /**
   * Implemented by the subclass, which stores the model and updates the bound views from it.
   */
  public abstract void setViewModel(PlaylistShareViewModel viewModel);

  /**
   * Uses the application-wide default binding component from DataBindingUtil, so callers need not
   * pass one.
   */
  public static ActivityLearningPlaylistShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLearningPlaylistShareBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and the caller
    // must place it, for example as the activity content. The cast depends on the layout resolving
    // to this binding type.
    return ((ActivityLearningPlaylistShareBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.activity_learning_playlist_share, null, false, bindingComponent)));
  }
}
