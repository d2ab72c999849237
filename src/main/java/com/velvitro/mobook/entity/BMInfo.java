/*
 * Holds a single cart count, read and written through one getter and one setter.
 */
package com.velvitro.mobook.entity;

public class BMInfo {

    private int cartNum;

    public int getCartNum() {
        return cartNum;
    }

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }
}
