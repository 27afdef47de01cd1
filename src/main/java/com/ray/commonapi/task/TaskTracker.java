/*
 * Holds a NotificationService and a public counter that starts at zero. increase and decrease have
 * empty bodies, so count changes only through direct writes.
 */
package com.ray.commonapi.task;

import com.ray.commonapi.service.NotificationService;
import com.ray.commonapi.utils.LogUtil;

public class TaskTracker
{
    private static final String LOGTAG = LogUtil.makeLogTag(TaskTracker.class);
    private final NotificationService notificationService;
    public int count;

    public TaskTracker(NotificationService notificationService) {
        this.notificationService = notificationService;
        this.count = 0;
    }

    public void increase() {
    }

    public void decrease() {
    }
}
