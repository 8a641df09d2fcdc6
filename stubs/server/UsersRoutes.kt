// Stand-in backend: login, users, companies, duties, settings, positioning, notifications and calls.
package stubs.server

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

fun renderCompany(c: Rec): Rec = rec(
    "id" to c["id"], "name" to c["name"], "phone" to c["phone"], "notes" to c["notes"],
    "author_id" to (c["author_id"] ?: 1), "owner_id" to (c["owner_id"] ?: 1),
    "created_at" to c["created_at"], "updated_at" to (c["updated_at"] ?: c["created_at"]),
)

fun renderDuty(d: Rec, isMain: Boolean? = null): Rec = rec(
    "id" to d["id"], "name" to d["name"], "notes" to d["notes"], "company_id" to d["company_id"],
    "pivot" to isMain?.let { rec("is_main" to it) },
)

/** Active commands of a user: what its workload counts. */
fun workload(db: Db, userId: Any?): Int =
    db.table("commands").values.count { it["user_id"].long() == userId.long() && it["status"] in listOf("assigned", "started", "paused") }

/** One user shape that parses both as users.ApiUser and as the process ApiUser. */
fun renderUser(db: Db, u: Rec): Rec = rec(
    "id" to u["id"], "uuid" to u["uuid"], "name" to u["name"], "username" to u["username"],
    "email" to u["email"], "phone" to u["phone"], "role" to u["role"], "status" to (u["status"] ?: "active"),
    "workload" to workload(db, u["id"]), "current_company_id" to u["current_company_id"],
    "companies" to u["company_ids"].asList().mapNotNull { db.get("companies", it)?.let(::renderCompany) },
    "duties" to u["duty_ids"].asList().mapNotNull { id -> db.get("duties", id)?.let { renderDuty(it, id == u["main_duty_id"]) } },
    "max_commands" to u["max_commands"], "max_workload" to u["max_workload"],
    "created_at" to u["created_at"], "updated_at" to (u["updated_at"] ?: u["created_at"]),
    "blocked_until" to null, "comment_source_id" to null, "device_eui" to u["device_eui"], "email_verified_at" to null,
    "first_name" to null, "middle_name" to null, "last_name" to null, "notes" to u["notes"],
    "last_logged_in" to u["last_logged_in"], "last_logged_out" to u["last_logged_out"], "last_ping_at" to u["last_ping_at"],
    "profile_photo_path" to null, "profile_photo_url" to null, "two_factor_confirmed_at" to null,
    "is_master" to (u["role"] == "master"),
)

private fun login(call: Call, user: Rec?): Rec {
    if (user == null || user["status"] == "archive") throw HttpError(401, "Неверный логин или пароль")
    val token = newId().replace("-", "")
    call.db.tokens[token] = user["id"].toString()
    user["last_logged_in"] = now()
    call.body["device_token"]?.let { user["device_token"] = it }
    call.body["device_eui"]?.let { user["device_eui"] = it }
    return rec("access_token" to token, "token_type" to "Bearer")
}

/** Applies the fields of a user body (create or edit) to a stored user. */
private fun applyUser(db: Db, u: Rec, b: Rec) {
    for (k in listOf("name", "username", "email", "phone", "role", "status", "max_commands", "max_workload", "current_company_id")) {
        if (b.containsKey(k)) u[k] = b[k]
    }
    b["password"]?.let { u["password"] = it }
    if (b.containsKey("companies")) u["company_ids"] = b["companies"].asList().mapNotNull { it.asRec()?.get("id") }.toMutableList()
    if (b.containsKey("duties")) u["duty_ids"] = b["duties"].asList().mapNotNull { it.asRec()?.get("id") }.toMutableList()
    b["duties"].asList().firstOrNull { it.asRec()?.get("pivot")?.asRec()?.get("is_main") == true }?.let { u["main_duty_id"] = it.asRec()!!["id"] }
    b["new_duty"]?.toString()?.takeIf { it.isNotBlank() }?.let { name ->
        val duty = db.put("duties", rec("id" to newId(), "name" to name, "notes" to null, "company_id" to u["current_company_id"]))
        u["duty_ids"] = (u["duty_ids"].asList() + duty["id"]).toMutableList()
    }
    u["updated_at"] = now()
}

