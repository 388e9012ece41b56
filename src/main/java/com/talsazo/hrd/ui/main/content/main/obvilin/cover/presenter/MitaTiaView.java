package com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter;

import androidx.lifecycle.z_2;

public interface MitaTiaView extends z_2 {
    void showLoading();

    void hideLoading();

    void showSuccess();

    void showUploadDialog();

    void showCoverUrl(String s);
}
