/*
 * Declares one suspend-style call that takes a UGCUploadRequest and yields a Flow of Boolean
 * values.
 */
package com.talsazo.hrd.data.repository;

import com.talsazo.hrd.data.model.request.dashboard.UGCUploadRequest;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface UGCUploadRepository {
    Object fetchUpdate(UGCUploadRequest ugcUploadRequest, Continuation<? super Flow<Boolean>> continuation);
}
