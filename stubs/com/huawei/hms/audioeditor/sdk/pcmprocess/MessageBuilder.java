// Stand-in for the HMS audio SDK's pcmprocess MessageBuilder: builds log messages.
package com.huawei.hms.audioeditor.sdk.pcmprocess;

public class MessageBuilder {
    private final StringBuilder sb;

    private MessageBuilder(String start) {
        sb = new StringBuilder(start);
    }

    public static MessageBuilder newBuilder(String start) {
        return new MessageBuilder(start);
    }

    public MessageBuilder append(String s) {
        sb.append(s);
        return this;
    }

    public MessageBuilder append(int i) {
        sb.append(i);
        return this;
    }

    @Override
    public String toString() {
        return sb.toString();
    }
}
