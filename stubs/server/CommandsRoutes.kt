// Stand-in backend: commands, their status, confirmations and results, comments, checklists and barcodes.
package stubs.server

/** Builds a command's confirmation tree from its command template's confirmation template. */
fun newConfirmation(db: Db, cmd: Rec, t: Rec, parentId: Any?, rootId: Any?, order: Int, extra: List<Rec>): Rec {
    val id = deriveId(cmd["id"], t["id"])
    val root = rootId ?: id
    val conf = rec(
        "id" to id, "template_id" to t["id"], "confirmation_type_id" to t["confirmation_type_id"],
        "parent_id" to parentId, "root_id" to root, "order" to order, "confirmed_at" to null, "confirmed_by_id" to null,
        "object_id" to (t["barcode_id"] ?: t["object_id"]), "string_value" to t["string_value"],
        "quantifiable_target_value" to t["quantifiable_target_value"]?.toString(), "quantifiable_current_value" to null,
        "params" to t["params"], "is_ml_used" to t["is_ml_used"],
        "created_at" to now(), "updated_at" to now(), "results" to mutableListOf<Rec>(),
    )
    for (k in listOf("ml_model_id", "ml_weight_id", "ml_class_index", "ml_class", "ml_weight", "ml_model_url", "ml_class_count")) conf[k] = t[k]
    if (t["confirmation_type_id"] == "checklist") {
        val checklistId = deriveId(id, "checklist")
        db.put("checklists", rec("id" to checklistId, "template_id" to t["checklist_template_id"], "command_id" to cmd["id"],
            "notes" to null, "values" to rec(), "comments" to rec()))
        conf["object_id"] = checklistId
    }
    // Twins chosen when the process was created (extra.confirmations) become the device params.
    extra.filter { it["confirmation_template_id"] == t["id"] }.takeIf { it.isNotEmpty() }?.let { picks ->
        conf["params"] = picks.map { p ->
            rec("device_type" to "twin", "name" to p["command_name"], "external_id" to null, "twin_id" to p["twin_id"],
                "rssi" to null, "require_connect" to false,
                "extra" to rec("action_id" to p["action_id"], "customizables" to p["customizables"]))
        }
    }
    conf["children"] = t["children"].asList().mapIndexed { i, ch -> newConfirmation(db, cmd, ch.asRec()!!, id, root, i, extra) }.toMutableList()
    return conf
}

fun walk(conf: Rec): List<Rec> = listOf(conf) + conf["children"].asList().flatMap { walk(it.asRec()!!) }

/** The command holding a confirmation, and the confirmation. */
fun findConfirmation(db: Db, id: String): Pair<Rec, Rec>? {
    for (cmd in db.table("commands").values) {
        walk(cmd["confirmation"].asRec() ?: continue).firstOrNull { it["id"] == id }?.let { return cmd to it }
    }
    return null
}

/** Composite confirmations follow their children: *_and needs all, *_or needs one. */
private fun settle(conf: Rec, userId: Any?) {
    val children = conf["children"].asList().map { it.asRec()!! }
    if (children.isEmpty()) return
    children.forEach { settle(it, userId) }
    val done = children.map { it["confirmed_at"] != null }
    val confirmed = if (conf["confirmation_type_id"].toString().endsWith("_or")) done.any { it } else done.all { it }
    if (confirmed && conf["confirmed_at"] == null) { conf["confirmed_at"] = now(); conf["confirmed_by_id"] = userId }
    if (!confirmed) { conf["confirmed_at"] = null; conf["confirmed_by_id"] = null }
}

/** One confirmation shape for the worker's ApiCommandConfirmation and the process ApiConfirmation. */
fun renderConfirmation(db: Db, cmd: Rec, conf: Rec): Rec = rec(
    "id" to conf["id"], "confirmation_type_id" to conf["confirmation_type_id"], "confirmed_at" to conf["confirmed_at"],
    "confirmed_by_id" to conf["confirmed_by_id"], "object_id" to conf["object_id"], "is_ml_used" to conf["is_ml_used"],
    "string_value" to conf["string_value"], "quantifiable_current_value" to conf["quantifiable_current_value"],
    "quantifiable_target_value" to conf["quantifiable_target_value"], "is_quantifiable" to (conf["quantifiable_target_value"] != null),
    "params" to conf["params"],
    "children" to conf["children"].asList().map { renderConfirmation(db, cmd, it.asRec()!!) },
    "ml_model_id" to conf["ml_model_id"], "ml_weight_id" to conf["ml_weight_id"], "ml_class_index" to conf["ml_class_index"],
    "ml_class" to conf["ml_class"], "ml_weight" to conf["ml_weight"], "ml_model_url" to conf["ml_model_url"],
    "ml_class_count" to conf["ml_class_count"],
    "author_id" to cmd["author_id"], "company_id" to cmd["company_id"], "created_at" to conf["created_at"],
    "updated_at" to conf["updated_at"], "order" to conf["order"], "root_id" to conf["root_id"], "parent_id" to conf["parent_id"],
    "data" to conf["results"].asList().lastOrNull(), "max_delay" to null, "max_duration" to null, "min_delay" to null,
    "min_duration" to null, "quantifiable_objects_field_key" to null,
)

