// Stand-in backend: command, checklist, task, project, object and comment templates, their
// versions, guidelines and releases.
package stubs.server

import java.time.Instant

private const val AUTHOR = 1

/** A template file as both the templates file shape and the CommandFile shape. */
fun renderFile(f: Any?): Rec {
    val r = f.asRec() ?: rec()
    val url = r["url"].toString()
    return rec("id" to r["id"], "name" to r["name"], "url" to url, "mime" to r["mime"],
        "full_url" to StubServer.baseUrl + "storage/" + url, "title" to r["name"])
}

/** A confirmation template, readable as the templates one and as the process ApiConfirmationTemplate. */
fun renderConfTemplate(db: Db, t: Rec, parentId: Any? = null, rootId: Any? = null, order: Int = 0): Rec {
    val root = rootId ?: t["id"]
    return rec(
        "id" to t["id"], "confirmation_type_id" to t["confirmation_type_id"], "parent_id" to parentId, "root_id" to root,
        "barcode" to db.get("barcodes", t["barcode_id"]),
        "children" to t["children"].asList().mapIndexed { i, ch -> renderConfTemplate(db, ch.asRec()!!, t["id"], root, i) },
        "author_id" to AUTHOR, "company_id" to db.seed["company"].asRec()?.get("id"), "created_at" to now(), "updated_at" to now(),
        "order" to order, "is_quantifiable" to (t["quantifiable_target_value"] != null), "is_ml_used" to t["is_ml_used"],
        "string_value" to t["string_value"], "quantifiable_objects_field_key" to null, "confirmation_object_id" to null,
        "deleted_at" to null, "max_delay" to null, "max_duration" to null, "min_delay" to null, "min_duration" to null,
        "params" to rec("template" to t["twin_template"].bool(), "not_twin" to t["not_twin"].bool()),
    )
}

/** Minutes a closed command of this template took, newest first. */
private fun durations(db: Db, templateId: Any?): List<Double> =
    db.table("commands").values.filter { it["template_id"] == templateId && it["status"] == "closed" && it["closed_at"] != null }
        .sortedByDescending { it["closed_at"].toString() }
        .map { cmd ->
            db.table("work_intervals").values.filter { it["command_id"] == cmd["id"] && it["end"] != null }
                .sumOf { Instant.parse(it["end"].toString()).epochSecond - Instant.parse(it["start"].toString()).epochSecond } / 60.0
        }

fun renderCommandTemplate(db: Db, t: Rec): Rec {
    val conf = t["confirmation_template"].asRec()!!
    val times = durations(db, t["id"])
    return rec(
        "id" to t["id"], "revision" to (t["revision"] ?: 1), "name" to t["name"], "notes" to t["notes"],
        "estimated_time" to t["estimated_time"], "is_video_required" to t["is_video_required"].bool(),
        "confirmation_type_id" to conf["confirmation_type_id"], "confirmation_template_id" to conf["id"],
        "barcodes" to t["barcode_ids"].asList().mapNotNull { db.get("barcodes", it) },
        "zones" to t["zone_ids"].asList().map { rec("id" to it) },
        "files" to t["files"].asList().map(::renderFile),
        "author_id" to AUTHOR, "created_at" to t["created_at"], "updated_at" to (t["updated_at"] ?: t["created_at"]),
        "confirmation_template" to renderConfTemplate(db, conf),
        "average_time" to if (times.isEmpty()) null else rec(
            "last_5" to times.take(5).average(), "last_10" to times.take(10).average(), "last_100" to times.take(100).average(),
            "updated_at" to now()),
        "can_be_rejected" to t["can_be_rejected"].bool(), "is_comments_disabled" to t["is_comments_disabled"].bool(),
        "is_pause_allowed" to t["is_pause_allowed"].bool(), "is_review_required" to t["is_review_required"].bool(),
        "is_autostart_enabled" to t["is_autostart_enabled"].bool(), "is_auto_play" to t["is_auto_play"].bool(),
        "close_event_template_id" to null, "reject_event_template_id" to null, "company_id" to db.seed["company"].asRec()?.get("id"),
        "last_used_at" to null, "name_template" to null, "notes_template" to null, "object_templates" to emptyList<Any>(),
        "usage_count" to db.table("commands").values.count { it["template_id"] == t["id"] },
    )
}

