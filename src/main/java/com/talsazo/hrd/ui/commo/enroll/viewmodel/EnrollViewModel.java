/*
 * Declares an enrollment list contract. Subclasses page BelveRaModel items and stream group
 * payloads, the base holds a fixed enrolled list, and fetchMyEnroll takes a filter string that may
 * be null.
 */
package com.talsazo.hrd.ui.commo.enroll.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.ui.BelveRaModel;
import com.talsazo.socket.model.room.MessageGroupPayload;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public abstract class EnrollViewModel extends BaseViewModel {

    /**
     * Final and returned by reference, so this one list lives as long as the view model, and all
     * changes go through the instance that getEnrolled returns.
     */
    private final List<BelveRaModel> enrolled = new ArrayList<>();

    public final List<BelveRaModel> getEnrolled() {
        return enrolled;
    }

    public abstract LiveData<PagingData<BelveRaModel>> getEnrollList();

    public abstract Flow<MessageGroupPayload> getMessages();

    public abstract EnrollActions getActions();

    public interface EnrollActions {
        void fetchMyEnroll(String filter);

        final class DefaultImpls {
            // Default-argument bridge: a set bit in mask sends null for that parameter.
            public static void fetchMyEnroll$default(EnrollActions actions, String filter, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchMyEnroll");
                }
                // Mask 1 sends a null filter; mask 0 passes filter unchanged.
                actions.fetchMyEnroll((mask & 1) != 0 ? null : filter);
            }
        }
    }
}
