// Stand-in for the HMS video editor UI's MediaInfo: what an export reports.
package com.huawei.hms.videoeditor.ui.api;

public class MediaInfo {
}
