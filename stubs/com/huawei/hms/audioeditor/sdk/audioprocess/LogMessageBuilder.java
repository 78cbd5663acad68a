// Stand-in for the HMS audio SDK's LogMessageBuilder: a chained StringBuilder (also used to build file names).
package com.huawei.hms.audioeditor.sdk.audioprocess;

public final class LogMessageBuilder {
    private final StringBuilder builder;

    private LogMessageBuilder(String start) {
        builder = new StringBuilder(String.valueOf(start));
    }

    public static LogMessageBuilder newBuilder(String start) {
        return new LogMessageBuilder(start);
    }

    public LogMessageBuilder append(String value) {
        builder.append(value);
        return this;
    }

    public LogMessageBuilder append(long value) {
        builder.append(value);
        return this;
    }

    public LogMessageBuilder append(float value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
