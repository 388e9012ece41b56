/*
 * Binds a toolbar layout of formatting buttons. bind looks up every button, icon, color list and
 * scroll panel by id under the given root and passes them to the private constructor, which keeps
 * them in public final fields. There is no inflate method, so the caller supplies an already
 * inflated view whose root is a ConstraintLayout. Lookups stop at the first id that returns null,
 * and the shared id variable lets the code after the labeled block report that view's resource
 * name in a NullPointerException. Buttons are LinearLayout containers, while separate ImageView
 * fields expose the icons for font colors, size, style, undo and redo.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;

public final class ToolbarEditorBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same View that was passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnAlignCenter;

  @NonNull
  public final LinearLayout btnAlignLeft;

  @NonNull
  public final LinearLayout btnAlignRight;

  @NonNull
  public final LinearLayout btnBold;

  @NonNull
  public final LinearLayout btnBullets;

  @NonNull
  public final LinearLayout btnEmbedLink;

  @NonNull
  public final LinearLayout btnFontBgColor;

  /**
   * Unlike its neighbours, this field has no btn prefix; it holds the view found under
   * R.id.btnFontColor.
   */
  @NonNull
  public final LinearLayout fontColorButton;

  @NonNull
  public final LinearLayout btnFontSize;

  @NonNull
  public final LinearLayout btnFontStyle;

  /**
   * btnH1 through btnH6 are six separate LinearLayout fields, each bound to its own id.
   */
  @NonNull
  public final LinearLayout btnH1;

  @NonNull
  public final LinearLayout btnH2;

  @NonNull
  public final LinearLayout btnH3;

  @NonNull
  public final LinearLayout btnH4;

  @NonNull
  public final LinearLayout btnH5;

  @NonNull
  public final LinearLayout btnH6;

  @NonNull
  public final LinearLayout btnIndentLeft;

  @NonNull
  public final LinearLayout btnIndentRight;

  @NonNull
  public final LinearLayout btnInsertImage;

  @NonNull
  public final LinearLayout btnItalic;

  @NonNull
  public final LinearLayout btnLink;

  @NonNull
  public final LinearLayout btnNumber;

  @NonNull
  public final LinearLayout btnRedo;

  @NonNull
  public final LinearLayout btnStrikethrough;

  @NonNull
  public final LinearLayout btnUnderline;

  @NonNull
  public final LinearLayout btnUndo;

  /**
   * Each img field is looked up by its own id rather than taken from inside its matching button,
   * so each icon needs its own id in the layout.
   */
  @NonNull
  public final ImageView imgFontBgColor;

  @NonNull
  public final ImageView imgFontColor;

  @NonNull
  public final ImageView imgFontSize;

  @NonNull
  public final ImageView imgFontStyle;

  @NonNull
  public final ImageView imgRedo;

  @NonNull
  public final ImageView imgUndo;

  /**
   * Bound from R.id.rvColor and typed as RecyclerView, so the layout must declare that class or a
   * subclass under this id.
   */
  @NonNull
  public final RecyclerView colorList;

  /**
   * Bound from R.id.viewExpandTextSize, and the next field from R.id.viewExpandTextStyle.
   */
  @NonNull
  public final HorizontalScrollView viewExpandTextSize;

  @NonNull
  public final HorizontalScrollView viewExpandTextStyle;

  /**
   * A plain View, so a view of any class under R.id.viewTop satisfies the lookup.
   */
  @NonNull
  public final View viewTop;

  /**
   * Most parameters are LinearLayout, so the argument order in bind is all that ties each view to
   * its field; swapping two would compile and bind the wrong buttons.
   */
  private ToolbarEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout alignCenterButton, @NonNull LinearLayout alignLeftButton,
      @NonNull LinearLayout alignRightButton, @NonNull LinearLayout boldButton,
      @NonNull LinearLayout bulletsButton, @NonNull LinearLayout embedLinkButton,
      @NonNull LinearLayout fontBgColorButton, @NonNull LinearLayout fontColorButton,
      @NonNull LinearLayout fontSizeButton, @NonNull LinearLayout fontStyleButton,
      @NonNull LinearLayout h1Button, @NonNull LinearLayout h2Button,
      @NonNull LinearLayout h3Button, @NonNull LinearLayout h4Button,
      @NonNull LinearLayout h5Button, @NonNull LinearLayout h6Button,
      @NonNull LinearLayout indentLeftButton, @NonNull LinearLayout indentRightButton,
      @NonNull LinearLayout insertImageButton, @NonNull LinearLayout italicButton,
      @NonNull LinearLayout linkButton, @NonNull LinearLayout numberButton,
      @NonNull LinearLayout redoButton, @NonNull LinearLayout strikethroughButton,
      @NonNull LinearLayout underlineButton, @NonNull LinearLayout undoButton,
      @NonNull LinearLayout expandLayout, @NonNull ImageView imgFontBgColor,
      @NonNull ImageView imgFontColor, @NonNull ImageView imgFontSize,
      @NonNull ImageView imgFontStyle, @NonNull ImageView imgRedo, @NonNull ImageView imgUndo,
      @NonNull RecyclerView colorList, @NonNull HorizontalScrollView expandTextSizeView,
      @NonNull HorizontalScrollView expandTextStyleView, @NonNull HorizontalScrollView toolView,
      @NonNull View topView) {
    this.rootView = rootView;
    this.btnAlignCenter = alignCenterButton;
    this.btnAlignLeft = alignLeftButton;
    this.btnAlignRight = alignRightButton;
    this.btnBold = boldButton;
    this.btnBullets = bulletsButton;
    this.btnEmbedLink = embedLinkButton;
    this.btnFontBgColor = fontBgColorButton;
    // This field has the same name as its constructor parameter, so the this qualifier is what
    // separates the two.
    this.fontColorButton = fontColorButton;
    this.btnFontSize = fontSizeButton;
    this.btnFontStyle = fontStyleButton;
    this.btnH1 = h1Button;
    this.btnH2 = h2Button;
    this.btnH3 = h3Button;
    this.btnH4 = h4Button;
    this.btnH5 = h5Button;
    this.btnH6 = h6Button;
    this.btnIndentLeft = indentLeftButton;
    this.btnIndentRight = indentRightButton;
    this.btnInsertImage = insertImageButton;
    this.btnItalic = italicButton;
    this.btnLink = linkButton;
    this.btnNumber = numberButton;
    this.btnRedo = redoButton;
    this.btnStrikethrough = strikethroughButton;
    this.btnUnderline = underlineButton;
    this.btnUndo = undoButton;
    this.imgFontBgColor = imgFontBgColor;
    this.imgFontColor = imgFontColor;
    this.imgFontSize = imgFontSize;
    this.imgFontStyle = imgFontStyle;
    this.imgRedo = imgRedo;
    this.imgUndo = imgUndo;
    this.colorList = colorList;
    this.viewExpandTextSize = expandTextSizeView;
    this.viewExpandTextStyle = expandTextStyleView;
    this.viewTop = topView;
  }

  /**
   * Returns the stored root without a lookup; the ConstraintLayout return type narrows the View
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarEditorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a failed lookup can report its name.
    int id;
    missingId: {
      // Each step sets id first, then looks the view up, then breaks on null; keeping that order
      // is what makes the thrown message name the right view.
      id = R.id.btnAlignCenter;
      // findChildViewById returns null when no descendant of rootView has the id, and a null here
      // is what triggers each break in this block.
      LinearLayout alignCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (alignCenterButton == null) {
        break missingId;
      }

      id = R.id.btnAlignLeft;
      LinearLayout alignLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (alignLeftButton == null) {
        break missingId;
      }

      id = R.id.btnAlignRight;
      LinearLayout alignRightButton = ViewBindings.findChildViewById(rootView, id);
      if (alignRightButton == null) {
        break missingId;
      }

      id = R.id.btnBold;
      LinearLayout boldButton = ViewBindings.findChildViewById(rootView, id);
      if (boldButton == null) {
        break missingId;
      }

      id = R.id.btnBullets;
      LinearLayout bulletsButton = ViewBindings.findChildViewById(rootView, id);
      if (bulletsButton == null) {
        break missingId;
      }

      id = R.id.btnEmbedLink;
      LinearLayout embedLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (embedLinkButton == null) {
        break missingId;
      }

      id = R.id.btnFontBgColor;
      LinearLayout fontBgColorButton = ViewBindings.findChildViewById(rootView, id);
      if (fontBgColorButton == null) {
        break missingId;
      }

      id = R.id.btnFontColor;
      LinearLayout fontColorButton = ViewBindings.findChildViewById(rootView, id);
      if (fontColorButton == null) {
        break missingId;
      }

      id = R.id.btnFontSize;
      LinearLayout fontSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (fontSizeButton == null) {
        break missingId;
      }

      id = R.id.btnFontStyle;
      LinearLayout fontStyleButton = ViewBindings.findChildViewById(rootView, id);
      if (fontStyleButton == null) {
        break missingId;
      }

      // The six heading lookups come in a row: if btnH3 is missing it is the one reported, even
      // when btnH4 to btnH6 are also absent, because the block exits at the first null.
      id = R.id.btnH1;
      LinearLayout h1Button = ViewBindings.findChildViewById(rootView, id);
      if (h1Button == null) {
        break missingId;
      }

      id = R.id.btnH2;
      LinearLayout h2Button = ViewBindings.findChildViewById(rootView, id);
      if (h2Button == null) {
        break missingId;
      }

      id = R.id.btnH3;
      LinearLayout h3Button = ViewBindings.findChildViewById(rootView, id);
      if (h3Button == null) {
        break missingId;
      }

      id = R.id.btnH4;
      LinearLayout h4Button = ViewBindings.findChildViewById(rootView, id);
      if (h4Button == null) {
        break missingId;
      }

      id = R.id.btnH5;
      LinearLayout h5Button = ViewBindings.findChildViewById(rootView, id);
      if (h5Button == null) {
        break missingId;
      }

      id = R.id.btnH6;
      LinearLayout h6Button = ViewBindings.findChildViewById(rootView, id);
      if (h6Button == null) {
        break missingId;
      }

      id = R.id.btnIndentLeft;
      LinearLayout indentLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (indentLeftButton == null) {
        break missingId;
      }

      id = R.id.btnIndentRight;
      LinearLayout indentRightButton = ViewBindings.findChildViewById(rootView, id);
      if (indentRightButton == null) {
        break missingId;
      }

      id = R.id.btnInsertImage;
      LinearLayout insertImageButton = ViewBindings.findChildViewById(rootView, id);
      if (insertImageButton == null) {
        break missingId;
      }

      id = R.id.btnItalic;
      LinearLayout italicButton = ViewBindings.findChildViewById(rootView, id);
      if (italicButton == null) {
        break missingId;
      }

      id = R.id.btnLink;
      LinearLayout linkButton = ViewBindings.findChildViewById(rootView, id);
      if (linkButton == null) {
        break missingId;
      }

      id = R.id.btnNumber;
      LinearLayout numberButton = ViewBindings.findChildViewById(rootView, id);
      if (numberButton == null) {
        break missingId;
      }

      // Undo and redo each need two ids, the button here and the icon under R.id.imgRedo or
      // R.id.imgUndo later on, and both must exist for binding to succeed.
      id = R.id.btnRedo;
      LinearLayout redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.btnStrikethrough;
      LinearLayout strikethroughButton = ViewBindings.findChildViewById(rootView, id);
      if (strikethroughButton == null) {
        break missingId;
      }

      id = R.id.btnUnderline;
      LinearLayout underlineButton = ViewBindings.findChildViewById(rootView, id);
      if (underlineButton == null) {
        break missingId;
      }

      id = R.id.btnUndo;
      LinearLayout undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      // R.id.expand is required as well; if it is absent, binding stops just as it does for a
      // missing button.
      id = R.id.expand;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      // Icon lookups run after all the button lookups, so a layout missing both a button and an
      // icon reports the button.
      id = R.id.imgFontBgColor;
      ImageView imgFontBgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgFontBgColor == null) {
        break missingId;
      }

      id = R.id.imgFontColor;
      ImageView imgFontColor = ViewBindings.findChildViewById(rootView, id);
      if (imgFontColor == null) {
        break missingId;
      }

      id = R.id.imgFontSize;
      ImageView imgFontSize = ViewBindings.findChildViewById(rootView, id);
      if (imgFontSize == null) {
        break missingId;
      }

      id = R.id.imgFontStyle;
      ImageView imgFontStyle = ViewBindings.findChildViewById(rootView, id);
      if (imgFontStyle == null) {
        break missingId;
      }

      id = R.id.imgRedo;
      ImageView imgRedo = ViewBindings.findChildViewById(rootView, id);
      if (imgRedo == null) {
        break missingId;
      }

      id = R.id.imgUndo;
      ImageView imgUndo = ViewBindings.findChildViewById(rootView, id);
      if (imgUndo == null) {
        break missingId;
      }

      // rvColor must be a RecyclerView; the generic lookup casts on assignment, so a view of
      // another class here raises ClassCastException instead of the missing-view error.
      id = R.id.rvColor;
      RecyclerView colorList = ViewBindings.findChildViewById(rootView, id);
      if (colorList == null) {
        break missingId;
      }

      id = R.id.viewExpandTextSize;
      HorizontalScrollView expandTextSizeView = ViewBindings.findChildViewById(rootView, id);
      if (expandTextSizeView == null) {
        break missingId;
      }

      id = R.id.viewExpandTextStyle;
      HorizontalScrollView expandTextStyleView = ViewBindings.findChildViewById(rootView, id);
      if (expandTextStyleView == null) {
        break missingId;
      }

      // R.id.viewTool is required and must be a HorizontalScrollView, like the two expand panels
      // before it.
      id = R.id.viewTool;
      HorizontalScrollView viewTool = ViewBindings.findChildViewById(rootView, id);
      if (viewTool == null) {
        break missingId;
      }

      // viewTop is the last lookup, so reaching the return below means every id above was found.
      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. rootView is cast to
      // ConstraintLayout here, after all the lookups, so a root of another type fails only once
      // every child has been found.
      return new ToolbarEditorBinding((ConstraintLayout) rootView, alignCenterButton,
          alignLeftButton, alignRightButton, boldButton, bulletsButton, embedLinkButton,
          fontBgColorButton, fontColorButton, fontSizeButton, fontStyleButton, h1Button, h2Button,
          h3Button, h4Button, h5Button, h6Button, indentLeftButton, indentRightButton,
          insertImageButton, italicButton, linkButton, numberButton, redoButton, strikethroughButton,
          underlineButton, undoButton, expandLayout, imgFontBgColor, imgFontColor, imgFontSize,
          imgFontStyle, imgRedo, imgUndo, colorList, expandTextSizeView, expandTextStyleView,
          viewTool, viewTop);
    }
    // Reached only by a break out of the labeled block; getResourceName gives the package, type
    // and entry name for id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view; lookups after it are never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
