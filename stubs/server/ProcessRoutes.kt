// Stand-in backend: projects (processes) and their tasks and commands, objects and field logs, brigades.
package stubs.server

import java.time.Instant

/** Creates a project from its template: tasks, commands and confirmation trees. */
fun createProject(db: Db, b: Rec, author: Rec, id: String = newId(), commandIds: List<Any?> = emptyList()): Rec {
    val pt = db.need("project_templates", b["template"].asRec()?.get("id") ?: b["template_id"])
    val objectRec = b["object"].asRec()
    val objectId = objectRec?.get("id") ?: b["object_id"]
    if (objectRec != null && db.get("objects", objectId) == null) {
        // An object made inline on the process create page.
        db.put("objects", rec("id" to (objectId ?: newId()), "name" to objectRec["name"], "takes" to objectRec["takes"],
            "template_id" to (objectRec["template_id"] ?: objectRec["template"].asRec()?.get("id")), "author_id" to author["id"], "created_at" to now()))
    }
    val userId = b["manual_assign_user_id"]
    val brigade = db.get("brigades", b["manual_assign_brigade_id"])
    val extra = b["extra"].asRec()?.get("confirmations").asList().mapNotNull { it.asRec() }
    val project = db.put("projects", rec(
        "id" to id, "template_id" to pt["id"], "object_id" to objectId, "author_id" to author["id"], "owner_id" to author["id"],
        "company_id" to (author["current_company_id"] ?: db.seed["company"].asRec()?.get("id")), "status" to "created",
        "start_at" to (b["start_at"] ?: now()), "manual_assign_user_id" to userId, "manual_assign_brigade_id" to brigade?.get("id"),
        "assign_executors" to b["assign_executors"].bool(), "is_urgent" to b["is_urgent"].bool(), "type" to b["type"],
        "has_rejected_commands" to false, "notes" to b["notes"], "resolution" to null, "created_at" to now(), "updated_at" to now(),
    ))
    val workers = brigade?.get("worker_ids").asList()
    var n = 0
    pt["task_template_ids"].asList().forEachIndexed { taskOrder, ttId ->
        val tt = db.need("task_templates", ttId)
        val task = db.put("tasks", rec("id" to deriveId(id, ttId, taskOrder), "project_id" to id, "template_id" to ttId,
            "order" to taskOrder, "status" to "created", "object_id" to objectId, "author_id" to author["id"], "created_at" to now(), "updated_at" to now()))
        tt["command_template_ids"].asList().forEachIndexed { order, ctId ->
            val ct = db.need("command_templates", ctId)
            val cmd = rec("id" to (commandIds.getOrNull(n) ?: deriveId(task["id"], ctId, order)), "template_id" to ctId,
                "task_id" to task["id"], "project_id" to id, "object_id" to objectId, "company_id" to project["company_id"],
                "author_id" to author["id"], "user_id" to (userId ?: workers.getOrNull(n % maxOf(1, workers.size))),
                "status" to "created", "order" to order, "created_at" to now(), "updated_at" to now(), "started_at" to null,
                "notes" to null, "rating" to null, "comments" to mutableListOf<Rec>(), "logs" to mutableListOf<Rec>())
            cmd["confirmation"] = newConfirmation(db, cmd, ct["confirmation_template"].asRec()!!, null, null, 0, extra)
            db.put("commands", cmd)
            n++
        }
    }
    return project
}

