/*
 * Declares an empty class with no fields or methods.
 */
package com.velvitro.mobook.entity;

public class YZDetailInfo {
}
