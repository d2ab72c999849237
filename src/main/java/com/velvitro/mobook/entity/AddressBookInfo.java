package com.velvitro.mobook.entity;

/**
 * Holds no fields, so any payload maps onto it empty.
 */
public class AddressBookInfo {
}
