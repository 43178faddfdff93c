/*
 * Describes a combo by name, description, weeks, managed flag, provider ids and ROI.
 */
package com.privitec.net.model

data class ComboDetails(
    val name: String,
    val description: String,
    val weeks: Int,
    val managed: Boolean,
    val providerIds: List<Int>,
    val roi: Double,
    )
