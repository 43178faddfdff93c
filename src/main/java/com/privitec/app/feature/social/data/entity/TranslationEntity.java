package com.privitec.app.feature.social.data.entity;

/**
 * Sent with text and to; the reply echoes them and adds result.
 */
public final class TranslationEntity {
    private String text;
    private String to;
    private String result;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getResult() {
        return result;
    }
}
