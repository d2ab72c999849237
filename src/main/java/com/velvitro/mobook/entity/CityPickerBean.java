package com.velvitro.mobook.entity;

import java.util.List;

/**
 * Response wrapper; code and msg come from BaseBean, and the area tree sits under data.
 */
public class CityPickerBean extends BaseBean {
    public DataBean data;

    /**
     * Holds the region list; the sample in this comment describes one AreasBean element.
     */
    public static class DataBean {
        /**
         * id : 5
         * name : 天津市
         * parent_id : 1
         * is_hot : 0
         * children : [{"id":360,"name":"东丽区","parent_id":5,"is_hot":0,"children":[]}]
         */

        public List<AreasBean> areas;
    }
}
