/*
 * Each call builds a fresh TopBorderAdapter via its no-argument constructor reference.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.ui.main.menu.home5.viewholder.TopBorderAdapter

internal object ItemViewHolderFactory : () -> TopBorderAdapter by ::TopBorderAdapter