/** A checklist template, also readable as a command template whose only confirmation is the checklist. */
fun renderChecklistTemplate(db: Db, t: Rec): Rec = LinkedHashMap(t).apply {
    put("revision", t["revision"] ?: 1); put("is_video_required", false); put("author_id", AUTHOR)
    put("updated_at", t["updated_at"] ?: t["created_at"]); put("is_full_required", t["is_full_required"].bool())
    put("confirmation_template", rec("id" to t["id"], "confirmation_type_id" to "checklist", "children" to emptyList<Any>(),
        "order" to 0, "root_id" to t["id"], "author_id" to AUTHOR, "company_id" to db.seed["company"].asRec()?.get("id"),
        "created_at" to t["created_at"], "updated_at" to t["created_at"], "is_quantifiable" to false))
}

fun renderObjectTemplate(db: Db, t: Rec?): Rec? = t?.let {
    rec("author_id" to AUTHOR, "company_id" to db.seed["company"].asRec()?.get("id"), "created_at" to it["created_at"],
        "fields" to it["fields"], "id" to it["id"], "last_used_at" to null, "name" to it["name"], "name_plural" to it["name_plural"],
        "notes" to it["notes"], "parent_id" to null, "revision" to (it["revision"] ?: 1), "root_id" to null, "slug" to it["slug"],
        "takes" to it["takes"], "updated_at" to (it["updated_at"] ?: it["created_at"]),
        "usage_count" to db.table("objects").values.count { o -> o["template_id"] == it["id"] })
}

fun renderTaskTemplate(db: Db, t: Rec): Rec = rec(
    "id" to t["id"], "revision" to (t["revision"] ?: 1), "name" to t["name"], "notes" to t["notes"],
    "command_templates" to t["command_template_ids"].asList().mapNotNull { db.get("command_templates", it)?.let { ct -> renderCommandTemplate(db, ct) } },
    "has_section_a" to false, "has_section_b" to false, "has_section_c" to false, "has_section_d" to false,
    "has_section_e" to false, "has_section_f" to false,
    "author_id" to AUTHOR, "created_at" to t["created_at"], "updated_at" to (t["updated_at"] ?: t["created_at"]),
    "company_id" to db.seed["company"].asRec()?.get("id"), "last_used_at" to null, "name_template" to null, "notes_template" to null,
    "object_templates" to t["object_template_ids"].asList().mapNotNull { renderObjectTemplate(db, db.get("object_templates", it)) },
    "type" to t["type"], "usage_count" to db.table("tasks").values.count { it["template_id"] == t["id"] },
    "files" to t["files"].asList().map(::renderFile),
)

fun renderProjectTemplate(db: Db, t: Rec): Rec = rec(
    "author_id" to AUTHOR, "color" to t["color"], "company_id" to db.seed["company"].asRec()?.get("id"),
    "created_at" to t["created_at"], "id" to t["id"], "is_assigned_manually" to t["is_assigned_manually"].bool(),
    "is_sequential" to t["is_sequential"].bool(), "is_stopped_if_rejected" to t["is_stopped_if_rejected"].bool(),
    "last_used_at" to null, "name" to t["name"], "name_template" to null, "notes" to t["notes"], "notes_template" to null,
    "revision" to (t["revision"] ?: 1),
    "task_templates" to t["task_template_ids"].asList().mapNotNull { db.get("task_templates", it)?.let { tt -> renderTaskTemplate(db, tt) } },
    "updated_at" to (t["updated_at"] ?: t["created_at"]),
    "usage_count" to db.table("projects").values.count { it["template_id"] == t["id"] },
    "files" to t["files"].asList().map(::renderFile),
)

