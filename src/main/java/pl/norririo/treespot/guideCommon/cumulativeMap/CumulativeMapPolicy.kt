package pl.norririo.treespot.guideCommon.cumulativeMap

import kotlinx.serialization.Serializable

/**
 * What the cumulative (main) map loads ([loadPolicies]) and how its camera follows what was loaded ([animatePolicy]).
 */
@Serializable
data class CumulativeMapPolicy(
    val animatePolicy: CumulativeMapAnimatePolicy,
    val loadPolicies: List<CumulativeMapLoadPolicy>
) {
    constructor(
        animatePolicy: CumulativeMapAnimatePolicy,
        loadPolicy: CumulativeMapLoadPolicy
    ) : this(animatePolicy, listOf(loadPolicy))

    companion object {
        /** All places, all trips and the additional points, the camera showing the route network */
        fun createDefault(padding: Int) = CumulativeMapPolicy(
            CumulativeMapAnimatePolicy.ToRouteNetwork(padding, false),
            listOf(
                CumulativeMapLoadPolicy.Places(),
                CumulativeMapLoadPolicy.Trip(),
                CumulativeMapLoadPolicy.AdditionalPois
            )
        )
    }
}
