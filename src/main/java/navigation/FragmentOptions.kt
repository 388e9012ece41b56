package navigation

/**
 * How [FragmentSwitcher.navigate] moves: to the top level (the tab's root, with the back stack
 * popped) or not.
 */
class FragmentOptions private constructor(val topLevel: Boolean) {

    class Builder {
        private var topLevel = false

        fun setTopLevel(topLevel: Boolean): Builder = apply { this.topLevel = topLevel }

        fun build(): FragmentOptions = FragmentOptions(topLevel)
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