fun renderComment(db: Db, cmd: Rec, cm: Rec): Rec = rec(
    "id" to cm["id"], "text" to (cm["text"] ?: ""), "text_html" to (cm["text"] ?: ""), "created_at" to cm["created_at"],
    "updated_at" to cm["created_at"], "file" to cm["file"], "file_id" to cm["file"].asRec()?.get("url"),
    "author" to db.get("users", cm["author_id"])?.let { renderUser(db, it) }, "author_id" to cm["author_id"],
    "commentable_id" to cmd["id"], "commentable_type" to "command", "company_id" to cmd["company_id"],
    "is_confirmation" to cm["is_confirmation"].bool(), "template_id" to null,
)

fun renderObject(db: Db, o: Rec?): Rec? = o?.let {
    rec("author_id" to (it["author_id"] ?: 1), "children" to emptyList<Any>(), "company_id" to db.seed["company"].asRec()?.get("id"),
        "created_at" to it["created_at"], "id" to it["id"], "name" to it["name"], "parent_id" to null, "root_id" to null,
        "takes" to it["takes"], "template" to renderObjectTemplate(db, db.get("object_templates", it["template_id"])),
        "template_id" to it["template_id"], "updated_at" to (it["updated_at"] ?: it["created_at"]), "fields" to it["fields"])
}

/**
 * One command shape that parses as the worker's ApiCommand, the legacy ApiLegacyCommand and the
 * process ApiCommand (unknown keys are skipped by each).
 */
fun renderCommand(db: Db, cmd: Rec): Rec {
    val ct = db.need("command_templates", cmd["template_id"])
    val task = db.get("tasks", cmd["task_id"])
    val tt = task?.let { db.get("task_templates", it["template_id"]) }
    val project = db.get("projects", cmd["project_id"])
    val pt = project?.let { db.get("project_templates", it["template_id"]) }
    val obj = renderObject(db, db.get("objects", cmd["object_id"]))
    val conf = cmd["confirmation"].asRec()!!
    val template = renderCommandTemplate(db, ct)
    val author = db.get("users", cmd["author_id"])
    return rec(
        "id" to cmd["id"], "template_id" to cmd["template_id"], "template" to template,
        "updated_at" to cmd["updated_at"], "created_at" to cmd["created_at"], "started_at" to cmd["started_at"],
        "status" to cmd["status"], "order" to cmd["order"], "notes" to cmd["notes"],
        "name_dynamic" to ct["name"], "notes_dynamic" to ct["notes"], "is_video_required" to ct["is_video_required"].bool(),
        "task_id" to cmd["task_id"],
        "task" to rec("id" to cmd["task_id"], "project_id" to cmd["project_id"], "notes" to tt?.get("notes"), "order" to task?.get("order"),
            "name_dynamic" to tt?.get("name"), "notes_dynamic" to tt?.get("notes"), "object" to obj,
            "template" to rec("id" to tt?.get("id"), "name" to tt?.get("name"), "notes" to tt?.get("notes"),
                "files" to tt?.get("files").asList().map(::renderFile), "has_section_a" to false, "has_section_b" to false,
                "has_section_c" to false, "has_section_d" to false)),
        "project" to rec("id" to cmd["project_id"], "is_urgent" to project?.get("is_urgent").bool(), "loco" to null,
            "start_at" to project?.get("start_at"), "object" to obj,
            "template" to rec("name" to (pt?.get("name") ?: ""), "notes" to pt?.get("notes"), "files" to pt?.get("files").asList().map(::renderFile))),
        "object_id" to cmd["object_id"], "object" to obj,
        "confirmation_id" to conf["id"], "confirmed_at" to conf["confirmed_at"], "confirmation" to renderConfirmation(db, cmd, conf),
        "author_id" to cmd["author_id"], "author" to author?.let { rec("id" to it["id"], "name" to it["name"]) },
        "company_id" to cmd["company_id"], "user_id" to cmd["user_id"], "user" to db.get("users", cmd["user_id"])?.let { renderUser(db, it) },
        "is_autostart_enabled" to ct["is_autostart_enabled"].bool(), "is_auto_play" to ct["is_auto_play"].bool(),
        "comments" to db.list(cmd, "comments").map { renderComment(db, cmd, it) },
        "logs" to db.list(cmd, "logs").map { l -> LinkedHashMap(l).apply { put("user", db.get("users", l["user_id"])?.let { renderUser(db, it) }) } },
        "rating" to cmd["rating"], "is_rating_available" to (cmd["status"] == "closed" && cmd["rating"] == null),
    )
}

