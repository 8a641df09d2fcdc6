// A stand-in for the app's backend (REST API, twins server, storage files and the Janus WebSocket),
// used in tests on 127.0.0.1. It starts from stubs/server/seed.json, keeps what the app sends in
// memory and answers from it.
package stubs.server

import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartReader
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

typealias Rec = MutableMap<String, Any?>

object StubServer {
    private var server: MockWebServer? = null
    internal val lock = Any()

    /** How many requests have come in; tests wait for it to stand still before a step that races the app's fetches. */
    val requests: Int get() = server?.requestCount ?: 0

    /** Base URL of the running server, e.g. http://127.0.0.1:PORT/ */
    var baseUrl: String = ""
        private set

    /** Everything the server holds; readable by tests. */
    lateinit var db: Db
        private set

    internal val router = Router().apply {
        usersRoutes(); commandsRoutes(); processRoutes(); templatesRoutes(); twinsRoutes()
    }

    /** Starts the server on a free port of 127.0.0.1 with the seed; returns the base URL. */
    fun start(): String = start(findSeed())

    fun start(seedFile: File): String {
        stop()
        val mws = MockWebServer()
        mws.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = handle(request)
        }
        mws.start(InetAddress.getByName("127.0.0.1"), 0)
        server = mws
        baseUrl = "http://127.0.0.1:${mws.port}/"
        synchronized(lock) {
            db = Db(parse(seedFile.readText()) as Rec)
            loadSeed(db, seedFile.parentFile)
        }
        return baseUrl
    }

    fun stop() {
        server?.let { runCatching { it.shutdown() } }
        server = null
        Janus.reset()
    }

    /** URL of the Janus WebSocket. */
    val janusUrl: String get() = baseUrl.replaceFirst("http", "ws") + "janus"

    // ---- state accessors for tests ----
    fun commands(): List<Rec> = synchronized(lock) { db.table("commands").values.toList() }
    fun command(id: String): Rec? = synchronized(lock) { db.table("commands")[id] }
    fun projects(): List<Rec> = synchronized(lock) { db.table("projects").values.toList() }
    fun users(): List<Rec> = synchronized(lock) { db.table("users").values.toList() }
    fun user(login: String): Rec? = synchronized(lock) { db.table("users").values.firstOrNull { it["username"] == login } }
    fun comments(commandId: String): List<Rec> = synchronized(lock) { db.list(db.table("commands")[commandId]!!, "comments") }
    fun checklist(id: String): Rec? = synchronized(lock) { db.table("checklists")[id] }
    fun confirmation(id: String): Rec? = synchronized(lock) { findConfirmation(db, id)?.second }
    fun file(path: String): ByteArray? = synchronized(lock) { db.files[path.removePrefix("/")]?.first }
    fun events(): List<Rec> = synchronized(lock) { db.table("events").values.toList() }
    /** Renders a stored record the way the API sends it (command, project). */
    fun renderCommand(id: String): String = synchronized(lock) { write(renderCommand(db, db.table("commands")[id]!!)) }

    private fun findSeed(): File {
        System.getProperty("stub.seed")?.let { return File(it) }
        var dir: File? = File("").absoluteFile
        while (dir != null) {
            val f = File(dir, "stubs/server/seed.json")
            if (f.isFile) return f
            dir = dir.parentFile
        }
        return File("stubs/server/seed.json")
    }

    private fun handle(request: RecordedRequest): MockResponse {
        if (request.getHeader("Upgrade")?.equals("websocket", true) == true) {
            return Janus.upgrade(request)
        }
        val reply = try {
            synchronized(lock) { startDueProjects(db); router.dispatch(Call(request, db)) }
        } catch (e: HttpError) {
            Reply(e.code, mapOf("message" to e.message))
        } catch (e: Exception) {
            Reply(500, mapOf("message" to (e.toString())))
        }
        val response = MockResponse().setResponseCode(reply.code)
        return if (reply.bytes != null) {
            response.setHeader("Content-Type", reply.mime).setBody(Buffer().write(reply.bytes))
        } else {
            response.setHeader("Content-Type", "application/json").setBody(write(reply.body))
        }
    }
}

class HttpError(val code: Int, message: String) : RuntimeException(message)

class Reply(val code: Int, val body: Any?, val bytes: ByteArray? = null, val mime: String = "application/octet-stream")

/** The server's memory: tables of records by id, and stored files by path. */
class Db(val seed: Rec) {
    val tables = mutableMapOf<String, LinkedHashMap<String, Rec>>()
    val files = mutableMapOf<String, Pair<ByteArray, String>>()
    val tokens = mutableMapOf<String, String>()

