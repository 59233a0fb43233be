/*
 * Builds the app's navigation graph: setup inflates the base graph from R.navigation.graph_app,
 * adds more destinations for each feature flag that is on, and finally assigns the finished graph
 * to the NavController. Each enabled feature contributes one or more navigation resources, which
 * are named by string, inflated and added as destinations one after another. Flags are checked in
 * a fixed order. Resource names are resolved at runtime against the app's own package, so the
 * named navigation files must exist there.
 */
package pl.norririo.treespot.bydgoszcz.navigation.graph

import android.content.Context
import android.content.res.Resources
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import pl.norririo.treespot.bydgoszcz.R
import pl.norririo.treespot.commonModel.features.FeatureFlags

class GraphCreator(
    val context: Context,
    val featureFlags: FeatureFlags,
) {

    /**
     * Cached once at construction so idByName can look up navigation resources without going back
     * to context each time.
     */
    private val resources: Resources = context.resources
    private val packageName: String = context.packageName

    fun setup(navigationController: NavController) {
        val navInflater = navigationController.navInflater
        val graph = navInflater.inflate(R.navigation.graph_app)

        // apply lets the flag properties be read unqualified; a disabled flag simply leaves its
        // destinations out of the graph.
        featureFlags.apply {
            if (questsEnabled) {
                setupQuests(graph, navInflater)
            }
            if (publicTransportEnabled) {
                setupPublicTransport(graph, navInflater)
            }
            if (wasteCollectionEnabled) {
                setupWasteCollection(graph, navInflater)
            }
            if (audioguideEnabled) {
                setupAudioguide(graph, navInflater)
            }
            if (weatherEnabled) {
                setupWeather(graph, navInflater)
            }
            if (reportProblemEnabled) {
                setupBugReport(graph, navInflater)
            }
            if (offersEnabled) {
                setupOffers(graph, navInflater)
            }
            if (newsEnabled) {
                setupNews(graph, navInflater)
            }
            if (postcardEnabled) {
                setupPostcard(graph, navInflater)
            }
        }

        // Assigned only after all enabled feature destinations are added, so the controller
        // receives the complete graph in one step.
        navigationController.graph = graph
    }

    /**
     * Quests need five separate navigation resources, added in this order.
     */
    private fun setupQuests(graph: NavGraph, navInflater: NavInflater) {
        graph.addIdDestination(navInflater, "feature_quest_home")
        graph.addIdDestination(navInflater, "feature_quests")
        graph.addIdDestination(navInflater, "feature_quest_diploma")
        graph.addIdDestination(navInflater, "feature_quest_summary")
        graph.addIdDestination(navInflater, "feature_quest_detail")
    }

    private fun setupPublicTransport(graph: NavGraph, navInflater: NavInflater) {
        graph.addIdDestination(navInflater, "graph_public_transport")
    }

    private fun setupWasteCollection(graph: NavGraph, navInflater: NavInflater) {
        graph.addIdDestination(navInflater, "feature_waste_collection_intro")
    }

    private fun setupAudioguide(graph: NavGraph, navInflater: NavInflater) {
        graph.addIdDestination(navInflater, "feature_audio_guide")
    }

    private fun setupWeather(graph: NavGraph, navInflater: NavInflater) {
        graph.addIdDestination(navInflater, "feature_weather")
    }

    private fun setupBugReport(graph: NavGraph, navInflater: NavInflater) {
        graph.addIdDestination(navInflater, "feature_report_problem_list")
        graph.addIdDestination(navInflater, "feature_report_problem_home")
    }

    private fun setupOffers(graph: NavGraph, navInflater: NavInflater) {
        graph.addIdDestination(navInflater, "feature_offer_list")
    }

    private fun setupNews(graph: NavGraph, navInflater: NavInflater) {
        graph.addIdDestination(navInflater, "feature_news")
    }

    private fun setupPostcard(graph: NavGraph, navInflater: NavInflater) {
        graph.addIdDestination(navInflater, "feature_postcard")
    }

    /**
     * Inflates the navigation resource with the given name and adds it to this graph as a child
     * destination.
     */
    private fun NavGraph.addIdDestination(inflater: NavInflater, id: String) {
        this.addDestination(inflater.inflate(idByName(id)))
    }

    // Looks up a navigation resource id by its name at runtime
    private fun idByName(name: String): Int {
        // getIdentifier returns 0 when no navigation resource with this name exists in
        // packageName.
        return resources.getIdentifier(name, "navigation", packageName)
    }
}
