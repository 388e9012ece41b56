/*
 * Declares the data-binding base for an external video screen. It holds the back button, title and
 * subtitle texts, URL input, nested toolbar binding and YouTube player view as final fields, each
 * set once in the constructor. The presenter is not set here: setPresenter is abstract, so a
 * concrete subclass decides how the model is stored and pushed into the views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.content.main.obvilin.externalvideo.presenter.MaterialExternalVideoViewModel;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public abstract class ExternalVideoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final TextViewCustom titleText;

  @NonNull
  public final EditTextCustom urlInput;

  @NonNull
  public final TextViewCustom subtitleText;

  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final YouTubePlayerView youtubePlayer;

  /**
   * Protected so that a subclass's setPresenter can keep the model here; it is null until
   * something assigns it.
   */
  protected MaterialExternalVideoViewModel presenter;

  protected ExternalVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backButton, AppCompatImageView ivBookmark,
      ConstraintLayout layoutBookmark, AppCompatTextView tvBookmark, TextViewCustom titleText,
      EditTextCustom urlInput, TextViewCustom subtitleText, ToolbarBinding2 toolbar,
      YouTubePlayerView youtubePlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
    this.urlInput = urlInput;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.youtubePlayer = youtubePlayer;
  }

  public abstract void setPresenter(@Nullable MaterialExternalVideoViewModel presenter);
}
