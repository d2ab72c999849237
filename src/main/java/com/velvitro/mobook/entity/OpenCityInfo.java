/*
 * Holds two city lists with different element types: hot cities as CityInfo, and letter groups of
 * nested id and name pairs.
 */
package com.velvitro.mobook.entity;

import java.util.List;

/**
 * Open cities: the hot ones and all of them grouped by letter.
 */
public class OpenCityInfo {
    private List<CityListByLetterBean> cityListByLetter;
    private List<CityInfo> hotCityList;

    public List<CityListByLetterBean> getCityListByLetter() {
        return cityListByLetter;
    }

    public void setCityListByLetter(List<CityListByLetterBean> cityListByLetter) {
        this.cityListByLetter = cityListByLetter;
    }

    public List<CityInfo> getHotCityList() {
        return hotCityList;
    }

    public void setHotCityList(List<CityInfo> hotCityList) {
        this.hotCityList = hotCityList;
    }

    public static class CityListByLetterBean {
        /**
         * A group holds only its entries and has no letter field, so this bean cannot supply a
         * heading letter.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * This is not CityInfo, so an entry taken from a letter group and one taken from
         * hotCityList need separate handling or a copy between types.
         */
        public static class ListBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
