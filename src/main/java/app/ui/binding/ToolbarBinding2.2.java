package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * Typed access to a toolbar whose root is a LinearLayoutCompat. There is no inflate method, so the
 * view must already exist before bind is called.
 */
public final class ToolbarBinding2 implements ViewBinding
{
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnCalendar;

    @NonNull
    public final ImageView btnFilter;

    @NonNull
    public final ImageView btnNotification;

    @NonNull
    public final ImageView badgeNotificationImage;

    @NonNull
    public final ConstraintLayout toolbarLayout;

    @NonNull
    public final TextViewCustom titleText;

    private ToolbarBinding2(@NonNull LinearLayoutCompat rootView, @NonNull ImageView btnBack,
            @NonNull ImageView btnCalendar, @NonNull ImageView btnFilter,
            @NonNull ImageView btnNotification, @NonNull ImageView badgeNotificationImage,
            @NonNull ConstraintLayout toolbarLayout, @NonNull TextViewCustom titleText) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCalendar = btnCalendar;
        this.btnFilter = btnFilter;
        this.btnNotification = btnNotification;
        this.badgeNotificationImage = badgeNotificationImage;
        this.toolbarLayout = toolbarLayout;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * view must be the toolbar's root LinearLayoutCompat, or the final cast throws
     * ClassCastException.
     */
    public static ToolbarBinding2 bind(View view)
    {
        int id = 0;

        // id keeps the last ID tried, so the exception names the first missing view in this order.
        missingId:
        {
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(view, id);
            if (btnBack == null)
            {
                break missingId;
            }

            id = R.id.btnCalendar;
            ImageView btnCalendar = ViewBindings.findChildViewById(view, id);
            if (btnCalendar == null)
            {
                break missingId;
            }

            id = R.id.btnFilter;
            ImageView btnFilter = ViewBindings.findChildViewById(view, id);
            if (btnFilter == null)
            {
                break missingId;
            }

            id = R.id.btnNotification;
            ImageView btnNotification = ViewBindings.findChildViewById(view, id);
            if (btnNotification == null)
            {
                break missingId;
            }

            // From here on, field names differ from their IDs: imgBadgeNotification becomes
            // badgeNotificationImage, layoutToolbar becomes toolbarLayout and tvTitle becomes
            // titleText.
            id = R.id.imgBadgeNotification;
            ImageView badgeNotificationImage = ViewBindings.findChildViewById(view, id);
            if (badgeNotificationImage == null)
            {
                break missingId;
            }

            id = R.id.layoutToolbar;
            ConstraintLayout toolbarLayout = ViewBindings.findChildViewById(view, id);
            if (toolbarLayout == null)
            {
                break missingId;
            }

            id = R.id.tvTitle;
            TextViewCustom titleText = ViewBindings.findChildViewById(view, id);
            if (titleText == null)
            {
                break missingId;
            }

            return new ToolbarBinding2((LinearLayoutCompat) view, btnBack, btnCalendar, btnFilter, btnNotification, badgeNotificationImage, toolbarLayout, titleText);
        }
        // getResourceName gives the full package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