/** Seconds a user worked on commands between from and to (work intervals are kept on status changes). */
private fun workedSeconds(db: Db, userId: Any?, from: Instant, to: Instant): Long =
    db.table("work_intervals").values.filter { it["user_id"].long() == userId.long() }.sumOf {
        val start = maxOf(Instant.parse(it["start"].toString()), from)
        val end = minOf(it["end"]?.let { e -> Instant.parse(e.toString()) } ?: Instant.now(), to)
        maxOf(0L, end.epochSecond - start.epochSecond)
    }

fun parseTime(text: String?, endOfDay: Boolean): Instant? {
    if (text.isNullOrBlank()) return null
    runCatching { return Instant.parse(text) }
    // The app sends days as "yyyy-MM-dd 00:00:00"; the day that ends a range counts whole.
    runCatching {
        val time = java.time.LocalDateTime.parse(text.replace(' ', 'T'))
        return (if (endOfDay && time.toLocalTime() == java.time.LocalTime.MIDNIGHT) time.plusDays(1) else time).toInstant(ZoneOffset.UTC)
    }
    runCatching {
        val day = LocalDate.parse(text.take(10))
        return (if (endOfDay) day.plusDays(1) else day).atStartOfDay().toInstant(ZoneOffset.UTC)
    }
    return null
}

