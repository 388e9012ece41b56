package com.talsazo.hrd.helper;

import android.content.Context;
import android.view.View;
import com.bumptech.glide.Glide;

public final class GlideExtKt {
  public static AppRequestManager getRequestManager(Context $this$getRequestManager) {
    // The cast throws ClassCastException unless the returned manager is an AppRequestManager.
    return (AppRequestManager) Glide.with(
        $this$getRequestManager);
  }

  public static AppRequestManager getRequestManager(View $this$getRequestManager) {
    return (AppRequestManager) Glide.with($this$getRequestManager);
  }
}
