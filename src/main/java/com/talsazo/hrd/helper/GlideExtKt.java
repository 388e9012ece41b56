package com.talsazo.hrd.helper;

import android.content.Context;
import android.view.View;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideExtKt {
  public static RequestManager getRequestManager(Context context) {
    // Glide's own manager: no generated module makes Glide.with return an AppRequestManager here.
    return Glide.with(
        context);
  }

  public static RequestManager getRequestManager(View view) {
    return Glide.with(view);
  }
}
