/*
 * Groups a read-only list of TopCombo entries under one name string.
 */
package com.privitec.model

data class TopCombosSection(val topCombos: List<TopCombo>, val name: String)
