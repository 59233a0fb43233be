// Stand-in for the Treespot guide server's user accounts, quest results and rankings, push registrations, reviews and
// user suggestions, which can't be had here: all of them are kept in memory while the server runs.
package guideserver

import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

/**
 * Registered users with their tokens, and the quest and quiz results they saved (QuestApiModel, QuizApiModel as the
 * app sends them); scores count the solved tasks' and the played games' points of the data set.
 */
internal class Accounts(private val data: DataSet) {

    class User(val login: String, val password: String, val email: String) {
        /** Latest result of each quest, by quest id. */
        val questPlays = LinkedHashMap<Int, JsonObject>()

        /** Latest result of each quiz, by game id. */
        val quizPlays = LinkedHashMap<Int, JsonObject>()
    }

    private val users = LinkedHashMap<String, User>()
    private val tokens = HashMap<String, User>()

    /** What is wrong with a sign-up form, by field; [repeatField] is the form's name of the repeated password. */
    @Synchronized
    fun signUpErrors(login: String, password: String, repeated: String, email: String, repeatField: String): Map<String, List<String>> =
        buildMap {
            when {
                login.isBlank() -> put("login", listOf("Login is required"))
                login in users -> put("login", listOf("Login is already taken"))
            }
            if (password.length < MIN_PASSWORD_LENGTH) put("password", listOf("Password needs at least $MIN_PASSWORD_LENGTH characters"))
            if (repeated != password) put(repeatField, listOf("Passwords differ"))
            when {
                !emailPattern.matches(email) -> put("email", listOf("E-mail address is not valid"))
                users.values.any { it.email.equals(email, ignoreCase = true) } -> put("email", listOf("E-mail address is already used"))
            }
        }

    /** Registers a user whose form has no errors; returns it with the new session's token. */
    @Synchronized
    fun register(login: String, password: String, email: String): Pair<User, String> {
        val user = User(login, password, email)
        users[login] = user
        return user to newToken(user)
    }

    /** The user and a new session token, null when the login or the password is wrong. */
    @Synchronized
    fun signIn(login: String, password: String): Pair<User, String>? =
        users[login]?.takeIf { it.password == password }?.let { it to newToken(it) }

    /** The user of an `Authorization: Bearer <token>` header. */
    @Synchronized
    fun user(authorization: String?): User? = authorization?.removePrefix("Bearer ")?.let { tokens[it.trim()] }

    @Synchronized
    fun hasEmail(email: String): Boolean = users.values.any { it.email.equals(email, ignoreCase = true) }

    /** Removes the user and ends its sessions. */
    @Synchronized
    fun remove(user: User) {
        users.remove(user.login)
        tokens.values.removeAll { it == user }
    }

    private fun newToken(user: User): String = UUID.randomUUID().toString().also { tokens[it] = user }

    /** The signed-in user as rest/user/login and register answer it (TreespotUserData). */
    fun userJson(user: User, token: String): JsonObject = buildJsonObject {
        put("login", user.login)
        put("token", token)
        put("email", user.email)
        put("avatar", JsonNull)
    }

    /** Keeps a quest result; returns what is wrong with it, if anything. */
    @Synchronized
    fun saveQuest(user: User, play: JsonObject): Map<String, List<String>> {
        val quest = play["q"]?.jsonPrimitive?.int?.let(data::quest) ?: return mapOf("q" to listOf("Unknown quest"))
        val gameIds = quest.list("games").mapNotNull { it.int("id") }
        val games = play["g"]?.jsonArray.orEmpty().map { it.jsonObject }
        if (games.any { it["g"]?.jsonPrimitive?.int !in gameIds }) return mapOf("g" to listOf("Game of another quest"))
        user.questPlays[quest.int("id")!!] = play
        return emptyMap()
    }

    /** Keeps a quiz result; returns what is wrong with it, if anything. */
    @Synchronized
    fun saveQuiz(user: User, play: JsonObject): Map<String, List<String>> {
        val gameId = play["game_id"]?.jsonPrimitive?.int?.takeIf { data.game(it) != null }
            ?: return mapOf("game_id" to listOf("Unknown game"))
        user.quizPlays[gameId] = play
        return emptyMap()
    }

    /** Points of a played game: its solved (not skipped) tasks' points and the game's own. */
    private fun gameScore(game: JsonObject): Int = solvedTasks(game).sumOf { data.task(it)?.int("score") ?: 0 } +
        (game["g"]?.jsonPrimitive?.int?.let(data::game)?.int("score") ?: 0)

    private fun solvedTasks(game: JsonObject): List<Int> = game["t"]?.jsonArray.orEmpty().map { it.jsonObject }
        .filter { it.number("so") == 1L && it.number("sk") != 1L }
        .mapNotNull { it.number("tid")?.toInt() }

    private fun questGames(play: JsonObject) = play["g"]?.jsonArray.orEmpty().map { it.jsonObject }

    private fun questScore(play: JsonObject): Int = questGames(play).sumOf(::gameScore)

    private fun quizScore(play: JsonObject): Int = play["game"]?.jsonObject?.let(::gameScore) ?: 0

    private fun User.questTotal() = questPlays.values.sumOf(::questScore)

    private fun User.quizTotal() = quizPlays.values.sumOf(::quizScore)

