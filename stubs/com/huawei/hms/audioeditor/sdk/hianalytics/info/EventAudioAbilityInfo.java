// Stand-in for the HMS audio SDK's EventAudioAbilityInfo: the values of one analytics event (only logged here).
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

public class EventAudioAbilityInfo {
    private long startTime;
    private long timeStamp;
    private long endTime;
    private String resultDetail;
    private String type;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setResultDetail(String resultDetail) {
        this.resultDetail = resultDetail;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "type=" + type + " start=" + startTime + " timeStamp=" + timeStamp + " end=" + endTime
                + " result=" + resultDetail;
    }
}
