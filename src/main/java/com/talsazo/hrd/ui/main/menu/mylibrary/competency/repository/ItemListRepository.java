/*
 * Single suspend-style call that takes no arguments and resolves to a Flow emitting ArrayLists of
 * ItemListDetail.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.competency.repository;

import com.talsazo.hrd.ui.main.menu.mylibrary.competency.model.ItemListDetail;

import java.util.ArrayList;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ItemListRepository {
    Object getItemList(Continuation<? super Flow<? extends ArrayList<ItemListDetail>>> continuation);
}
