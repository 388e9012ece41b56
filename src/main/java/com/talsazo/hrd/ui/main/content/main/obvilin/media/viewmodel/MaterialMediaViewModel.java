/*
 * Abstract view model for media uploads: it exposes the upload progress, the file, an in-progress
 * flag, the upload URL and the success flag as LiveData, and hands out a listener through which
 * upload events arrive.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.media.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.storage.model.response.UploadUrlResponse;

import java.io.File;

public abstract class MaterialMediaViewModel extends BaseViewModel {
    public abstract LiveData<String> getUploadProgress();

    public abstract LiveData<File> getUploadFile();

    public abstract MediaUploadListener getListener();

    public abstract LiveData<Boolean> getUploading();

    public abstract LiveData<UploadUrlResponse> getUploadUrl();

    public abstract LiveData<Boolean> getUploadSuccess();

    /**
     * Receives upload results and updates: the finished file with its response, error text,
     * progress text, and a status code with a message.
     */
    public interface MediaUploadListener {
        void onUploaded(File file, UploadUrlResponse response);

        void onError(String message);

        void onProgress(String progress);

        void onStatusChanged(int status, String message);
    }
}
