/*
 * Declares one suspend call whose Flow emits PagingData of OmProfile for learningId. page is a
 * boxed Integer, and search is a String passed along with it.
 */
package com.talsazo.hrd.data.repository;

import androidx.paging.PagingData;

import com.talsazo.hrd.data.model.response.success.account.OmProfile;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface WelreTroAddLearnerRepository {
    Object callLearnerList(int learningId, Integer page, String search, Continuation<? super Flow<PagingData<OmProfile>>> continuation);
}
