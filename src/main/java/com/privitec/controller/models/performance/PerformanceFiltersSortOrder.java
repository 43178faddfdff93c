/*
 * Sort direction whose constant name is stored as text in the search JSON.
 */
package com.privitec.controller.models.performance;

public enum PerformanceFiltersSortOrder
{
    Ascending,
    Descending
}
