package com.talsazo.hrd.util;

import com.talsazo.hrd.data.model.response.base.ContentTypeLite;

public interface MultiTypeItemClickListener {

    void onMultiTypeItemClicked(int actionId, ContentTypeLite data, boolean isApply, int tabId);

    /** The click with the defaults MultiTypeItemClickDefaults fills in: isApply false, tabId 1. */
    default void onMultiTypeItemClicked(int actionId, ContentTypeLite data) {
        onMultiTypeItemClicked(actionId, data, false, 1);
    }

    /**
     * Fills in defaulted arguments, then forwards to the listener. Bits other than 0x04 and 0x08
     * in the mask are ignored.
     */
    final class MultiTypeItemClickDefaults {

        // Bit 0x04 selects the default for isApply, bit 0x08 the default for tabId
        public static void onMultiTypeItemClicked(MultiTypeItemClickListener listener, int actionId, ContentTypeLite data, boolean isApply, int tabId, int defaultMask, Object defaultMarker) {

            // Any non-null marker throws before the listener is reached.
            if (defaultMarker != null)
                throw new UnsupportedOperationException(
                        "Super calls with default arguments not supported in this target, function: onMultiTypeItemClicked");

            // Mask 0x0C replaces both arguments. Mask 0 forwards the caller's isApply and tabId
            // unchanged.
            if ((defaultMask & 0x04) != 0) {
                isApply = false;
            }
            if ((defaultMask & 0x08) != 0) {
                tabId = 1;
            }

            listener.onMultiTypeItemClicked(actionId, data, isApply, tabId);
        }
    }
}
