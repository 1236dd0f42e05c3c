// Stand-in for the citypicker library (com.lljjcoder): how deep the picker goes.
package com.lljjcoder.citywheel;

public class CityConfig {
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    public WheelType mWheelType = WheelType.PRO_CITY_DIS;

    private CityConfig() {
    }

    public static class Builder {
        public CityConfig build() {
            return new CityConfig();
        }
    }
}
