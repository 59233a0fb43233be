// Stand-in for the Treespot guide server, which can't be had here: the endpoints the app calls. Each route names the
// app's caller whose format it answers in.
package guideserver

import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.PartData
import io.ktor.http.content.forEachPart
import io.ktor.http.content.streamProvider
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.contentType
import io.ktor.server.request.receiveMultipart
import io.ktor.server.request.receiveParameters
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.Routing
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal class Site(private val data: DataSet) {

    /** The server's own address, which the guide's settings name (routing, offline map). */
    @Volatile
    var baseUrl: String = ""

    private val trails = Trails(data.itemsOf("trip").associate { it.int("id")!! to it.points("route") })
    private val updates = Updates(data, trails)
    private val accounts = Accounts(data)
    private val push = PushRegistry()
    private val feedback = Feedback()

    fun install(routing: Routing) = with(routing) {
        // core_treespot_framework UpdateTimeApi, the database managers' update apis (UpdateTimeModel)
        get("update/modifiedAt") { call.respondJson(updates.modifiedAt()) }
        // TreespotDatabaseManager (zip=1), PublicTransportDatabaseManager (schedule=1), QuestDatabaseManager (quest=1, all=1)
        get("update/json") {
            val query = call.request.queryParameters
            val tables = when {
                query["schedule"] == "1" -> updates.transport()
                query["quest"] == "1" -> updates.quests(all = query["all"] == "1", now = Instant.now().epochSecond)
                else -> updates.guide(baseUrl)
            }
            if (query["zip"] == "1") call.respondBytes(tables.zipped(), ContentType.Application.Zip)
            else call.respondJson(JsonArray(tables.map { it.toJson() }))
        }
        // trailNetwork TrailNetworkProvider (AppConstants.trailNetworkUrl)
        get("update/network") { call.respondJson(trails.networkJson(data)) }

        // routing HttpRouteFinderSdk (CacheRouteFinder, version 3) at the guide's app-routing-url
        get("routes") { call.findRoute() }

        // mapServices HttpOsmRepository (Nominatim's search, the treespot.server setting + "osm/"): the guide's places whose address matches
        get("osm/search") {
            // Unlike Nominatim, which searches all of OpenStreetMap, this stub only matches the
            // text before the first comma of `q` against the addresses of the data set's "object"
            // items. Each result carries only lat, lon (as strings), name and a display_name
            // ending in the fixed city name.
            val clause = call.parameters["q"].orEmpty().substringBefore(",").trim().lowercase()
            call.respondJson(buildJsonArray {
                data.itemsOf("object").filter { clause.isNotEmpty() && clause in it.str("address").orEmpty().lowercase() }.forEach { item ->
                    addJsonObject {
                        put("lat", item.double("lat").toString()); put("lon", item.double("lng").toString())
                        put("name", item.str("address")); put("display_name", "${item.str("address")}, ${item.str("postalCode")} Bydgoszcz")
                    }
                }
            })
        }

        // guideRepository NewsApi
        get("{lang}/api/newsCategories") { call.respondJson(newsCategories(call.parameters["lang"]!!)) }
        get("{lang}/api/news") {
            call.respondJson(news(call.parameters["lang"]!!, call.request.queryParameters["category"]?.toIntOrNull()))
        }
        get("{lang}/api/article/{id}") { call.respondNewsDetail() }

        installMedia()
        installUsers()
        installQuestResults()

        // coroutinePushFcm PushEventApi (ServerStatus)
        post("push/api/{action}") {
            val form = call.receiveParameters()
            val token = form["token"].orEmpty()
            val answer = when (call.parameters["action"]) {
                "register" -> push.register(token, form["lang"].orEmpty(), form["proto"].orEmpty())
                "ping" -> push.ping(token, form["lang"].orEmpty())
                "subscribe" -> push.subscribe(token, form["event"].orEmpty())
                "unsubscribe" -> push.unsubscribe(token, form["event"].orEmpty())
                else -> return@post call.respondMessage("Unknown action", HttpStatusCode.NotFound)
            }
            call.respondJson(answer)
        }
        // appReviewLibrary AppReviewApi (success, or 400)
        post("review/send") {
            val form = call.receiveParameters()
            if (feedback.review(form.names().associateWith { form[it].orEmpty() })) call.respondJson(buildJsonObject { put("success", 1) })
            else call.respondMessage("A review needs app_id and comment", HttpStatusCode.BadRequest)
        }
        // user_suggestions SubmitItemApi (SubmitItemResponse)
        post("rest/item/submit") {
            val (fields, photo) = call.receiveForm()
            if (feedback.suggestion(fields, photo)) call.respondJson(buildJsonObject { put("status", "OK") })
            else call.respondJson(buildJsonObject {
                put("status", "ERROR")
                put("message", buildJsonObject { put("errors", JsonArray(listOf(JsonPrimitive("The suggestion is empty")))) })
            }, HttpStatusCode.BadRequest)
        }
    }

    /** Blank placeholder media of the things the data set holds; 404 for anything else. */
    private fun Routing.installMedia() {
        // coretreespotbridge UrlProvider
        get("media/photo/{id}/{file}") {
            val photo = call.parameters["id"]?.toIntOrNull()?.let(::mediaType) == "photo"
            call.respondMedia(if (photo) call.parameters["file"]!!.imageOfFile() else null)
        }
        get("media/category/{id}/{file}") { call.respondMedia(call.categoryExists()?.let { call.parameters["file"]!!.imageOfFile() }) }
        get("media/category/{id}") { call.respondMedia(call.categoryExists()?.let { Media.png to ContentType.Image.PNG }) }
        // UrlProvider.getMultimediaUrl, guide DownloadAudioTask
        get("media/get/{id}") {
            call.respondMedia(when (call.parameters["id"]?.toIntOrNull()?.let(::mediaType)) {
                "sound" -> Media.silence to ContentType.Audio.MPEG
                "photo" -> Media.jpeg to ContentType.Image.JPEG
                else -> null
            })
        }
        // componentOfflineMap VectorTilesDownloader (the guide's app-vector-tile-url)
        get("media/map/{name}") {
            val positions = data.items.mapNotNull(data::position) +
                data.transport.list("stops").map { it.double("lat")!! to it.double("lon")!! }
            call.respondMedia(if (call.parameters["name"]!!.endsWith(".zip")) Media.vectorTiles(positions) to ContentType.Application.Zip else null)
        }
        // coretreespotbridge GpxDirectories (GpxDownloader, BaseGpxParser)
        get("media/gpx/trip/{file}") {
            val trip = call.parameters["file"]!!.removeSuffix(".gpx").toIntOrNull()?.let(data::item)?.takeIf { it.str("type") == "trip" }
                ?: return@get call.respondMedia(null)
            val pieces = trails.tripSegments[trip.int("id")].orEmpty()
                .map { if (it.reversed) it.segment.points.asReversed() else it.segment.points }
            val color = trip.int("category")?.let(data::category)?.str("color") ?: QUEST_COLOR
            call.respondGpx(gpx(trip.text("name", "pl").orEmpty(), pieces, color))
        }
        get("media/gpx/quest/{file}") {
            val questId = call.parameters["file"]!!.removeSuffix(".gpx").toIntOrNull()
            val track = questId?.let(updates::questTrack) ?: return@get call.respondMedia(null)
            call.respondGpx(gpx(data.quest(questId)?.text("name", "pl").orEmpty(), listOf(track.trace), QUEST_COLOR))
        }
        // UrlProvider quest pictures: thumb (quest), game, level
        get("quest/media/{kind}/id/{id}/{file}") {
            val id = call.parameters["id"]?.toIntOrNull()
            val exists = when (call.parameters["kind"]) {
                "thumb" -> id?.let(data::quest) != null
                "game" -> id?.let(data::game) != null
                "level" -> data.quests.list("levels").any { it.int("id") == id }
                else -> false
            }
            call.respondMedia(if (exists) Media.png to ContentType.Image.PNG else null)
        }
        // UrlProvider.getQuestTaskMediaUrl / getQuestGameAudioUrl: the task's medium by its type (QuestTaskType)
        get("quest/media/task/id/{file}") {
            val file = call.parameters["file"]!!
            val type = file.removeSuffix(".mp3").toIntOrNull()?.let(data::task)?.int("type")
            call.respondMedia(when {
                type == null -> null
                type == AUDIO_TASK || file.endsWith(".mp3") -> Media.silence to ContentType.Audio.MPEG
                type == AR_TASK -> Media.png to ContentType.Image.PNG
                else -> Media.jpeg to ContentType.Image.JPEG
            })
        }
    }

    /** featureUser HttpUserManager and PointsAcquiredHistoryRepository (TreespotUserData; form errors by field). */
    private fun Routing.installUsers() {
        post("rest/user/register") {
            val (fields) = call.receiveForm()
            val login = fields["login"].orEmpty()
            val password = fields["password"].orEmpty()
            val errors = accounts.signUpErrors(login, password, fields["repeat_password"].orEmpty(), fields["email"].orEmpty(), "repeat_password")
            if (errors.isNotEmpty()) return@post call.respondFormErrors(errors)
            val (user, token) = accounts.register(login, password, fields["email"]!!)
            call.respondJson(accounts.userJson(user, token))
        }
        post("rest/user/login") {
            val (fields) = call.receiveForm()
            val (user, token) = accounts.signIn(fields["login"].orEmpty(), fields["password"].orEmpty())
                ?: return@post call.respondMessage("Wrong login or password", HttpStatusCode.Unauthorized, "invalid_credentials")
            call.respondJson(accounts.userJson(user, token))
        }
        post("rest/user/forgot-password") {
            val (fields) = call.receiveForm()
            if (accounts.hasEmail(fields["email"].orEmpty())) call.respondJson(buildJsonObject { put("message", "A new password was sent") })
            else call.respondFormErrors(mapOf("email" to listOf("No account has this e-mail address")))
        }
        post("rest/user/delete") {
            val user = call.signedInUser() ?: return@post call.respondUnauthorized()
            accounts.remove(user)
            call.respondJson(buildJsonObject { put("message", "The account was removed") })
        }
        get("rest/user/history") {
            val user = call.signedInUser() ?: return@get call.respondUnauthorized()
            call.respondJson(accounts.history(user, call.language()))
        }
        // questUserAccount UserAccountApi, the old quest account api (status "OK" / "ERROR" with errors by field)
        post("quest/api/register") {
            val (fields) = call.receiveForm()
            val login = fields["login"].orEmpty()
            val password = fields["password"].orEmpty()
            val errors = accounts.signUpErrors(login, password, fields["confirmPassword"].orEmpty(), fields["email"].orEmpty(), "confirmPassword")
            call.respondJson(if (errors.isEmpty()) buildJsonObject {
                put("status", "OK")
                put("token", accounts.register(login, password, fields["email"]!!).second)
            } else statusError("The form has errors", errors))
        }
        post("quest/api/login") {
            val (fields) = call.receiveForm()
            val signedIn = accounts.signIn(fields["login"].orEmpty(), fields["password"].orEmpty())
            call.respondJson(if (signedIn != null) buildJsonObject {
                put("status", "OK")
                put("token", signedIn.second)
                put("plays", accounts.plays(signedIn.first))
            } else statusError("Wrong login or password", mapOf("password" to listOf("Wrong login or password"))))
        }
    }

    /** questUserAccount UserAccountApi (rankings, results) and featureQuest QuestStateDownloadService (plays). */
    private fun Routing.installQuestResults() {
        post("quest/rest/ranking") { call.respondJson(accounts.ranking(quiz = false)) }
        get("quiz/rest/ranking") { call.respondJson(accounts.ranking(quiz = true)) }
        get("quest/rest/user-rank") { call.respondJson(accounts.questRank(call.signedInUser() ?: return@get call.respondUnauthorized())) }
        get("quiz/rest/user-rank") { call.respondJson(accounts.quizRank(call.signedInUser() ?: return@get call.respondUnauthorized())) }
        get("quest/rest/plays") { call.respondJson(accounts.plays(call.signedInUser() ?: return@get call.respondUnauthorized())) }
        post("quest/rest/save") { call.saveResult(quiz = false) }
        post("quiz/rest/save") { call.saveResult(quiz = true) }
    }

    /** A result in the form's `data` field (QuestApiModel or QuizApiModel as JSON). */
    private suspend fun ApplicationCall.saveResult(quiz: Boolean) {
        val user = signedInUser() ?: return respondUnauthorized()
        val play = receiveForm().first["data"]?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() }
            ?: return respondJson(statusError("No result", mapOf("data" to listOf("Expected the result as JSON"))), HttpStatusCode.BadRequest)
        val errors = if (quiz) accounts.saveQuiz(user, play) else accounts.saveQuest(user, play)
        if (errors.isEmpty()) respondJson(buildJsonObject { put("status", "OK") })
        else respondJson(statusError("The result doesn't fit the quests", errors), HttpStatusCode.UnprocessableEntity)
    }

    /** GET /routes: the route through the requested points (`point=lat,lng,ORIGIN,`) for each requested `type`. */
    private suspend fun ApplicationCall.findRoute() {
        val query = request.queryParameters
        val waypoints = query.getAll("point").orEmpty().map { point ->
            val (lat, lng) = point.split(",").take(2).map { it.toDoubleOrNull() ?: return respondMessage("Bad point $point", HttpStatusCode.BadRequest) }
            Point(lat, lng, 0.0)
        }
        val types = query.getAll("type").orEmpty().ifEmpty { listOf("foot") }
        if (waypoints.size < 2) return respondMessage("At least two points are needed", HttpStatusCode.BadRequest)
        types.firstOrNull { it !in routeTypeSpeeds }?.let { return respondMessage("Unknown route type $it", HttpStatusCode.BadRequest) }
        val route = trails.route(waypoints) ?: return respondMessage("No route between the points", HttpStatusCode.NotFound, "no_route")
        respondJson(route.toRoutingResponse(types))
    }

    private fun newsArticles(language: String, categoryId: Int?) = data.itemsOf("article")
        .filter { categoryId == null || it.int("category") == categoryId || categoryId in it.ints("categories") }
        .filter { it.text("name", language) != null }
        .sortedByDescending { it.str("date") }

    private fun newsCategories(language: String) = buildJsonObject {
        put("categories", buildJsonArray {
            data.categories.filter { it.str("type") == "article" && (it.int("parent") ?: 0) != 0 }.forEach {
                addJsonObject {
                    put("id", it.int("id"))
                    put("name", it.text("name", language))
                }
            }
        })
    }

    /** NewsResponseDto: the articles, newest first; the thumb is the article's first photo. */
    private fun news(language: String, categoryId: Int?) = buildJsonObject {
        put("status", "OK")
        put("news", buildJsonArray {
            newsArticles(language, categoryId).forEach { article ->
                addJsonObject {
                    put("id", article.int("id"))
                    put("title", article.text("name", language))
                    put("thumb", photos(article).firstOrNull()?.let { "${baseUrl}media/photo/$it/m.jpg" })
                    put("date", article.str("date"))
                }
            }
        })
    }

    /** NewsDetailResponseDto of an article. */
    private suspend fun ApplicationCall.respondNewsDetail() {
        val language = parameters["lang"]!!
        val item = parameters["id"]?.toIntOrNull()?.let(data::item)?.takeIf { it.str("type") == "article" }
            ?: return respondMessage("No such article", HttpStatusCode.NotFound)
        val photos = photos(item)
        respondJson(buildJsonObject {
            put("id", item.int("id"))
            put("thumb_id", photos.firstOrNull())
            put("title", item.text("name", language))
            put("content", item.text("description", language))
            put("date_add", item.str("date") ?: data.guide.str("modified"))
            put("date_modify", data.guide.str("modified"))
            put("date_publish", item.str("date") ?: data.guide.str("modified"))
            put("media", JsonArray(photos.drop(1).map { buildJsonObject { put("id", it) } }))
        })
    }

    private fun mediaType(id: Int): String? =
        data.items.flatMap { it.list("media") }.firstOrNull { it.int("id") == id }?.str("type")

    private fun photos(item: JsonObject): List<Int> = item.list("media").filter { it.str("type") == "photo" }.mapNotNull { it.int("id") }

    private fun ApplicationCall.categoryExists(): Unit? = parameters["id"]?.toIntOrNull()?.let(data::category)?.let { }

    private fun String.imageOfFile(): Pair<ByteArray, ContentType>? = when {
        endsWith(".png") -> Media.png to ContentType.Image.PNG
        endsWith(".jpg") -> Media.jpeg to ContentType.Image.JPEG
        else -> null
    }

    private fun ApplicationCall.signedInUser(): Accounts.User? = accounts.user(request.headers[HttpHeaders.Authorization])

    private fun ApplicationCall.language(): String = request.headers[HttpHeaders.AcceptLanguage]?.take(2)?.lowercase() ?: "pl"

    private companion object {
        const val QUEST_COLOR = "#ef6c00"
        const val AUDIO_TASK = 4
        const val AR_TASK = 13
    }
}

