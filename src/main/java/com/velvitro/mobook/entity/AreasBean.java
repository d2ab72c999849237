/*
 * Models a three-level region tree. Each AreasBean holds ChildrenBeanX entries, and those hold
 * leaf ChildrenBean entries. All fields are public and mutable. A child's parent_id repeats the id
 * of the node above it, as the sample shows with 5 for child 360.
 */
package com.velvitro.mobook.entity;

import java.util.List;

public class AreasBean {
    /**
     * id : 5
     * name : 天津市
     * parent_id : 1
     * is_hot : 0
     * children : [{"id":360,"name":"东丽区","parent_id":5,"is_hot":0,"children":[]}]
     */

    public int id;
    public String name;
    public int parent_id;
    public int is_hot;
    public List<ChildrenBeanX> children;

    public static class ChildrenBeanX {
        /**
         * id : 360
         * name : 东丽区
         * parent_id : 5
         * is_hot : 0
         * children : []
         */

        public int id;
        public String name;
        public int parent_id;
        public int is_hot;
        public List<ChildrenBean> children;

        /**
         * Leaf level: unlike the two levels above it, it declares no children list, so the tree
         * stops here.
         */
        public static class ChildrenBean {
            public int id;
            public String name;
            public int parent_id;
            public int is_hot;
        }
    }
}
