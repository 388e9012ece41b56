package com.talsazo.hrd.util

/**
 * "See more" callbacks of the home sections: the first commit's short name for
 * HomeSeeMoreClickListener (same ten callbacks), so both names are one type.
 */
typealias ShareActionListener = HomeSeeMoreClickListener
