// Stand-in for the citypicker library (com.lljjcoder): a city and its districts.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

public class CityBean {
    private final String name;
    private final List<DistrictBean> cityList = new ArrayList<>();

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<DistrictBean> getCityList() {
        return cityList;
    }
}
