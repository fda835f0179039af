/*
 * Groups topic entries into strong, weak and developing lists, each empty by default.
 */
package com.zaldero.app.data

data class TopicsBreakdown(
    val strong: List<TopicBreakdown> = emptyList(),
    val weak: List<TopicBreakdown> = emptyList(),
    val developing: List<TopicBreakdown> = emptyList(),
)
