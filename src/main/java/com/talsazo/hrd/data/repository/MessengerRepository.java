package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.LiveMessengerRequest;
import com.talsazo.hrd.data.model.request.MessageMemberRequest;
import com.talsazo.hrd.data.model.response.success.instructor.Instructor;
import com.talsazo.hrd.data.model.response.success.messenger.Filter;
import com.talsazo.hrd.data.model.response.success.messenger.Message;
import com.talsazo.hrd.data.model.response.success.messenger.Messenger;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Response;

import yj.i_2;

public interface MessengerRepository {
    i_2<Response<ArrayList<Messenger>>> callMessenger();

    i_2<Response<ArrayList<Filter>>> callMessengerFilter();

    /**
     * callMessengerMember is overloaded. This form takes a filter map and search key, the next a
     * token and request body, and the argument types alone pick which runs.
     */
    i_2<Response<ArrayList<Messenger>>> callMessengerMember(int v_messenger_id, HashMap<String, String> filter_data, String search_key);

    i_2<Response<Messenger>> callMessengerMember(String token, MessageMemberRequest messageMemberRequest);

    /**
     * page and limit are boxed, so either may be null.
     */
    i_2<Response<ArrayList<Message>>> callMessengerMessage(int v_messenger_id, Integer page, Integer limit);

    i_2<Response<Message>> callMessengerMessageComment(String token, int v_messenger_id, LiveMessengerRequest liveMessengerRequest);

    i_2<Response<ArrayList<Instructor>>> callMessengerInstructor(int learningpath_id);
}
