/*
 * Gives typed access to the thirteen named children of the fragment_calendar5 layout, including a
 * MaterialCalendarView from the prolificinteractive library and a Material ChipGroup. inflate
 * builds the tree and passes it to bind. bind looks up each child by id in a fixed order and wraps
 * the cardTop include in a RootLinearBinding. It constructs the object only when every lookup has
 * succeeded. Only the three-argument inflate exists here, so callers must state the parent and the
 * attach choice explicitly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.chip.ChipGroup;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * All fields are final and non-null once built, and the private constructor leaves bind as the
 * only way to obtain an instance.
 */
public final class CalendarBinding implements ViewBinding {

@NonNull
private final LinearLayout rootView;

@NonNull
public final ImageView btnExpand;

@NonNull
public final MaterialCalendarView calendarView;

/**
 * cardTop is a nested binding over an included layout, not a View, so the include's children are
 * reached as cardTop's own fields.
 */
@NonNull
public final RootLinearBinding cardTop;

@NonNull
public final ChipGroup chipGroup;

@NonNull
public final LinearLayout dateLayout;

@NonNull
public final LinearLayoutCompat layoutEmptyCalendar;

@NonNull
public final RecyclerView rvItem;

@NonNull
public final Toolbar toolBar;

@NonNull
public final TextViewCustom tvDate;

@NonNull
public final TextViewCustom tvEmpty1;

@NonNull
public final TextViewCustom tvEmpty2;

@NonNull
public final TextViewCustom tvMonthYear;

@NonNull
public final TextViewCustom tvTitle;

/**
 * The constructor stores each argument as given, without checks; bind has already made sure that
 * none of them is null.
 */
private CalendarBinding(
  @NonNull LinearLayout rootView, @NonNull ImageView btnExpand,
  @NonNull MaterialCalendarView calendarView,
  @NonNull RootLinearBinding cardTop, @NonNull ChipGroup chipGroup,
  @NonNull LinearLayout dateLayout,
  @NonNull LinearLayoutCompat layoutEmptyCalendar,
  @NonNull RecyclerView rvItem, @NonNull Toolbar toolBar, @NonNull TextViewCustom tvDate,
  @NonNull TextViewCustom tvEmpty1, @NonNull TextViewCustom tvEmpty2,
  @NonNull TextViewCustom tvMonthYear, @NonNull TextViewCustom tvTitle) {
  this.rootView = rootView;
  this.btnExpand = btnExpand;
  this.calendarView = calendarView;
  this.cardTop = cardTop;
  this.chipGroup = chipGroup;
  this.dateLayout = dateLayout;
  this.layoutEmptyCalendar = layoutEmptyCalendar;
  this.rvItem = rvItem;
  this.toolBar = toolBar;
  this.tvDate = tvDate;
  this.tvEmpty1 = tvEmpty1;
  this.tvEmpty2 = tvEmpty2;
  this.tvMonthYear = tvMonthYear;
  this.tvTitle = tvTitle;
}

@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static CalendarBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating against the parent without attaching lets the parent supply layout params, and
  // addView below attaches only on request. A true attachToParent with a null parent throws at
  // addView.
  View root = inflater.inflate(R.layout.fragment_calendar5, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}

/**
 * Each step sets id before searching, so at a break id names the view that failed. The search
 * stops at the first miss, so only one missing id is reported even when several views are absent.
 */
@NonNull
public static CalendarBinding bind(@NonNull View rootView) {
  // A missing child view breaks out of the block with its id set.
  int id;
  missingId: {
    id = R.id.btnExpand;
    ImageView btnExpand = (ImageView) ViewBindings.findChildViewById(rootView, id);
    if (btnExpand == null) {
      break missingId;
    }

    id = R.id.calendarView;
    MaterialCalendarView calendarView = (MaterialCalendarView) ViewBindings.findChildViewById(rootView, id);
    if (calendarView == null) {
      break missingId;
    }

    id = R.id.cardTop;
    // This is fetched as a plain View because RootLinearBinding.bind handles the include's
    // contents, and that call may throw for the include's own missing children.
    View cardTop = ViewBindings.findChildViewById(rootView, id);
    if (cardTop == null) {
      break missingId;
    }
    // The wrapper is created before the remaining lookups, so a failure in cardTop's children
    // surfaces before chipGroup and later views are checked.
    RootLinearBinding binding_cardTop = RootLinearBinding.bind(cardTop);

    id = R.id.chipGroup;
    ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
    if (chipGroup == null) {
      break missingId;
    }

    id = R.id.dateLayout;
    LinearLayout dateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (dateLayout == null) {
      break missingId;
    }

    id = R.id.layoutEmptyCalendar;
    LinearLayoutCompat layoutEmptyCalendar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
    if (layoutEmptyCalendar == null) {
      break missingId;
    }

    id = R.id.rvItem;
    RecyclerView rvItem = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
    if (rvItem == null) {
      break missingId;
    }

    id = R.id.toolBar;
    Toolbar toolBar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
    if (toolBar == null) {
      break missingId;
    }

    id = R.id.tvDate;
    TextViewCustom tvDate = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvDate == null) {
      break missingId;
    }

    id = R.id.tvEmpty1;
    TextViewCustom tvEmpty1 = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvEmpty1 == null) {
      break missingId;
    }

    id = R.id.tvEmpty2;
    TextViewCustom tvEmpty2 = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvEmpty2 == null) {
      break missingId;
    }

    id = R.id.tvMonthYear;
    TextViewCustom tvMonthYear = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvMonthYear == null) {
      break missingId;
    }

    id = R.id.tvTitle;
    TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      break missingId;
    }

    // The root cast requires the layout's root to be a LinearLayout; otherwise it throws
    // ClassCastException after all thirteen lookups have passed.
    return new CalendarBinding((LinearLayout) rootView, btnExpand, calendarView,
        binding_cardTop, chipGroup, dateLayout, layoutEmptyCalendar, rvItem, toolBar, tvDate, tvEmpty1,
        tvEmpty2, tvMonthYear, tvTitle);
  }
  // For example, if both tvEmpty1 and tvTitle were absent, the block breaks at tvEmpty1 and the
  // message names only that id.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
