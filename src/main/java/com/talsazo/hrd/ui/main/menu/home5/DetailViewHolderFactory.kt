/*
 * Each invocation constructs a new BannerAdapter through its no-argument constructor reference.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.ui.main.menu.home5.viewholder.BannerAdapter

internal object DetailViewHolderFactory : () -> BannerAdapter by ::BannerAdapter
