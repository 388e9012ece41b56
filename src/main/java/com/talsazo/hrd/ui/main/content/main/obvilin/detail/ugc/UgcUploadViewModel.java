package com.talsazo.hrd.ui.main.content.main.obvilin.detail.ugc;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.storage.model.request.UploadUrlRequest;

import java.io.File;

import fl.a_2;
import yk.t_2;

public abstract class UgcUploadViewModel extends BaseViewModel {

    public interface UploadRequester {
        /**
         * Uploads the file described by the request; the listener receives the outcome.
         */
        void uploadFile(File file, UploadUrlRequest uploadUrlRequest, a_2<t_2> listener);
    }

    public abstract UploadRequester getUploadRequester();
}
