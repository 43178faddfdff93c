/*
 * Parses a push data map into a PushDataModel, reading most fields from the slash-separated uri.
 */
package com.privitec.core.util.push

fun Map<String, String>.toPushDataModel(): PushDataModel = run {
    // A uri of "/trader/123/x/comments/7" splits into "", "trader", "123", "x", "comments", "7",
    // giving provider 123, view SOCIAL_COMMENTS and event 7.
    val uris = (get("uri")?.split("/") ?: listOf())

    PushDataModel(
        notificationTypeId = get("notificationTypeId") ?: "-1",
        providerId = uris.elementAtOrNull(2).let {
            if (uris.elementAtOrNull(1) == "trader" && it != null) {
                it.toInt()
            } else {
                -1
            }
        },
        view = try {
            RedirectionView.valueOrDefault(uris.let {
                when {
                    // Trader links shorter than five segments open the live followers view.
                    it[1] == "trader" && uris.size < 5 -> "live-followers"
                    it[1] == "trader" -> it[4]
                    else -> it[1]
                }
            })
        } catch (ex: Exception) {
            // A missing or short uri makes the index lookup throw, which lands here.
            RedirectionView.PORTFOLIO
        },
        title = get("title"),
        body = get("body") ?: "",
        zuluAccountId = (get("zuluAccountId")?.toInt() ?: -1),
        eventId = (uris.elementAtOrNull(5)?.toInt() ?: -1)
    )
}
