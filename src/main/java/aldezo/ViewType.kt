package aldezo

sealed class ViewType(val value: Int) {
    // items
    object ChoiceType : ViewType(0)
    /**
     * Any value other than 0 or 1, including null, resolves to TextType.
     */
    object TextType : ViewType(2)
    object SliderType : ViewType(1)

    companion object {
        // 값에 해당하는 뷰 타입을 반환하고, 알 수 없는 값은 TextType으로 처리합니다.
        fun fromValue(value: Int?) = when (value) {
            ChoiceType.value -> ChoiceType
            SliderType.value -> SliderType
            else -> TextType
        }
    }
}
