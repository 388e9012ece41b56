/*
 * Abstract view model for a paged preview: it publishes UgcMainResponse data as LiveData and
 * provides a listener for page selection and page-count changes.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.preview.viewmodel;

import androidx.lifecycle.LiveData;

import com.talsazo.core.base.BaseViewModel;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;

public abstract class TorbeDexViewModel extends BaseViewModel {
    public abstract PreviewListener getPreviewListener();

    public abstract LiveData<UgcMainResponse> getPreviewData();

    public interface PreviewListener {
        void onPageSelected(int position);

        void onPageChanged(int size);
    }
}
