package com.pelvarel.main.bean;

/**
 * EventBus message: message names what happened, position the list row it concerns.
 */
public class MessageEvent {
    public final String message;
    public int position;

    public MessageEvent(String message) {
        this.message = message;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
