/*
 * Abstract data binding base for a card item layout made of image, layout, text and plain views.
 * Its constructor receives every view from a concrete subclass and passes the binding component,
 * root and observed-field count on to ViewDataBinding. It keeps only the four images, the card and
 * three plain views as public fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;

public abstract class CardItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageOne;
    @NonNull
    public final ImageView imageTwo;
    @NonNull
    public final ImageView imageThree;
    @NonNull
    public final ImageView imageFour;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final android.view.View viewOne;
    @NonNull
    public final android.view.View viewTwo;
    @NonNull
    public final android.view.View viewThree;

    /**
     * Parameter order must match what the concrete subclass passes from its bindings array. The
     * icon, badge, five layouts and five text views are accepted but are not kept as fields.
     */
    protected CardItemBinding(@NonNull Object _bindingComponent, @NonNull View _root, int _localFieldCount,
        @NonNull AppCompatImageView iconImage, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
        @NonNull ImageView imageThree, @NonNull ImageView imageFour, @NonNull CardView cardView,
        @NonNull ConstraintLayout layoutOne, @NonNull LinearLayout layoutTwo,
        @NonNull ConstraintLayout layoutThree, @NonNull LinearLayout layoutFour,
        @NonNull LinearLayout layoutFive, @NonNull LinearLayout layoutSix, @NonNull View viewOne,
        @NonNull View viewTwo, @NonNull View viewThree, @NonNull AppCompatImageView imageOfBadge,
        @NonNull TextViewCustom textOne, @NonNull TextViewCustom textTwo,
        @NonNull TextViewCustom textThree, @NonNull TextViewCustom textFour,
        @NonNull TextViewCustom textFive) {
        // _localFieldCount is the number of observed values the subclass tracks, and it goes
        // straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.cardView = cardView;
        this.viewOne = viewOne;
        this.viewTwo = viewTwo;
        this.viewThree = viewThree;
    }
}
