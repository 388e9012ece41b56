/*
 * Declares a data-binding base type whose subclasses expose two buttons, three edit texts, eight
 * text views and an included section of type ToolbarBinding, plus a presenter slot. The protected
 * constructor forwards the binding component, root view and local field count to ViewDataBinding
 * and stores each view once in a final field. Subclasses must implement setPresenter, and the
 * protected presenter field is there for them to keep what they receive.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.ButtonCustom;
import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.addecertificate.urllink.presenter.UrlLinkPresenter;

public abstract class BaseBinding extends ViewDataBinding {
    @NonNull
    public final ButtonCustom buttonPrimary;

    @NonNull
    public final EditTextCustom editTextFirst;

    @NonNull
    public final TextViewCustom textViewFirst;

    @NonNull
    public final TextViewCustom textViewSecond;

    @NonNull
    public final TextViewCustom textViewThird;

    @NonNull
    public final EditTextCustom editTextSecond;

    @NonNull
    public final TextViewCustom textViewFourth;

    @NonNull
    public final TextViewCustom textViewFifth;

    @NonNull
    public final TextViewCustom textViewSixth;

    @NonNull
    public final ButtonCustom buttonSecondary;

    /**
     * Holds the ToolbarBinding passed in, unlike the other fields, which are views.
     */
    @NonNull
    public final ToolbarBinding includedSection;

    @NonNull
    public final EditTextCustom editTextThird;

    @NonNull
    public final TextViewCustom textViewSeventh;

    @NonNull
    public final TextViewCustom textViewEighth;


    protected BaseBinding(Object bindingComponent, View root, int localFieldCount , ButtonCustom buttonPrimary, EditTextCustom editTextFirst, TextViewCustom textViewFirst, TextViewCustom textViewSecond, TextViewCustom textViewThird, EditTextCustom editTextSecond, TextViewCustom textViewFourth, TextViewCustom textViewFifth, TextViewCustom textViewSixth, ButtonCustom buttonSecondary, ToolbarBinding includedSection, EditTextCustom editTextThird, TextViewCustom textViewSeventh, TextViewCustom textViewEighth) {
        // localFieldCount goes to ViewDataBinding unchanged; it tells the base class how many
        // observable local fields this binding tracks.
        super(bindingComponent, root, localFieldCount);
        this.buttonPrimary = buttonPrimary;
        this.editTextFirst = editTextFirst;
        this.textViewFirst = textViewFirst;
        this.textViewSecond = textViewSecond;
        this.textViewThird = textViewThird;
        this.editTextSecond = editTextSecond;
        this.textViewFourth = textViewFourth;
        this.textViewFifth = textViewFifth;
        this.textViewSixth = textViewSixth;
        this.buttonSecondary = buttonSecondary;
        this.includedSection = includedSection;
        this.editTextThird = editTextThird;
        this.textViewSeventh = textViewSeventh;
        this.textViewEighth = textViewEighth;
    }

    public abstract void setPresenter(@Nullable UrlLinkPresenter presenter);

    /**
     * Not assigned anywhere in this class, so it stays null until a subclass stores a value.
     */
    protected UrlLinkPresenter presenter;

}
