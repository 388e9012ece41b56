/*
 * Invoking this function calls handleCategory on the fragment captured at construction.
 */
package com.talsazo.hrd.ui.main.menu.home5

import com.talsazo.hrd.data.model.response.home5.HomeCategory

internal class CategoryHandler(receiver: Home5Fragment) : (List<HomeCategory?>?) -> Unit by receiver::handleCategory