/** Starts a project: its commands become assigned (to the chosen user) or available, or are spread over executors. */
fun startProject(db: Db, project: Rec, by: Rec?): Rec {
    val began = System.nanoTime()
    val commands = db.table("commands").values.filter { it["project_id"] == project["id"] && it["status"] == "created" }
    project["status"] = "started"
    project["updated_at"] = now()
    if (project["assign_executors"].bool()) {
        val executors = db.table("users").values.filter { it["role"] == "executor" && it["status"] == "active" }
        commands.filter { it["user_id"] == null }.forEach { cmd ->
            executors.filter { workload(db, it["id"]) < (it["max_commands"].long() ?: Long.MAX_VALUE) }
                .minByOrNull { workload(db, it["id"]) }?.let { cmd["user_id"] = it["id"] }
        }
    }
    commands.forEach { setCommandStatus(db, it, if (it["user_id"] != null) "assigned" else "available", by) }
    db.table("tasks").values.filter { it["project_id"] == project["id"] }.forEach { it["status"] = "started" }
    val assigned = commands.count { it["user_id"] != null }
    return rec("data" to rec("commands" to commands.size, "users" to commands.mapNotNull { it["user_id"] }.distinct().size,
        "assigned" to assigned, "unassigned" to commands.size - assigned, "time" to (System.nanoTime() - began) / 1e9))
}

/** A project created to start (not a draft) starts once its start time has come. */
fun startDueProjects(db: Db) = db.table("projects").values.filter {
    it["status"] == "created" && it["assign_executors"].bool() &&
        parseTime(it["start_at"]?.toString(), endOfDay = false)?.isAfter(Instant.now()) == false
}.forEach { startProject(db, it, db.get("users", it["author_id"])) }

/** A started project closes when all its commands are done, and notes rejected ones. */
fun updateProjectStatus(db: Db, project: Rec) {
    val commands = db.table("commands").values.filter { it["project_id"] == project["id"] }
    project["has_rejected_commands"] = commands.any { it["status"] == "rejected" }
    if (project["status"] != "started") return
    val pt = db.get("project_templates", project["template_id"])
    when {
        project["has_rejected_commands"] == true && pt?.get("is_stopped_if_rejected").bool() -> project["status"] = "rejected"
        commands.isNotEmpty() && commands.all { it["status"] in listOf("closed", "canceled") } -> project["status"] = "closed"
    }
    project["updated_at"] = now()
}

/** Seeded projects are built like created ones; their commands keep the seed's ids. */
fun seedProject(db: Db, p: Rec) {
    val author = db.need("users", p["author_id"])
    val project = createProject(db, p, author, p["id"].toString(), p["command_ids"].asList())
    if (p["status"] == "started") startProject(db, project, author)
}

fun renderProject(db: Db, p: Rec): Rec {
    val pt = db.get("project_templates", p["template_id"])
    // The process graph: start -> tasks (one after another when the template is sequential, else side by side) -> end.
    val taskIds = db.table("tasks").values.filter { it["project_id"] == p["id"] }.sortedBy { it["order"].long() }.map { it["id"] }
    val sequential = pt?.get("is_sequential").bool()
    val start = deriveId(p["id"], "start")
    val end = deriveId(p["id"], "end")
    fun link(id: Any?) = rec("id" to id)
    fun nextOf(i: Int): Pair<List<Rec>, List<Rec>> =
        if (sequential && i < taskIds.lastIndex) listOf(link(taskIds[i + 1])) to emptyList() else emptyList<Rec>() to listOf(link(end))
    return rec(
        "author_id" to p["author_id"], "company_id" to p["company_id"], "created_at" to p["created_at"],
        "has_rejected_commands" to p["has_rejected_commands"], "id" to p["id"], "is_urgent" to p["is_urgent"],
        "manual_assign_brigade_id" to p["manual_assign_brigade_id"], "manual_assign_user_id" to p["manual_assign_user_id"]?.toString(),
        "name_dynamic" to pt?.get("name"), "notes" to p["notes"], "notes_dynamic" to pt?.get("notes"),
        "object_id" to p["object_id"], "object" to renderObject(db, db.get("objects", p["object_id"])), "owner_id" to p["owner_id"],
        "resolution" to p["resolution"], "start_at" to p["start_at"], "status" to p["status"],
        "template" to pt?.let { renderProjectTemplate(db, it) }, "template_id" to p["template_id"], "updated_at" to p["updated_at"],
        "tasks" to db.table("tasks").values.filter { it["project_id"] == p["id"] }.sortedBy { it["order"].long() }.map { t ->
            rec("author_id" to t["author_id"], "company_id" to p["company_id"], "created_at" to t["created_at"], "id" to t["id"],
                "name_dynamic" to db.get("task_templates", t["template_id"])?.get("name"), "notes" to null, "notes_dynamic" to null,
                "object_id" to t["object_id"], "object" to renderObject(db, db.get("objects", t["object_id"])), "order" to t["order"],
                "owner_id" to t["author_id"], "project_id" to p["id"], "responsible_id" to null, "status" to t["status"],
                "template" to db.get("task_templates", t["template_id"])?.let { renderTaskTemplate(db, it) },
                "template_id" to t["template_id"], "updated_at" to t["updated_at"],
                "next_tasks" to nextOf(taskIds.indexOf(t["id"])).first, "next_condition_entities" to nextOf(taskIds.indexOf(t["id"])).second,
                "commands" to db.table("commands").values.filter { it["task_id"] == t["id"] }.sortedBy { it["order"].long() }.map { renderCommand(db, it) })
        },
        "conditional_entities" to listOf(
            rec("id" to start, "type" to "start", "next_tasks" to (if (sequential) taskIds.take(1) else taskIds).map(::link),
                "next_condition_entities" to if (taskIds.isEmpty()) listOf(link(end)) else emptyList()),
            rec("id" to end, "type" to "end", "next_tasks" to emptyList<Any>(), "next_condition_entities" to emptyList<Any>())),
    )
}

