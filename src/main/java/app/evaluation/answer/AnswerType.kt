/*
 * Defines a fixed set of nine answer kinds, each with a numeric id and a text name, and converts
 * either key back into its kind. Every kind is a sealed subclass with a private constructor and
 * one shared instance, so callers compare kinds against those instances. Both lookups fall back to
 * NumberType when nothing matches, so they never throw or return null.
 */
package app.evaluation.answer

/**
 * typeId also serves as the RecyclerView view type in AnswerListAdapter, so ids must stay
 * distinct; both lookups stop at the first matching branch.
 */
sealed class AnswerType(val typeId: Int, val typeName: String) {
    /**
     * The private constructor leaves instance as the only AttachmentType object; each of the other
     * kinds follows the same pattern.
     */
    class AttachmentType private constructor() : AnswerType(0, "attachment") {
        companion object {
            val instance = AttachmentType()
        }
    }

    class CheckboxType private constructor() : AnswerType(1, "checkbox") {
        companion object {
            val instance = CheckboxType()
        }
    }

    class DropdownType private constructor() : AnswerType(2, "dropdown") {
        companion object {
            val instance = DropdownType()
        }
    }

    /**
     * AnswerListAdapter has no holder for this kind and throws if asked to create a row for it.
     */
    class InformationType private constructor() : AnswerType(3, "information") {
        companion object {
            val instance = InformationType()
        }
    }

    class RadioButtonType private constructor() : AnswerType(4, "radio_button") {
        companion object {
            val instance = RadioButtonType()
        }
    }

    class RatingType private constructor() : AnswerType(5, "rating") {
        companion object {
            val instance = RatingType()
        }
    }

    class TextAreaType private constructor() : AnswerType(6, "text_area") {
        companion object {
            val instance = TextAreaType()
        }
    }

    class TextFieldType private constructor() : AnswerType(7, "text_field") {
        companion object {
            val instance = TextFieldType()
        }
    }

    class NumberType private constructor() : AnswerType(8, "number") {
        companion object {
            val instance = NumberType()
        }
    }

    companion object Factory {
        /**
         * A null or unknown id, e.g. fromId(42), returns NumberType, and so does 8, which is never
         * tested by its own branch.
         */
        fun fromId(id: Int?): AnswerType {
            return when (id) {
                AttachmentType.instance.typeId -> AttachmentType.instance
                CheckboxType.instance.typeId -> CheckboxType.instance
                DropdownType.instance.typeId -> DropdownType.instance
                InformationType.instance.typeId -> InformationType.instance
                RadioButtonType.instance.typeId -> RadioButtonType.instance
                RatingType.instance.typeId -> RatingType.instance
                TextAreaType.instance.typeId -> TextAreaType.instance
                TextFieldType.instance.typeId -> TextFieldType.instance
                else -> NumberType.instance
            }
        }

        /**
         * Matching is exact and case-sensitive: "number", "Number" and null all return NumberType,
         * the latter two only through the fallback.
         */
        fun fromName(name: String?): AnswerType {
            return when (name) {
                AttachmentType.instance.typeName -> AttachmentType.instance
                CheckboxType.instance.typeName -> CheckboxType.instance
                DropdownType.instance.typeName -> DropdownType.instance
                InformationType.instance.typeName -> InformationType.instance
                RadioButtonType.instance.typeName -> RadioButtonType.instance
                RatingType.instance.typeName -> RatingType.instance
                TextAreaType.instance.typeName -> TextAreaType.instance
                TextFieldType.instance.typeName -> TextFieldType.instance
                else -> NumberType.instance
            }
        }
    }
}
