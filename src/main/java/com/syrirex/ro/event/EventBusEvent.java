package com.syrirex.ro.event;

/**
 * EventBus事件，BaseActivity的订阅方法接收此类型
 */
public class EventBusEvent {
}