/** Changes a command's status, keeping its log, work intervals and its project in step. */
fun setCommandStatus(db: Db, cmd: Rec, status: String, byUser: Rec?, notes: Any? = null) {
    val userId = byUser?.get("id")
    if (status == "assigned" && cmd["user_id"] == null) cmd["user_id"] = userId
    val open = db.table("work_intervals").values.firstOrNull { it["command_id"] == cmd["id"] && it["end"] == null }
    if (status == "started") {
        if (cmd["started_at"] == null) cmd["started_at"] = now()
        if (open == null) db.put("work_intervals", rec("id" to newId(), "command_id" to cmd["id"], "user_id" to cmd["user_id"], "start" to now(), "end" to null))
    } else open?.set("end", now())
    if (status == "closed") cmd["closed_at"] = now()
    cmd["status"] = status
    cmd["updated_at"] = now()
    if (notes != null) cmd["notes"] = notes
    db.list(cmd, "logs").add(rec("id" to newId(), "author_id" to (userId ?: cmd["author_id"]), "command_id" to cmd["id"],
        "created_at" to now(), "updated_at" to now(), "notes" to notes, "resolution" to null, "status" to status, "user_id" to cmd["user_id"]))
    db.get("projects", cmd["project_id"])?.let { updateProjectStatus(db, it) }
}

private fun storeUpload(c: Call, dir: String, part: Part): Rec {
    val name = part.filename ?: "file"
    val path = "$dir/${newId()}/$name"
    c.db.storeFile(path, part.bytes, part.mime)
    return rec("title" to name, "url" to path, "mime" to part.mime)
}