    /** quest/rest/ranking and quiz/rest/ranking (RankingResponseApi): players by their points. */
    @Synchronized
    fun ranking(quiz: Boolean): JsonObject = buildJsonObject {
        put("status", "OK")
        put("ranking", buildJsonArray {
            users.values.filter { if (quiz) it.quizPlays.isNotEmpty() else it.questPlays.isNotEmpty() }
                .sortedWith(compareByDescending<User> { if (quiz) it.quizTotal() else it.questTotal() }.thenBy { it.login })
                .forEachIndexed { index, user ->
                    addJsonObject {
                        put("login", user.login)
                        put("score", if (quiz) user.quizTotal() else user.questTotal())
                        put("no", index + 1)
                    }
                }
        })
    }

    /** quest/rest/user-rank (UserQuestRankingApi): the user's quest statistics and place. */
    @Synchronized
    fun questRank(user: User): JsonObject = buildJsonObject {
        val plays = user.questPlays.values
        val score = user.questTotal()
        put("score", score)
        put("help_used", plays.sumOf { play -> questGames(play).sumOf { it.number("h") ?: 0L } })
        put("filled_password", plays.count { !it["p"]?.jsonPrimitive?.content.isNullOrBlank() })
        put("time_play", plays.sumOf { playTime(it) })
        put("quest_finished", plays.size)
        put("tasks_solved", plays.sumOf { play -> questGames(play).sumOf { solvedTasks(it).size } })
        put("rank", 1 + users.values.count { it.questTotal() > score })
        put("global_score", score + user.quizTotal())
    }

    /** quiz/rest/user-rank (UserQuizRankingApi). */
    @Synchronized
    fun quizRank(user: User): JsonObject = buildJsonObject {
        val score = user.quizTotal()
        put("score", score)
        put("time_play", user.quizPlays.values.sumOf { playTime(it) })
        put("game_finished", user.quizPlays.size)
        put("tasks_solved", user.quizPlays.values.sumOf { play -> play["game"]?.jsonObject?.let { solvedTasks(it).size } ?: 0 })
        put("rank", 1 + users.values.count { it.quizTotal() > score })
    }

    private fun playTime(play: JsonObject): Long = (play.number("te") ?: 0L) - (play.number("ts") ?: 0L)

    /** quest/rest/plays: the user's saved quest results, as saved. */
    @Synchronized
    fun plays(user: User): JsonArray = JsonArray(user.questPlays.values.toList())

    /** rest/user/history (PointsAcquiredHistory): points of each saved result, newest first. */
    @Synchronized
    fun history(user: User, language: String): JsonObject {
        val entries = user.questPlays.map { (questId, play) -> Triple(play, data.quest(questId)?.text("name", language), questScore(play)) } +
            user.quizPlays.map { (gameId, play) -> Triple(play, data.game(gameId)?.text("name", language), quizScore(play)) }
        return buildJsonObject {
            put("total_score", entries.sumOf { it.third })
            put("history", buildJsonArray {
                entries.sortedByDescending { it.first.number("te") }.forEach { (play, name, score) ->
                    addJsonObject {
                        put("date", formatDate(play.number("te") ?: 0L))
                        put("description", name.orEmpty())
                        put("score", score)
                    }
                }
            })
        }
    }

    private fun JsonObject.number(key: String): Long? = (this[key] as? JsonPrimitive)?.let { runCatching { it.long }.getOrNull() }

    private companion object {
        const val MIN_PASSWORD_LENGTH = 6
        val emailPattern = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}

/** Devices registered for push messages (push/api/register|ping|subscribe|unsubscribe) and their subscribed events. */
internal class PushRegistry {

    private class Device(var language: String, val protocol: String) {
        val events = mutableSetOf<String>()
    }

    private val devices = HashMap<String, Device>()

    @Synchronized
    fun register(token: String, language: String, protocol: String): JsonObject {
        if (token.isBlank()) return status("Missing token", 400)
        devices.getOrPut(token) { Device(language, protocol) }.language = language
        return status(null, null)
    }

    @Synchronized
    fun ping(token: String, language: String): JsonObject =
        devices[token]?.let { it.language = language; status(null, null) } ?: unknown()

    @Synchronized
    fun subscribe(token: String, event: String): JsonObject = devices[token]?.let { it.events += event; status(null, null) } ?: unknown()

    @Synchronized
    fun unsubscribe(token: String, event: String): JsonObject = devices[token]?.let { it.events -= event; status(null, null) } ?: unknown()

    private fun unknown() = status("Device not registered", 401)

    /** The push server's answer (ServerStatus): success 1, or 0 with the error and its code. */
    private fun status(error: String?, code: Int?): JsonObject = buildJsonObject {
        put("success", if (error == null) 1 else 0)
        put("error", error)
        put("code", code)
    }
}

/** Reviews (review/send) and suggested items (rest/item/submit) the users sent. */
internal class Feedback {
    private val reviews = mutableListOf<Map<String, String>>()
    private val suggestions = mutableListOf<Pair<Map<String, String>, ByteArray?>>()

    /** Keeps a review that names the app and says something; false otherwise. */
    @Synchronized
    fun review(fields: Map<String, String>): Boolean =
        (!fields["app_id"].isNullOrBlank() && !fields["comment"].isNullOrBlank()).also { if (it) reviews += fields }

    /** Keeps a suggested item that has a filled field; false otherwise. */
    @Synchronized
    fun suggestion(fields: Map<String, String>, photo: ByteArray?): Boolean =
        fields.values.any { it.isNotBlank() }.also { if (it) suggestions += fields to photo }
}

/** Form errors as the app reads them: `{"field": ["message", ...]}`. */
internal fun Map<String, List<String>>.toJson(): JsonElement =
    buildJsonObject { forEach { (key, messages) -> put(key, JsonArray(messages.map(::JsonPrimitive))) } }
