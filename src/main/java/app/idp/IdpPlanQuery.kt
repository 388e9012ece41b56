/*
 * Groups an id, defaulting to 0, a name and a status filter selection into one value.
 */
package app.idp

class IdpPlanQuery(
        val id: Int? = 0,
        val name: String? = null,
        val filter: IdpTeamMemberPlanStatusFilterSelected
)
