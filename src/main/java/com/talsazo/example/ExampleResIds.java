/*
 * Exposes view ids as static fields, each set from the R.id entry of the same name, so callers can
 * read them through this one class. The class is final, keeps no other state, and its private
 * constructor stops it from being created.
 */
package com.talsazo.example;

import com.talsazo.kha.R;

/**
 * The view ids of the scroll_content layout that ScrollContentBinding looks up.
 */
public final class ExampleResIds {

    /**
     * The named ids come first; the numbered layout, container, image and label ids below follow
     * the same one-to-one naming.
     */
    public static final int titleView = R.id.titleView;

    public static final int submitButton = R.id.submitButton;

    public static final int iconImage = R.id.iconImage;

    public static final int inputField = R.id.inputField;

    public static final int confirmInputField = R.id.confirmInputField;

    public static final int extraLayoutFirst = R.id.extraLayoutFirst;

    public static final int containerFirst = R.id.containerFirst;

    public static final int containerSecond = R.id.containerSecond;

    public static final int imageFirst = R.id.imageFirst;

    public static final int imageSecond = R.id.imageSecond;

    public static final int extraConstraintFirst = R.id.extraConstraintFirst;

    public static final int extraLayoutSecond = R.id.extraLayoutSecond;

    public static final int extraConstraintSecond = R.id.extraConstraintSecond;

    public static final int extraLayoutThird = R.id.extraLayoutThird;

    public static final int extraLayoutFourth = R.id.extraLayoutFourth;

    public static final int labelFirst = R.id.labelFirst;

    public static final int labelSecond = R.id.labelSecond;

    public static final int labelThird = R.id.labelThird;

    public static final int labelFourth = R.id.labelFourth;

    public static final int labelFifth = R.id.labelFifth;

    public static final int labelSixth = R.id.labelSixth;

    public static final int labelSeventh = R.id.labelSeventh;

    /**
     * Empty and private, so the ids are only reached as static fields.
     */
    private ExampleResIds() {
    }
}
