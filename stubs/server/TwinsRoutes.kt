// Stand-in for the twins server: twins and twin templates, their attributes and actions.
package stubs.server

fun renderTwin(t: Rec): Rec = rec(
    "id" to t["id"], "name" to t["name"], "template_id" to t["template_id"],
    "attrs" to t["attrs"].asList().map { a ->
        val r = a.asRec()!!
        rec("id" to r["id"], "name" to r["name"], "required" to r["required"].bool(), "value" to r["value"]?.toString(),
            "twin_id" to t["id"], "template_id" to t["template_id"])
    },
    "actions" to t["actions"].asList().map { a ->
        val r = a.asRec()!!
        rec("id" to r["id"], "name" to r["name"], "twin_id" to t["id"], "template_id" to t["template_id"])
    },
)

private fun attribute(db: Db, id: String): Rec? =
    db.table("twins").values.flatMap { it["attrs"].asList() }.mapNotNull { it.asRec() }.firstOrNull { it["id"] == id }

fun Router.twinsRoutes() {
    // The twins server has its own client; these calls need no backend token.
    route("POST", "twins/list", auth = false) { c ->
        val template = c.body["template"].bool()
        rec("data" to c.db.table("twins").values.filter { it["template"].bool() == template }.map(::renderTwin))
    }
    route("GET", "twins/{id}/{template}", auth = false) { c ->
        val t = c.db.need("twins", c.p("id"))
        if (t["template"].bool() != c.p("template").bool()) throw HttpError(404, "Not found: twin ${c.p("id")}")
        renderTwin(t)
    }
    route("POST", "twins/list.by/{uuid}", auth = false) { c ->
        c.db.table("twins").values.filter { !it["template"].bool() && it["template_id"] == c.p("uuid") }.map(::renderTwin)
    }
    route("PUT", "attributes/{uuid}", auth = false) { c ->
        val attr = attribute(c.db, c.p("uuid")) ?: throw HttpError(404, "Not found: attribute ${c.p("uuid")}")
        attr["value"] = c.body["value"]
        attr["updated_at"] = now()
        attr
    }
    route("POST", "actions.execute/{uuid}", auth = false) { c ->
        val twin = c.db.table("twins").values.firstOrNull { t -> t["actions"].asList().any { it.asRec()?.get("id") == c.p("uuid") } }
            ?: throw HttpError(404, "Not found: action ${c.p("uuid")}")
        c.db.put("action_runs", rec("id" to newId(), "action_id" to c.p("uuid"), "twin_id" to twin["id"], "created_at" to now()))
    }
}