fun renderStandardComment(t: Rec): Rec = rec(
    "id" to t["id"], "text" to t["text"], "notes" to t["notes"], "text_html" to (t["text_html"] ?: t["text"]),
    "is_confirmation" to t["is_confirmation"].bool(), "is_photo_required" to t["is_photo_required"].bool(),
    "updated_at" to (t["updated_at"] ?: t["created_at"]), "revision" to (t["revision"] ?: 1),
)

private fun versions(db: Db, table: String) = db.table(table).values.map { rec("template_id" to it["id"], "revision" to (it["revision"] ?: 1)) }

fun Router.templatesRoutes() {
    route("GET", "templates/versions") { c ->
        // The templates belong to the seeded company; other companies have none.
        c.me()["company_ids"].asList().filter { it == c.db.seed["company"].asRec()?.get("id") }.map { company ->
            rec("company_id" to company, "revisions" to rec(
                "command_templates" to versions(c.db, "command_templates"),
                "checklist_templates" to versions(c.db, "checklist_templates"),
                "project_templates" to versions(c.db, "project_templates"),
                "task_templates" to versions(c.db, "task_templates"),
                "comment_templates" to versions(c.db, "comment_templates"),
            ))
        }
    }
    route("GET", "templates/comments/{id}") { c -> renderStandardComment(c.db.need("comment_templates", c.p("id"))) }
    route("GET", "templates/commands") { c -> c.page(c.db.table("command_templates").values.map { renderCommandTemplate(c.db, it) }) }
    route("GET", "templates/commands/{id}") { c -> renderCommandTemplate(c.db, c.db.need("command_templates", c.p("id"))) }
    route("GET", "templates/checklists") { c -> c.page(c.db.table("checklist_templates").values.map { renderChecklistTemplate(c.db, it) }) }
    route("GET", "templates/checklists/{id}") { c -> renderChecklistTemplate(c.db, c.db.need("checklist_templates", c.p("id"))) }
    route("GET", "templates/objects") { c -> c.page(c.db.table("object_templates").values.mapNotNull { renderObjectTemplate(c.db, it) }) }
    route("GET", "templates/tasks") { c -> c.page(c.db.table("task_templates").values.map { renderTaskTemplate(c.db, it) }) }
    route("GET", "templates/tasks/{id}") { c -> renderTaskTemplate(c.db, c.db.need("task_templates", c.p("id"))) }
    route("GET", "templates/projects") { c ->
        val query = c.q("filter[project_templates.name:contains]")
        c.page(c.db.table("project_templates").values
            .filter { query == null || it["name"].toString().contains(query, ignoreCase = true) }
            .map { renderProjectTemplate(c.db, it) })
    }
    route("GET", "templates/projects/{id}") { c -> renderProjectTemplate(c.db, c.db.need("project_templates", c.p("id"))) }
    route("GET", "templates/guidelines") { c ->
        val accepted = c.me()["accepted_guidelines"].asList()
        val list = c.db.table("guidelines").values.filter { it["id"] !in accepted }
        rec("current_page" to 1, "data" to list, "first_page_url" to StubServer.baseUrl + "api/v2/templates/guidelines?page=1",
            "from" to if (list.isEmpty()) null else 1, "last_page" to 1, "per_page" to 15, "to" to list.size, "total" to list.size)
    }
    route("POST", "templates/guidelines/{id}/accept") { c ->
        c.db.need("guidelines", c.p("id"))
        val me = c.me()
        me["accepted_guidelines"] = (me["accepted_guidelines"].asList() + c.p("id")).distinct().toMutableList()
        rec("accepted" to true)
    }
    route("GET", "releases") { c ->
        val list = c.db.table("releases").values
            .filter { (c.q("filter[platform]") ?: it["platform"]) == it["platform"] && (c.q("filter[type]") ?: it["type"]) == it["type"] }
            .sortedByDescending { it["build"].long() }
        rec("current_page" to 1, "data" to list.map { rec("build" to it["build"], "id" to it["id"], "version" to it["version"]) })
    }
    route("GET", "releases/{id}/download") { c ->
        val path = c.db.need("releases", c.p("id"))["file"].toString()
        val f = c.db.files[path] ?: throw HttpError(404, "No file $path")
        Reply(200, null, f.first, f.second)
    }
}
