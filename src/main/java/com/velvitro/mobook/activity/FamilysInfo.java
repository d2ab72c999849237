package com.velvitro.mobook.activity;

/**
 * Holds no fields, so any payload maps onto it empty.
 */
public class FamilysInfo {
}
