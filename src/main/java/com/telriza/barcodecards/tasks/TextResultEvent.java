/*
 * Carries the text recognized by TextRecognitionTask to bus subscribers.
 */
package com.telriza.barcodecards.tasks;

public class TextResultEvent {

    private String text;

    public TextResultEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
