package com.talsazo.hrd.util

// Other names some helpers in this package use for existing ones.

/** The sort / filter keys of content lists (latest, popular, ...). */
typealias FilterType = SortOption

/** Date parsing and formatting, see [DateTimeHelper]. */
typealias DateUtil = DateTimeHelper

/** See [NullSafe]. */
typealias NullSafeUtils = NullSafe

/** Shades and alpha of hex colours, see [ColorPalette]. */
typealias ColorHelper = ColorPalette
