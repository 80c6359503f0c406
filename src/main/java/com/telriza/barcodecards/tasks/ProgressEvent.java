/*
 * Progress message for the bus: a string resource id with an optional argument, or, from the
 * boolean constructor, a cancel signal whose resId stays 0 and whose arg is empty.
 */
package com.telriza.barcodecards.tasks;

public class ProgressEvent {
    int resId;
    boolean cancelled;
    String arg;

    public ProgressEvent(int resId) {
        this(resId, "");
    }

    public ProgressEvent(int resId, String arg) {
        this.resId = resId;
        this.cancelled = false;
        this.arg = arg;
    }

    public ProgressEvent(boolean cancelled) {
        this.cancelled = cancelled;
        this.arg = "";
    }

    public int getResId() {
        return resId;
    }

    public boolean getCancelled() {
        return cancelled;
    }

    public String getArg() {
        return arg;
    }
}
