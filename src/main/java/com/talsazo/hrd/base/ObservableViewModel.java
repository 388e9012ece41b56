package com.talsazo.hrd.base;

import androidx.databinding.g_2;
import androidx.databinding.l_2;
import androidx.lifecycle.a1_2;

public class ObservableViewModel extends a1_2 implements g_2 {

    /**
     * Created once and final, so every callback added through these overrides lives in this single
     * registry.
     */
    private final l_2 registry = new l_2();

    /**
     * Notifies observers that all properties of this instance have changed.
     */
    public final void notifyAllChanged() {
        registry.f(this, 0, null);
    }

    @Override
    public void L2(g_2.a_2 callback) {
        registry.m(callback);
    }

    @Override
    public void l(g_2.a_2 callback) {
        registry.b(callback);
    }
}
