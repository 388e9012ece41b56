package download;

import com.talsazo.hrd.base.mvp.MvpView;

import java.io.File;

/**
 * Screen contract for downloading a content file: the saved file once it is written.
 */
public interface ContentDownloadView extends MvpView {

    void showFile(File file);
}
