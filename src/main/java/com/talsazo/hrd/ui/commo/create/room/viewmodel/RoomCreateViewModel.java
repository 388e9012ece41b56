/*
 * Defines what a room-creation screen observes and triggers. Subclasses provide paged people and a
 * flow of group payloads, and the base keeps a selection list. The actions object, whose
 * fetchPeople takes a selection list and a name, is the only way to request data.
 */
package com.talsazo.hrd.ui.commo.create.room.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.ui.PeopleModel;
import com.talsazo.socket.model.room.MessageGroupPayload;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

public abstract class RoomCreateViewModel extends BaseViewModel {

    /**
     * Returned by reference from getSelected, so every caller edits this one list. Nothing shown
     * here replaces the instance.
     */
    private List<PeopleModel> selected = new ArrayList<>();

    public final List<PeopleModel> getSelected() {
        return selected;
    }

    public abstract LiveData<PagingData<PeopleModel>> getMembers();

    public abstract Flow<MessageGroupPayload> getMessages();

    public abstract RoomCreateActions getActions();

    public interface RoomCreateActions {
        void fetchPeople(List<PeopleModel> selected, String name);

        final class DefaultImpls {
            // Default-argument bridge: a set bit in mask sends null for that parameter.
            public static void fetchPeople$default(RoomCreateActions actions, List selected, String name, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchPeople");
                }
                // Bit 1 clears selected and bit 2 clears name: mask 3 calls fetchPeople(null,
                // null), and mask 1 calls fetchPeople(null, name).
                actions.fetchPeople((mask & 1) != 0 ? null : selected, (mask & 2) != 0 ? null : name);
            }
        }
    }
}