fun renderBrigade(db: Db, b: Rec): Rec {
    val master = db.get("users", b["master_id"])
    return rec("author_id" to b["author_id"], "company_id" to b["company_id"], "created_at" to b["created_at"], "id" to b["id"],
        "master" to master?.let { renderUser(db, it) }, "master_id" to b["master_id"], "name" to b["name"], "notes" to b["notes"],
        "updated_at" to (b["updated_at"] ?: b["created_at"]),
        "workers" to b["worker_ids"].asList().mapNotNull { db.get("users", it)?.let { u -> renderUser(db, u) } })
}

private fun applyBrigade(db: Db, brigade: Rec, b: Rec) {
    if (b.containsKey("name")) brigade["name"] = b["name"]
    if (b.containsKey("notes")) brigade["notes"] = b["notes"]
    if (b.containsKey("master")) brigade["master_id"] = b["master"].asRec()?.get("id")
    if (b.containsKey("workers")) brigade["worker_ids"] = b["workers"].asList().mapNotNull { it.asRec()?.get("id") }.toMutableList()
    if (brigade["master_id"] == null) throw HttpError(422, "Нужен мастер бригады")
    (brigade["worker_ids"].asList() + brigade["master_id"]).forEach { db.need("users", it) }
    brigade["updated_at"] = now()
}

