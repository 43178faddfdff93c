/*
 * The number types a filter's validation can declare, read and written by constant name.
 */
package com.privitec.controller.models.performance;

public enum PerformanceFilterValidationType {
    Integer,
    Double
}
