package com.talsazo.hrd.helper;

import android.content.Context;
import android.view.View;

public final class GlideExtKt {
  public static AppRequestManager getRequestManager(Context $this$getRequestManager) {
    // The cast throws ClassCastException unless the returned manager is an AppRequestManager.
    return (AppRequestManager) com.bumptech.glide.c_2.t(
        $this$getRequestManager);
  }

  public static AppRequestManager getRequestManager(View $this$getRequestManager) {
    return (AppRequestManager) com.bumptech.glide.c_2.u($this$getRequestManager);
  }
}
