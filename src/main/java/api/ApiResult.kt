package api

import com.google.gson.JsonObject

/**
 * The server's answer to a command: a status ("SUCCESS" or not), messages and rows.
 */
class ApiResult {
    /**
     * Every field may be null: fields missing from the JSON stay null.
     */
    var status: String? = null
    var message: String? = null
    var errorMessage: String? = null
    var regionalMessage: String? = null
    var language: String? = null
    /**
     * Null when the answer has no rows, not an empty list.
     */
    var data: ArrayList<JsonObject>? = null

    /** The rows, as some screens name them. */
    val rows: ArrayList<JsonObject>?
        get() = data

    /** The status, as some screens name it. */
    val result: String?
        get() = status
}
