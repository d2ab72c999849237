/*
 * Groups two lists of IndexBookListBean. Each entry names a category and carries that category's
 * list of SYInfo.ClassesBean items plus an int listType. Both lists are held exactly as passed to
 * the setters and stay null until set.
 */
package com.velvitro.mobook.entity;

import java.util.List;

public class RecBookClassInfo {

    private List<IndexBookListBean> index_book_list;
    private List<IndexBookListBean> index_class_list;

    public List<IndexBookListBean> getIndex_book_list() {
        return index_book_list;
    }

    public void setIndex_book_list(List<IndexBookListBean> index_book_list) {
        this.index_book_list = index_book_list;
    }

    public List<IndexBookListBean> getIndex_class_list() {
        return index_class_list;
    }

    public void setIndex_class_list(List<IndexBookListBean> index_class_list) {
        this.index_class_list = index_class_list;
    }

    /**
     * listType is a primitive int, so an entry never given a value reports 0 rather than null.
     * category_name and category_books, by contrast, read null when unset.
     */
    public static class IndexBookListBean {
        private String category_name;
        private List<SYInfo.ClassesBean> category_books;
        private int listType;

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public List<SYInfo.ClassesBean> getCategory_books() {
            return category_books;
        }

        public void setCategory_books(List<SYInfo.ClassesBean> category_books) {
            this.category_books = category_books;
        }

        public int getListType() {
            return listType;
        }

        public void setListType(int listType) {
            this.listType = listType;
        }
    }
}
