package com.zaltabex.lib_base.entity;

/**
 * Value of BaseViewModel.otherStatusData (posted by postOtherCode); nothing builds or reads one yet.
 */
public class OtherCodeData {
}
