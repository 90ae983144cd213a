// Stand-in for the hybrid engine's callback entity (engine.entity.CallbackInfo): one answer to a
// JS call.
package com.pelronor.hybird.md.engine.entity;

public class CallbackInfo {
    public String callbackId;
    public String data;
    public String error;
}
