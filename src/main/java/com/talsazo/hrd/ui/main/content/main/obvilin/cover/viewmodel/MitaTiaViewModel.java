/*
 * Abstract view model for cover and upload handling on user content. It exposes LiveData for
 * loading, the upload URL, UGC data, the cover and an image. It also exposes a MitaTiaCallbacks
 * object whose methods request an upload URL, upload a file against an UploadUrlResponse, update
 * video, article, audio or flash-card content, and fetch each kind by ID. MitaTiaCallbacksDefaults
 * fills in an omitted finish flag for the four update methods.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.cover.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.request.ugc.ArticleRequest;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import com.talsazo.storage.model.request.UploadUrlRequest;
import com.talsazo.storage.model.response.UploadUrlResponse;

import ugc.request.UgcRequest;

import java.io.File;

public abstract class MitaTiaViewModel extends BaseViewModel {

    /**
     * A Boolean stream, unlike ArticleViewModel's Unit loading stream, so observers receive an on
     * or off value rather than a bare event.
     */
    public abstract LiveData<Boolean> getLoadingFlow();

    public abstract LiveData<UploadUrlResponse> getUploadUrlFlow();

    public abstract LiveData<UgcMainResponse> getUgcFlow();

    public abstract LiveData<UgcMainResponse> getCoverFlow();

    public abstract LiveData<UgcMainResponse> getImageFlow();

    public abstract MitaTiaCallbacks getCallbacks();

    public interface MitaTiaCallbacks {
        void requestUploadUrl(UploadUrlRequest request);

        void updateVideoUGC(UgcRequest ugcRequest, boolean finish);

        void updateArticle(ArticleRequest articleRequest, boolean finish);

        void updateAudioUGC(UgcRequest audioRequest, boolean finish);

        void updateFlashCardUGC(UgcRequest request, boolean finish);

        void fetchDocument(int ugcID);

        void fetchVideo(int ugcID);

        void fetchArticle(int ugcID);

        void fetchFlashCard(int ugcID);

        /**
         * Needs an UploadUrlResponse, the same type getUploadUrlFlow carries, so a file upload
         * depends on having such a response first.
         */
        void uploadFile(File file, UploadUrlResponse uploadUrlResponse);

        void fetchAudio(int id);

        final class MitaTiaCallbacksDefaults {
            /**
             * A non-null marker throws UnsupportedOperationException. Bit 2 of the mask means
             * finish was left out and sets it to false. For example, mask 2 with finish true still
             * calls updateVideoUGC(ugcRequest, false). Bit 1 is not read.
             */
            public static void updateVideoUGC(MitaTiaCallbacks mitaTiaCallbacks, UgcRequest ugcRequest, boolean finish, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateVideoUGC");
                }
                if ((mask & 2) != 0) {
                    finish = false;
                }
                mitaTiaCallbacks.updateVideoUGC(ugcRequest, finish);
            }
            /**
             * Same mask rule as updateVideoUGC: bit 2 forces finish to false.
             * ArticleCallbacksDefaults.updateArticle defaults finish to true instead, so the two
             * article paths differ when finish is left out.
             */
            public static void updateArticle(MitaTiaCallbacks mitaTiaCallbacks, ArticleRequest articleRequest, boolean finish, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateArticle");
                }
                if ((mask & 2) != 0) {
                    finish = false;
                }
                mitaTiaCallbacks.updateArticle(articleRequest, finish);
            }

            /**
             * Bit 2 forces finish to false before delegating, and a non-null marker throws first.
             */
            public static void updateAudioUGC(MitaTiaCallbacks mitaTiaCallbacks, UgcRequest audioRequest, boolean finish, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateAudioUGC");
                }
                if ((mask & 2) != 0) {
                    finish = false;
                }
                mitaTiaCallbacks.updateAudioUGC(audioRequest, finish);
            }

            /**
             * Same rule: a non-null marker throws, and bit 2 sets finish to false before the call
             * is forwarded.
             */
            public static void updateFlashCardUGC(MitaTiaCallbacks mitaTiaCallbacks, UgcRequest request, boolean finish, int mask, Object marker) {
                if (marker != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateFlashCardUGC");
                }
                if ((mask & 2) != 0) {
                    finish = false;
                }
                mitaTiaCallbacks.updateFlashCardUGC(request, finish);
            }
        }
    }
}