    fun table(name: String): LinkedHashMap<String, Rec> = tables.getOrPut(name) { LinkedHashMap() }
    fun put(name: String, rec: Rec): Rec { table(name)[rec["id"].toString()] = rec; return rec }
    fun get(name: String, id: Any?): Rec? = id?.let { table(name)[it.toString()] }
    fun need(name: String, id: Any?): Rec = get(name, id) ?: throw HttpError(404, "Not found: $name $id")

    @Suppress("UNCHECKED_CAST")
    fun list(rec: Rec, key: String): MutableList<Rec> = rec.getOrPut(key) { mutableListOf<Rec>() } as MutableList<Rec>

    fun storeFile(path: String, bytes: ByteArray, mime: String?) {
        files[path.removePrefix("/")] = bytes to (mime ?: "application/octet-stream")
    }
}

/** One request: its path without the /api/vN prefix, its query, body and user. */
class Call(val req: RecordedRequest, val db: Db) {
    val method: String = req.method ?: "GET"
    val rawPath: String = req.requestUrl?.encodedPath ?: "/"
    val segs: List<String> = rawPath.split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        .let { s -> var i = 0; while (i < s.size && (s[i] == "api" || Regex("v\\d+").matches(s[i]))) i++; s.drop(i) }
    val path: String = segs.joinToString("/")
    var params: Map<String, String> = emptyMap()
    private val bodyBytes: ByteArray = req.body.readByteArray()

    fun q(name: String): String? = req.requestUrl?.queryParameter(name)
    fun qInt(name: String, default: Int): Int = q(name)?.toIntOrNull() ?: default
    fun p(name: String): String = params[name]!!

    val json: Any? by lazy { if (bodyBytes.isEmpty() || isMultipart) null else parse(String(bodyBytes)) }

    @Suppress("UNCHECKED_CAST")
    val body: Rec get() = (json as? Rec) ?: mutableMapOf()

    val isMultipart: Boolean get() = req.getHeader("Content-Type")?.startsWith("multipart/") == true

    /** Multipart parts: name to (filename, bytes, mime). */
    val parts: List<Part> by lazy {
        val boundary = req.getHeader("Content-Type")?.toMediaTypeOrNull()?.parameter("boundary") ?: return@lazy emptyList()
        val out = mutableListOf<Part>()
        MultipartReader(Buffer().write(bodyBytes), boundary).use { reader ->
            while (true) {
                val part = reader.nextPart() ?: break
                val disposition = part.headers["Content-Disposition"].orEmpty()
                val name = Regex("name=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1).orEmpty()
                val filename = Regex("filename=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
                out += Part(name, filename, part.body.readByteArray(), part.headers["Content-Type"])
            }
        }
        out
    }

    /** A text part; Retrofit's Moshi converter sends String parts JSON-quoted. */
    fun partText(name: String): String? = parts.firstOrNull { it.name == name && it.filename == null }?.let {
        val text = String(it.bytes)
        if (text.length >= 2 && text.startsWith("\"") && text.endsWith("\"")) (parse(text) as? String) ?: text else text
    }

    val token: String? get() = req.getHeader("Authorization")?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }
    val user: Rec? get() = token?.let { db.tokens[it] }?.let { db.get("users", it) }
    fun me(): Rec = user ?: throw HttpError(401, "Unauthenticated.")
}

class Part(val name: String, val filename: String?, val bytes: ByteArray, val mime: String?)

class Router {
    private class Route(val method: String, val pattern: List<String>, val auth: Boolean, val handler: (Call) -> Any?)
    private val routes = mutableListOf<Route>()

    fun route(method: String, pattern: String, auth: Boolean = true, handler: (Call) -> Any?) {
        routes += Route(method, pattern.split('/'), auth, handler)
    }

    fun dispatch(call: Call): Reply {
        val storage = call.segs.indexOf("storage")
        if (call.method == "GET" && (storage >= 0 || call.segs.contains("ai-model"))) {
            return fileReply(call.db, call.segs.drop(storage + 1).joinToString("/"))
        }
        for (r in routes) {
            if (r.method != call.method || r.pattern.size != call.segs.size) continue
            val params = mutableMapOf<String, String>()
            val ok = r.pattern.indices.all { i ->
                val p = r.pattern[i]
                if (p.startsWith("{")) { params[p.trim('{', '}')] = call.segs[i]; true } else p == call.segs[i]
            }
            if (!ok) continue
            call.params = params
            if (r.auth) call.me()
            val result = r.handler(call)
            return result as? Reply ?: Reply(200, result ?: emptyMap<String, Any?>())
        }
        // The app's storage/{url} path loses its first segments on the way (NoApiVersion): match the tail.
        if (call.method == "GET") call.db.files.keys.firstOrNull { it.endsWith("/" + call.path) }?.let { return fileReply(call.db, it) }
        return Reply(404, mapOf("message" to "No route ${call.method} /${call.path}"))
    }

