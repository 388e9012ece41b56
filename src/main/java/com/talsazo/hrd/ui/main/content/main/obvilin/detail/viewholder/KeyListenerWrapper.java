package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder;

import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;

// Forwards key events of an option view, together with the captured quiz values, to the view holder.
public final class KeyListenerWrapper implements View.OnKeyListener {
    public final View $this_setOptionKeyListener;
    public final HashMap $triviaData;
    public final QuizOptionViewHolder.QuizClickListener $triviaListener;
    public final int $triviaMaterialId;
    public final int $triviaMaterialItemType;
    public final int $triviaSourceType;

    /**
     * Values are captured once here, so every key event reuses the view, ids and data held when
     * the listener was created.
     */
    public KeyListenerWrapper(View optionView, int triviaMaterialId, int triviaMaterialItemType, HashMap triviaData, QuizOptionViewHolder.QuizClickListener triviaListener, int triviaSourceType) {
        this.$this_setOptionKeyListener = optionView;
        this.$triviaMaterialId = triviaMaterialId;
        this.$triviaMaterialItemType = triviaMaterialItemType;
        this.$triviaData = triviaData;
        this.$triviaListener = triviaListener;
        this.$triviaSourceType = triviaSourceType;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returns the handler's result; true marks the key event as consumed, per
        // View.OnKeyListener.
        return QuizOptionViewHolder.Companion.handleKeyEvent(this.$this_setOptionKeyListener, this.$triviaMaterialId, this.$triviaMaterialItemType, this.$triviaData, this.$triviaListener, this.$triviaSourceType, v, keyCode, event);
    }
}
