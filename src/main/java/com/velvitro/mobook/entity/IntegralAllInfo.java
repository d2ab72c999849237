/*
 * Nests the shop as a list of CategoryListBean, each with a name and a list of GoodsAllInfo items,
 * so one instance carries every category and its goods. Both lists are stored by reference and are
 * null until set.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * Points-shop categories, each with its goods.
 */
public class IntegralAllInfo {
    private List<CategoryListBean> categoryList;

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryListBean> categoryList) {
        this.categoryList = categoryList;
    }

    public static class CategoryListBean {
        private List<GoodsAllInfo> goodsList;
        private String name;

        public List<GoodsAllInfo> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsAllInfo> goodsList) {
            this.goodsList = goodsList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
