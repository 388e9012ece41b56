package com.talsazo.hrd.helper;

import android.content.Context;
import android.view.View;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideExtKt {
  public static RequestManager getRequestManager(Context $this$getRequestManager) {
    // Glide's own manager: no generated module makes Glide.with return an AppRequestManager here.
    return Glide.with(
        $this$getRequestManager);
  }

  public static RequestManager getRequestManager(View $this$getRequestManager) {
    return Glide.with($this$getRequestManager);
  }
}
