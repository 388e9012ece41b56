/*
 * Holds the values that one option's key handling needs in final fields set once by the
 * constructor. On each key event it passes them, together with the view, the key code and the
 * event, to QuizOptionViewHolder.Companion.handleKeyEvent.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.viewholder;

import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;

// Forwards key events of an option view, together with the captured quiz values, to the view holder.
public final class KeyListenerWrapper implements View.OnKeyListener {
    public final View optionView;
    public final HashMap formQuestion;
    public final QuizOptionViewHolder.QuizClickListener quizClickListener;
    public final int optionNumber;
    public final int position;
    public final int optionCount;

    /**
     * optionNumber, position and optionCount are all ints, so swapping any two of them at a call
     * site still compiles.
     */
    public KeyListenerWrapper(View optionView, int optionNumber, int position, HashMap formQuestion, QuizOptionViewHolder.QuizClickListener quizClickListener, int optionCount) {
        this.optionView = optionView;
        this.optionNumber = optionNumber;
        this.position = position;
        this.formQuestion = formQuestion;
        this.quizClickListener = quizClickListener;
        this.optionCount = optionCount;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // The handler's boolean is returned unchanged, and true tells Android the event was
        // consumed, so it is not passed on further.
        return QuizOptionViewHolder.Companion.handleKeyEvent(this.optionView, this.optionNumber, this.position, this.formQuestion, this.quizClickListener, this.optionCount, v, keyCode, event);
    }
}
