package com.selranor.lib_pictureselect.viewmodel.data;

/**
 * Value of BaseViewModel.otherStatusData (posted by postOtherCode); nothing builds or reads one yet.
 */
public class OtherCodeData {
}
