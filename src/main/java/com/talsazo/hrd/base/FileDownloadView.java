/*
 * MVP view that is handed a File once one is ready.
 */
package com.talsazo.hrd.base;

import com.talsazo.hrd.base.mvp.MvpView;

import java.io.File;

public interface FileDownloadView extends MvpView {

    void onFileReady(File file);
}
