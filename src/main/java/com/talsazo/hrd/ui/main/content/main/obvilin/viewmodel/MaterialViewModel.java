/*
 * Abstract view model for material upload and download: UploadActions starts UGC uploads,
 * upload-URL requests and PDF downloads, while LiveData exposes the download URL, an InputStream
 * and a Unit download-state signal.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.dashboard.UGCUploadRequest;
import com.talsazo.storage.model.request.UploadUrlRequest;

import java.io.File;
import java.io.InputStream;

import kotlin.Unit;

public abstract class MaterialViewModel extends BaseViewModel {
    public abstract LiveData<String> getDownloadUrl();

    /**
     * Unit carries no value, so observers learn only that the state changed.
     */
    public abstract LiveData<Unit> getDownloadState();

    public abstract UploadActions getActions();

    public abstract LiveData<InputStream> getInputStream();

    public interface UploadActions {
        void uploadUgc(UGCUploadRequest request);

        void requestUploadUrl(UploadUrlRequest request, File fileForUpload);

        void callDownloadPdf(String url);
    }
}