fun Router.processRoutes() {
    route("GET", "projects") { c ->
        val statuses = c.q("filter[status:in]")?.split(',')
        val list = c.db.table("projects").values.filter { p ->
            (statuses == null || p["status"] in statuses) &&
                (c.q("filter[author_id]") == null || p["author_id"].toString() == c.q("filter[author_id]")) &&
                (c.q("filter[company_id]") == null || p["company_id"] == c.q("filter[company_id]"))
        }.sortedByDescending { it["created_at"].toString() }.map { renderProject(c.db, it) }
        if (c.q("with_paging") == "0") list else c.page(list, 10)
    }
    route("POST", "projects") { c -> createProject(c.db, c.body, c.me()).also { startDueProjects(c.db) }.let { renderProject(c.db, it) } }
    route("GET", "projects/{id}") { c -> renderProject(c.db, c.db.need("projects", c.p("id"))) }
    route("PUT", "projects/{id}") { c ->
        val p = c.db.need("projects", c.p("id"))
        val status = c.body["status"]?.toString() ?: throw HttpError(422, "status is required")
        p["status"] = status
        p["updated_at"] = now()
        if (status in listOf("canceled", "deleted")) c.db.table("commands").values
            .filter { it["project_id"] == p["id"] && it["status"] !in listOf("closed", "canceled") }
            .forEach { setCommandStatus(c.db, it, "canceled", c.me()) }
        renderProject(c.db, p)
    }
    route("POST", "projects/{id}/start") { c ->
        val p = c.db.need("projects", c.p("id"))
        if (p["status"] !in listOf("draft", "created")) throw HttpError(422, "Процесс уже запущен")
        startProject(c.db, p, c.me())
    }

    route("GET", "objects") { c ->
        val template = c.q("filter[template_id]")
        c.page(c.db.table("objects").values.filter { template == null || it["template_id"] == template }
            .sortedByDescending { it["created_at"].toString() }.mapNotNull { renderObject(c.db, it) }, 10)
    }
    route("POST", "objects") { c ->
        val b = c.body
        val o = c.db.put("objects", rec("id" to newId(), "name" to b["name"], "takes" to null, "template_id" to b["template"].asRec()?.get("id"),
            "on_all_companies" to b["on_all_companies"], "fields" to b["fields"], "targets" to b["targets"],
            "author_id" to c.me()["id"], "created_at" to now(), "updated_at" to now()))
        // The app sends the fields as one object keyed by field key.
        b["fields"].asRec().orEmpty().forEach { (key, value) ->
            c.db.put("field_logs", rec("id" to newId(), "object_id" to o["id"], "user_id" to c.me()["id"], "command_id" to null,
                "field" to key, "change" to rec("old" to null, "new" to value),
                "created_at" to now(), "updated_at" to now()))
        }
        renderObject(c.db, o)
    }
    route("GET", "objects/{id}") { c -> renderObject(c.db, c.db.need("objects", c.p("id"))) }
    route("DELETE", "objects/{id}") { c ->
        val o = c.db.need("objects", c.p("id"))
        if (c.db.table("projects").values.any { it["object_id"] == o["id"] && it["status"] == "started" }) throw HttpError(422, "Объект используется в процессе")
        c.db.table("objects").remove(o["id"].toString())
        rec("deleted" to true)
    }
    route("GET", "objects/{id}/field-logs") { c ->
        val o = c.db.need("objects", c.p("id"))
        c.page(c.db.table("field_logs").values.filter { it["object_id"] == o["id"] }.map { l ->
            LinkedHashMap(l).apply { put("user", c.db.get("users", l["user_id"])?.let { renderUser(c.db, it) }); put("object", renderObject(c.db, o)) }
        }, 100)
    }

    route("GET", "brigades") { c -> c.page(c.db.table("brigades").values.map { renderBrigade(c.db, it) }, 10) }
    route("GET", "brigades/available-users") { c ->
        val busy = c.db.table("brigades").values.flatMap { it["worker_ids"].asList() + it["master_id"] }.map { it.long() }
        c.page(c.db.table("users").values.filter { it["role"] in listOf("executor", "master") && it["status"] != "archive" && it["id"].long() !in busy }
            .map { renderUser(c.db, it) }, 1000)
    }
    route("GET", "brigades/{id}") { c -> renderBrigade(c.db, c.db.need("brigades", c.p("id"))) }
    route("POST", "brigades") { c ->
        val brigade = rec("id" to newId(), "author_id" to c.me()["id"], "company_id" to c.me()["current_company_id"], "created_at" to now(),
            "worker_ids" to mutableListOf<Any?>())
        applyBrigade(c.db, brigade, c.body)
        renderBrigade(c.db, c.db.put("brigades", brigade))
    }
    route("PUT", "brigades/{id}") { c ->
        val brigade = c.db.need("brigades", c.p("id"))
        applyBrigade(c.db, brigade, c.body)
        renderBrigade(c.db, brigade)
    }
    route("DELETE", "brigades/{id}") { c ->
        c.db.need("brigades", c.p("id"))
        c.db.table("brigades").remove(c.p("id"))
        rec("deleted" to true)
    }
}
