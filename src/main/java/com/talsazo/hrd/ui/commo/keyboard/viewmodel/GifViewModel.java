/*
 * Declares a GIF picker's contract. Categories and one GIF list arrive as whole lists and another
 * GIF stream as paged data. Six actions, all argument-free except the keyword search, load
 * categories, recents and settings.
 */
package com.talsazo.hrd.ui.commo.keyboard.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.ui.GIFCategoryModel;
import com.talsazo.hrd.data.model.ui.GIFModel;

import java.util.List;

public abstract class GifViewModel extends BaseViewModel {

    public abstract LiveData<List<GIFCategoryModel>> getCategories();

    public abstract LiveData<List<GIFModel>> getGifList();

    public abstract LiveData<PagingData<GIFModel>> getGifs();

    public abstract GifActions getActions();

    public interface GifActions {

        void fetchGIFSetting();

        void fetchGIF(String keyword);

        void updateGIFSetting();

        void fetchGIFRecent();

        void fetchGIFCategory();

        void checkGIFRecent();
    }
}
