/*
 * Maps purposeStatus 1, 2 or 3 to a label key; null or any other value gives "-".
 */
package app.idp

fun GoalInformation.purposeLabel(): String {
    return when (this.purposeStatus) {
        1 -> "current_position"
        2 -> "future_position"
        3 -> "personal_interest"
        else -> "-"
    }
}
