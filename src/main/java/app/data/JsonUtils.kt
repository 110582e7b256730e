package app.data

import com.google.gson.Gson
import com.google.gson.JsonObject

object JsonUtils {
    /** A JSON object of the pairs; each value as Gson writes it. */
    fun toJsonObject(vararg pairs: Pair<String, Any?>): JsonObject {
        val json = JsonObject()
        val gson = Gson()
        for ((key, value) in pairs) {
            // A null value is added as JSON null, so its key is kept. A repeated key keeps the
            // last value.
            json.add(key, gson.toJsonTree(value))
        }
        return json
    }
}
