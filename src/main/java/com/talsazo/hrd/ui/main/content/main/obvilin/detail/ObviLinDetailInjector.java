/*
 * Writes four collaborators straight into ObviLinDetailActivity fields: the presenter, an
 * ObviLinDetailAdapter, a PlayerController and a DownloadFileListener.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.base.PlayerController;
import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener;

public final class ObviLinDetailInjector {
   public  static void  injectPresenter(ObviLinDetailActivity target,ObviLinDetailPresenter presenter){
       target.presenter = presenter;
   }

   /**
    * Stores the adapter in adapterUnEnroll, not in a field named adapter.
    */
   public static  void injectViewModel(ObviLinDetailActivity target,ObviLinDetailAdapter adapter){
        target.adapterUnEnroll = adapter;
   }

    public static  void injectHelper(ObviLinDetailActivity target, PlayerController playerController){
        target.exoPlayer = playerController;
    }

    /**
     * The DownloadFileListener is stored in presenterFile.
     */
    public static  void injectListener(ObviLinDetailActivity target, DownloadFileListener downloadListener){
        target.presenterFile = downloadListener;
    }
}
