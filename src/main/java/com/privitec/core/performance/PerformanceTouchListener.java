/*
 * Declares a callback that receives a provider item and an int touch mode, alongside three int
 * constants named SHOW, ADD and DELETE.
 */
package com.privitec.core.performance;

import com.privitec.controller.models.PerformanceProviderModel;

public interface PerformanceTouchListener {
    public static final int SHOW = 0;
    public static final int ADD = 1;
    public static final int DELETE = 2;

    public void OnPerformanceProvider(PerformanceProviderModel item, int touchMode);
}
