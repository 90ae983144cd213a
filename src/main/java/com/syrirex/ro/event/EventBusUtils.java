/*
 * Wraps the default EventBus so that register and unregister both check isRegistered first;
 * repeated or unmatched calls then do nothing instead of reaching EventBus.
 */
package com.syrirex.ro.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus注册工具
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