/** The form fields of a multipart or url-encoded request, and its file (a photo), if any. */
private suspend fun ApplicationCall.receiveForm(): Pair<Map<String, String>, ByteArray?> {
    if (!request.contentType().match(ContentType.MultiPart.FormData)) {
        val form = receiveParameters()
        return form.names().associateWith { form[it].orEmpty() } to null
    }
    val fields = mutableMapOf<String, String>()
    var file: ByteArray? = null
    receiveMultipart().forEachPart { part ->
        when (part) {
            is PartData.FormItem -> fields[part.name.orEmpty()] = part.value
            is PartData.FileItem -> file = part.streamProvider().use { it.readBytes() }
            else -> Unit
        }
        part.dispose()
    }
    return fields to file
}

private suspend fun ApplicationCall.respondJson(json: JsonElement, status: HttpStatusCode = HttpStatusCode.OK) =
    respondText(json.toString(), ContentType.Application.Json, status)

/** An error as the app's httpClient reads it (ErrorMessageFromServer.Text: content type "message"). */
private suspend fun ApplicationCall.respondMessage(message: String, status: HttpStatusCode, code: String? = null) =
    respondText(buildJsonObject {
        put("message", message)
        put("code", code)
    }.toString(), ContentType("application", "message+json"), status)

/** Form errors as the app's httpClient reads them (ErrorMessageFromServer.FormErrors: content type "form-error"). */
private suspend fun ApplicationCall.respondFormErrors(errors: Map<String, List<String>>) =
    respondText(errors.toJson().toString(), ContentType("application", "form-error+json"), HttpStatusCode.UnprocessableEntity)

private suspend fun ApplicationCall.respondUnauthorized() = respondMessage("Sign in first", HttpStatusCode.Unauthorized, "unauthorized")

private suspend fun ApplicationCall.respondMedia(media: Pair<ByteArray, ContentType>?) =
    if (media == null) respondText("Not found", status = HttpStatusCode.NotFound) else respondBytes(media.first, media.second)

private suspend fun ApplicationCall.respondGpx(text: String) =
    respondText(text, ContentType("application", "gpx+xml"))

/** The old quest api's failure: status "ERROR", a message and the errors by field. */
private fun statusError(message: String, errors: Map<String, List<String>>): JsonObject = buildJsonObject {
    put("status", "ERROR")
    put("message", message)
    put("errors", errors.toJson())
}

