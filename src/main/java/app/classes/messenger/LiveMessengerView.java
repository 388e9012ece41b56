package app.classes.messenger;

import com.talsazo.hrd.base.mvp.MvpView;
import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.success.live.Messenger;

import java.util.ArrayList;

/**
 * Screen contract for a class session's messenger: pages of messages (requestType tells which
 * page), a message deleted, and the DataManager.
 */
public interface LiveMessengerView extends MvpView {

    void setDataManager(DataManager dataManager);

    void onMessengerDeleted(int messengerId);

    void showMessengerChunk(ArrayList<Messenger> messengers, int requestType);

    void showDelayedMessengerChunk(ArrayList<Messenger> messengers, int requestType);

    void showMessengerList(BaseResponseList baseResponseList);
}
