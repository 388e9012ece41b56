/*
 * An abstract view model that exposes an UploadRequester, which takes a file, its UploadUrlRequest
 * and a no-argument callback; when that callback runs is left to implementations.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.storage.model.request.UploadUrlRequest;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public abstract class UgcUploadViewModel extends BaseViewModel {

    public interface UploadRequester {
        void uploadFile(File file, UploadUrlRequest uploadUrlRequest, Function0<Unit> listener);
    }

    public abstract UploadRequester getUploadRequester();
}
