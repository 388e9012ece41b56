package navigation

/**
 * A screen that shows one slot of a learning path and can move to its neighbours. [position] is
 * the index the screen's schedule list uses for the move.
 */
interface ActivityHost {
    fun onNextSlot(position: Int) {}
    fun onPreviousSlot(position: Int) {}
}