fun Router.commandsRoutes() {
    route("GET", "commands/mine") { c ->
        val me = c.me()
        c.db.table("commands").values.filter {
            (it["user_id"].long() == me["id"].long() && it["status"] in listOf("assigned", "started", "paused", "available")) ||
                (it["user_id"] == null && it["status"] == "available" && it["company_id"] == me["current_company_id"])
        }.map { renderCommand(c.db, it) }
    }
    route("GET", "users/@/commands") { c ->
        c.db.table("commands").values.filter { it["user_id"].long() == c.me()["id"].long() && it["status"] in listOf("assigned", "started", "paused") }
            .map { cmd ->
                val checklist = walk(cmd["confirmation"].asRec()!!).firstOrNull { it["confirmation_type_id"] == "checklist" }
                rec("id" to cmd["id"], "checklist" to checklist?.let { rec("id" to it["object_id"]) })
            }
    }
    route("GET", "commands/{id}") { c -> renderCommand(c.db, c.db.need("commands", c.p("id"))) }
    route("PUT", "commands/{id}") { c ->
        val cmd = c.db.need("commands", c.p("id"))
        val b = c.body
        if (b.containsKey("user")) {
            // Assigning a user to the command (null takes it off the user).
            val userId = b["user"].asRec()?.get("id")
            if (userId != null) c.db.need("users", userId)
            cmd["user_id"] = userId
            val status = if (userId == null) "available" else "assigned"
            if (cmd["status"] in listOf("created", "available", "assigned")) setCommandStatus(c.db, cmd, status, c.me()) else cmd["updated_at"] = now()
            renderCommand(c.db, cmd)
        } else {
            val status = b["status"]?.toString() ?: throw HttpError(422, "status is required")
            // An executor's close goes to review first where the command's template requires it.
            val review = status == "closed" && c.me()["role"] == "executor" &&
                c.db.get("command_templates", cmd["template_id"])?.get("is_review_required").bool()
            setCommandStatus(c.db, cmd, if (review) "review" else status, c.me(), b["notes"])
            rec("status" to cmd["status"], "notes" to cmd["notes"])
        }
    }
    route("POST", "commands/{id}/revoke") { c ->
        val cmd = c.db.need("commands", c.p("id"))
        cmd["user_id"] = null
        setCommandStatus(c.db, cmd, "available", c.me())
        renderCommand(c.db, cmd)
    }
    route("POST", "commands/{id}/rate") { c ->
        val cmd = c.db.need("commands", c.p("id"))
        if (cmd["status"] != "closed") throw HttpError(422, "Оценить можно только закрытую команду")
        cmd["rating"] = c.body["rating"].long()
        renderCommand(c.db, cmd)
    }
    route("GET", "commands/{id}/comments") { c ->
        val cmd = c.db.need("commands", c.p("id"))
        c.page(c.db.list(cmd, "comments").reversed().map { renderComment(c.db, cmd, it) }, 100)
    }
    route("POST", "commands/{id}/comments") { c ->
        val cmd = c.db.need("commands", c.p("id"))
        val comment = rec("id" to newId(), "author_id" to c.me()["id"], "created_at" to now())
        if (c.isMultipart) {
            comment["text"] = c.partText("text")
            comment["is_confirmation"] = c.partText("is_confirmation").bool()
            c.parts.firstOrNull { it.filename != null }?.let { comment["file"] = storeUpload(c, "comments", it) }
        } else {
            comment["text"] = c.body["text"] ?: throw HttpError(422, "text is required")
            comment["file"] = null
        }
        c.db.list(cmd, "comments").add(comment)
        renderComment(c.db, cmd, comment)
    }
    route("GET", "checklists/{id}") { c ->
        val cl = c.db.need("checklists", c.p("id"))
        val t = c.db.need("checklist_templates", cl["template_id"])
        rec("id" to cl["id"], "notes" to cl["notes"], "values" to cl["values"], "comments" to cl["comments"],
            "template" to rec("id" to t["id"], "name" to t["name"], "is_full_required" to t["is_full_required"].bool(), "variants" to t["variants"]))
    }
    route("PUT", "checklists/{id}") { c ->
        val cl = c.db.need("checklists", c.p("id"))
        val values = cl["values"].asRec()!!
        c.body["variants"].asList().forEach { v -> v.asRec()?.let { values[it["id"].toString()] = it["value"] } }
        cl["updated_at"] = now()
        rec("id" to cl["id"], "values" to values)
    }
    route("POST", "checklists/{checklistId}/variants/{id}/comments") { c ->
        val cl = c.db.need("checklists", c.p("checklistId"))
        val comments = cl["comments"].asRec()!!
        val comment = rec("id" to newId(), "author_id" to c.me()["id"], "created_at" to now(),
            "text" to if (c.isMultipart) c.partText("text") else c.body["text"])
        if (c.isMultipart) c.parts.firstOrNull { it.filename != null }?.let { comment["file"] = storeUpload(c, "checklists", it) }
        @Suppress("UNCHECKED_CAST")
        (comments.getOrPut(c.p("id")) { mutableListOf<Rec>() } as MutableList<Rec>).add(comment)
        comment
    }
    route("GET", "barcodes/{id}") { c -> c.db.need("barcodes", c.p("id")) }
    route("POST", "confirmations/bulk") { c ->
        c.body["ids"].asList().mapNotNull { id -> findConfirmation(c.db, id.toString())?.let { (cmd, conf) -> renderConfirmation(c.db, cmd, conf) } }
    }
    route("PATCH", "confirmations/{id}") { c ->
        val (cmd, conf) = findConfirmation(c.db, c.p("id")) ?: throw HttpError(404, "Not found: confirmation")
        val me = c.me()
        c.body["quantifiable_value"]?.let {
            // The value is a change to the current quantity (0 confirms it as it stands).
            val value = (conf["quantifiable_current_value"].toString().toDoubleOrNull() ?: 0.0) + it.toString().toDouble()
            if (value < 0) throw HttpError(422, "Количество не может быть отрицательным")
            conf["quantifiable_current_value"] = if (value % 1.0 == 0.0) value.toLong() else value
        }
        when (c.body["status"]) {
            "confirmed" -> { conf["confirmed_at"] = now(); conf["confirmed_by_id"] = me["id"] }
            "unconfirmed" -> { conf["confirmed_at"] = null; conf["confirmed_by_id"] = null }
        }
        conf["updated_at"] = now()
        settle(cmd["confirmation"].asRec()!!, me["id"])
        cmd["updated_at"] = now()
        renderConfirmation(c.db, cmd, conf)
    }
    route("POST", "confirmations/{id}/results") { c ->
        // A command with a single confirmation has its result sent under the command's id.
        val (cmd, conf) = findConfirmation(c.db, c.p("id")) ?: c.db.get("commands", c.p("id"))?.let { it to it["confirmation"].asRec()!! }
            ?: throw HttpError(404, "Not found: confirmation")
        val result = rec("id" to newId(), "user_id" to c.me()["id"], "created_at" to now(),
            "data" to c.partText("data"), "ml_data" to c.partText("ml_data"), "photo_timestamp" to c.partText("photo_timestamp"),
            "files" to c.parts.filter { it.filename != null }.map { storeUpload(c, "confirmations/${conf["id"]}", it) + ("part" to it.name) })
        c.db.list(conf, "results").add(result)
        cmd["updated_at"] = now()
        result
    }
}