fun Router.usersRoutes() {
    route("POST", "auth/login", auth = false) { c ->
        val u = c.db.table("users").values.firstOrNull { it["username"] == c.body["username"] && it["password"] == c.body["password"] }
        login(c, u)
    }
    route("POST", "auth/code", auth = false) { c ->
        login(c, c.db.table("users").values.firstOrNull { it["qr_code"] != null && it["qr_code"] == c.body["code"] })
    }
    route("POST", "auth/logout") { c ->
        c.me()["last_logged_out"] = now()
        c.db.tokens.remove(c.token)
        rec("access_token" to "", "token_type" to "Bearer")
    }
    route("GET", "user") { c -> renderUser(c.db, c.me()) }
    route("GET", "users/@") { c -> renderUser(c.db, c.me()) }
    route("PUT", "users/@") { c ->
        val me = c.me()
        c.body["current_company_id"]?.let { id ->
            if (id !in me["company_ids"].asList()) throw HttpError(422, "Компания недоступна")
            me["current_company_id"] = id
        }
        renderUser(c.db, me)
    }
    route("GET", "companies") { c -> c.page(c.me()["company_ids"].asList().mapNotNull { c.db.get("companies", it)?.let(::renderCompany) }) }
    route("GET", "duties") { c -> c.page(c.db.table("duties").values.map { renderDuty(it) }, 100) }
    route("GET", "users") { c -> c.page(c.db.table("users").values.map { renderUser(c.db, it) }) }
    route("GET", "users/workload") { c ->
        c.page(c.db.table("users").values.filter { it["role"] == "executor" && it["status"] != "archive" }.map { renderUser(c.db, it) }, 10)
    }
    route("POST", "users") { c ->
        val b = c.body
        if (c.db.table("users").values.any { it["username"] == b["username"] }) throw HttpError(422, "Логин уже занят")
        if (b["password"] != b["password_confirmation"]) throw HttpError(422, "Пароли не совпадают")
        val id = (c.db.table("users").values.maxOfOrNull { it["id"].long() ?: 0 } ?: 0) + 1
        val u = rec("id" to id, "uuid" to newId(), "created_at" to now(), "current_company_id" to c.me()["current_company_id"],
            "company_ids" to mutableListOf<Any?>(), "duty_ids" to mutableListOf<Any?>())
        applyUser(c.db, u, b)
        renderUser(c.db, c.db.put("users", u))
    }
    route("GET", "users/{id}") { c -> renderUser(c.db, c.db.need("users", c.p("id"))) }
    route("PUT", "users/{id}") { c ->
        val u = c.db.need("users", c.p("id"))
        val b = c.body
        if (!b.containsKey("username") && !b.containsKey("name") && b.containsKey("password")) {
            // ChangePasswordBody: the old password travels as password_confirmation.
            if (b["password_confirmation"] != u["password"]) throw HttpError(422, "Неверный текущий пароль")
            u["password"] = b["password"]
            u["updated_at"] = now()
        } else applyUser(c.db, u, b)
        renderUser(c.db, u)
    }
    route("POST", "events") { c -> c.db.put("events", rec("id" to newId(), "user_id" to c.me()["id"], "code" to c.body["code"], "created_at" to now())) }
    route("GET", "user/working-time") { c ->
        val from = parseTime(c.q("from"), false) ?: Instant.EPOCH
        val to = parseTime(c.q("to"), true) ?: Instant.now()
        rec("working_time" to workedSeconds(c.db, c.me()["id"], from, to))
    }
    route("GET", "user/rating") { c ->
        val ratings = c.db.table("commands").values.filter { it["user_id"].long() == c.me()["id"].long() }.mapNotNull { it["rating"].long() }
        rec("rating" to if (ratings.isEmpty()) null else ratings.average())
    }
    route("POST", "user/ping") { c -> c.me()["last_ping_at"] = now(); rec("status" to "ok") }
    route("POST", "user/position") { c ->
        val pos = rec("id" to newId(), "user_id" to c.me()["id"], "created_at" to now()).apply { putAll(c.body) }
        c.me()["position"] = pos
        c.db.put("positions", pos)
    }
    // Read at the app's start, before anyone logs in (the preferences page on the login screen uses them).
    route("GET", "settings/mobile", auth = false) { c ->
        c.db.seed["settings"].asRec().orEmpty().mapValues { rec("value" to it.value.bool()) }
    }
    route("GET", "entity-names/names", auth = false) { c -> c.db.seed["entity_names"] ?: rec() }

    route("GET", "zones") { c -> c.page(c.db.table("zones").values.map(::renderZone)) }
    route("GET", "zones/{id}") { c -> renderZone(c.db.need("zones", c.p("id"))) }
    route("GET", "spaces") { c ->
        c.page(c.db.table("spaces").values.map { s ->
            LinkedHashMap(s).apply { put("zones", c.db.table("zones").values.filter { it["space_id"] == s["id"] }.map(::renderZone)) }
        })
    }
    route("GET", "beacons") { c -> c.page(c.db.table("beacons").values.toList()) }

    route("GET", "user/notifications") { c ->
        c.page(c.db.table("notifications").values.filter { it["notifiable_id"].long() == c.me()["id"].long() }
            .sortedByDescending { it["created_at"].toString() }, 10)
    }
    route("POST", "user/notifications/read") { c ->
        val mine = c.db.table("notifications").values.filter { it["notifiable_id"].long() == c.me()["id"].long() && it["read_at"] == null }
        mine.forEach { it["read_at"] = now(); it["updated_at"] = now() }
        rec("read" to mine.size)
    }

    route("GET", "user/calls") { c -> c.db.table("calls").values.filter { it["user_id"].long() == c.me()["id"].long() && it["ended_at"] == null } }
    route("POST", "calls") { c ->
        val room = ((c.db.table("calls").values.maxOfOrNull { it["room"].long() ?: 0 } ?: 1000L) + 1).toString()
        c.db.put("calls", rec("id" to newId(), "url" to StubServer.janusUrl, "room" to room, "author_id" to c.me()["id"],
            "user_id" to c.me()["id"], "ended_at" to null, "length" to null, "created_at" to now()))
    }
    route("POST", "calls/{id}/cancel") { c ->
        val call = c.db.need("calls", c.p("id"))
        call["ended_at"] = now()
        call["length"] = Instant.now().epochSecond - Instant.parse(call["created_at"].toString()).epochSecond
        call
    }
}

fun renderZone(z: Rec): Rec = LinkedHashMap(z).apply {
    putIfAbsent("author_id", 1); putIfAbsent("updated_at", z["created_at"]); putIfAbsent("deleted_at", null)
    putIfAbsent("is_wifi_available", false)
}
