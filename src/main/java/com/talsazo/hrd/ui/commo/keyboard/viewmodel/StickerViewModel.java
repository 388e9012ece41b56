/*
 * Declares a sticker panel's contract. Anchors and stickers arrive as whole lists, and the actions
 * load collections, recents and settings or fetch stickers by a collection id and a keyword,
 * either of which may be null.
 */
package com.talsazo.hrd.ui.commo.keyboard.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.ui.StickerAnchorModel;
import com.talsazo.hrd.data.model.ui.StickerModel;

import java.util.List;

public abstract class StickerViewModel extends BaseViewModel {

    public abstract LiveData<List<StickerAnchorModel>> getStickerAnchors();

    public abstract LiveData<List<StickerModel>> getStickers();

    public abstract StickerActions getActions();

    public interface StickerActions {
        void fetchSticker(Integer collectionId, String keyword);

        void updateStickerSetting();

        void fetchStickerSetting();

        void fetchStickerCollection();

        void fetchStickerRecent();

        final class DefaultImpls {
            // Default-argument bridge: a set bit in mask sends null for that parameter.
            public static void fetchSticker$default(StickerActions actions, Integer anchorId, String anchorKey, int mask, Object marker) {
                // A non-null marker throws before any fetch is made.
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchSticker");
                }
                // Bit 1 nulls the first argument (collectionId) and bit 2 nulls the second
                // (keyword): mask 1 calls fetchSticker(null, keyword), and mask 0 passes both.
                actions.fetchSticker((mask & 1) != 0 ? null : anchorId, (mask & 2) != 0 ? null : anchorKey);
            }
        }
    }
}
