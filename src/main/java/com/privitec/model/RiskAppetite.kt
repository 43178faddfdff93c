/*
 * Declares four risk levels; their declaration order fixes each ordinal and how compareTo ranks
 * them.
 */
package com.privitec.model

enum class RiskAppetite {
    CONSERVATIVE, MODERATE, AGGRESSIVE, HIGHLY_AGGRESSIVE
}