    private fun fileReply(db: Db, path: String): Reply {
        val f = db.files[path] ?: db.files.entries.firstOrNull { it.key.endsWith("/$path") }?.value
            ?: return Reply(404, mapOf("message" to "No file $path"))
        return Reply(200, null, f.first, f.second)
    }
}

// ---- JSON: records are MutableMap/MutableList/String/Long/Double/Boolean/null ----

private val jsonFormat = Json { isLenient = true }

fun parse(text: String): Any? = fromElement(jsonFormat.parseToJsonElement(text))

fun write(value: Any?): String = toElement(value).toString()

fun fromElement(e: JsonElement): Any? = when (e) {
    is JsonNull -> null
    is JsonObject -> e.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key to fromElement(it.value) }
    is JsonArray -> e.mapTo(mutableListOf()) { fromElement(it) }
    is JsonPrimitive -> if (e.isString) e.content else e.booleanOrNull ?: e.longOrNull ?: e.doubleOrNull
}

fun toElement(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toElement(it.value) })
    is Iterable<*> -> JsonArray(v.map { toElement(it) })
    is Boolean -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    else -> JsonPrimitive(v.toString())
}

fun rec(vararg pairs: Pair<String, Any?>): Rec = linkedMapOf(*pairs)

@Suppress("UNCHECKED_CAST")
fun Any?.asRec(): Rec? = this as? Rec

@Suppress("UNCHECKED_CAST")
fun Any?.asList(): List<Any?> = (this as? List<Any?>) ?: emptyList()

fun Any?.str(): String? = this?.toString()

fun Any?.long(): Long? = when (this) { is Number -> toLong(); is String -> toLongOrNull() ?: toDoubleOrNull()?.toLong(); else -> null }

fun Any?.bool(): Boolean = when (this) { is Boolean -> this; is Number -> toInt() != 0; is String -> this == "1" || this == "true"; else -> false }

private val timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'").withZone(ZoneOffset.UTC)

fun now(): String = timeFormat.format(Instant.now())

fun newId(): String = UUID.randomUUID().toString()

/** A stable id derived from a parent id and a key, so seeded records keep their ids. */
fun deriveId(vararg parts: Any?): String = UUID.nameUUIDFromBytes(parts.joinToString("/").toByteArray()).toString()

/** A page of a list, in the app's Paging shape. */
fun page(items: List<Any?>, page: Int, perPage: Int): Rec {
    val size = perPage.coerceAtLeast(1)
    val last = maxOf(1, (items.size + size - 1) / size)
    val from = (page - 1) * size
    val slice = if (from in items.indices) items.subList(from, minOf(items.size, from + size)) else emptyList()
    return rec(
        "data" to slice, "current_page" to page, "last_page" to last, "per_page" to size,
        "from" to if (slice.isEmpty()) null else from + 1, "to" to if (slice.isEmpty()) null else from + slice.size,
        "total" to items.size,
    )
}

fun Call.page(items: List<Any?>, defaultSize: Int = 15): Rec = page(items, qInt("page", 1), qInt("page-size", defaultSize))

/** Reads the seed into the tables, then builds the seeded projects the same way the API does. */
private fun loadSeed(db: Db, dir: File) {
    val seed = db.seed
    seed["company"].asRec()?.let { db.put("companies", it) }
    for ((key, value) in seed) {
        if (key == "company" || key == "projects" || key == "files" || value !is List<*>) continue
        value.forEach { it.asRec()?.let { r -> r.putIfAbsent("created_at", now()); db.put(key, r) } }
    }
    seed["files"].asList().forEach { f ->
        val r = f.asRec() ?: return@forEach
        val bytes = r["base64"]?.let { Base64.getDecoder().decode(it.toString()) }
            ?: r["file"]?.let { File(dir, it.toString()).readBytes() } ?: r["text"].toString().toByteArray()
        db.storeFile(r["path"].toString(), bytes, r["mime"].str())
    }
    seed["projects"].asList().forEach { p -> p.asRec()?.let { seedProject(db, it) } }
}
