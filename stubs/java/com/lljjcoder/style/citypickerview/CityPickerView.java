// Stand-in for the citypicker library (com.lljjcoder): instead of wheels, a plain list dialog for
// the province, then its cities, then (PRO_CITY_DIS) their districts, read from the data file
// citypicker/cities.txt on the class path. Cancelling any list reports onCancel.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CityPickerView {
    private static final String DATA = "citypicker/cities.txt";

    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private List<ProvinceBean> provinces;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        // The data is read here on the first show rather than in init as the library does, so a
        // missing data file fails at this call.
        if (provinces == null) {
            provinces = load();
        }
        List<String> names = new ArrayList<>();
        for (ProvinceBean province : provinces) {
            names.add(province.getName());
        }
        // Each list opens with nothing preselected, while the library's wheels start at the
        // default province, city and district that its CityConfig can name.
        choose("选择省份", names, i -> {
            ProvinceBean province = provinces.get(i);
            if (config.mWheelType == CityConfig.WheelType.PRO) {
                selected(province, null, null);
                return;
            }
            List<String> cityNames = new ArrayList<>();
            for (CityBean city : province.getCityList()) {
                cityNames.add(city.getName());
            }
            choose("选择城市", cityNames, j -> {
                CityBean city = province.getCityList().get(j);
                if (config.mWheelType == CityConfig.WheelType.PRO_CITY) {
                    selected(province, city, null);
                    return;
                }
                List<String> districtNames = new ArrayList<>();
                for (DistrictBean district : city.getCityList()) {
                    districtNames.add(district.getName());
                }
                choose("选择区县", districtNames, k -> selected(province, city, city.getCityList().get(k)));
            });
        });
    }

    private interface OnChosen {
        void onChosen(int index);
    }

    private void choose(String title, List<String> names, OnChosen onChosen) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(names.toArray(new String[0]), (dialog, which) -> onChosen.onChosen(which))
                .setOnCancelListener(dialog -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    private void selected(ProvinceBean province, CityBean city, DistrictBean district) {
        if (listener != null) {
            listener.onSelected(province, city, district);
        }
    }

    private static List<ProvinceBean> load() {
        Map<String, ProvinceBean> provinces = new LinkedHashMap<>();
        try (InputStream in = CityPickerView.class.getClassLoader().getResourceAsStream(DATA);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|");
                ProvinceBean province = provinces.get(parts[0]);
                if (province == null) {
                    province = new ProvinceBean(parts[0]);
                    provinces.put(parts[0], province);
                }
                CityBean city = new CityBean(parts[1]);
                for (String district : parts[2].split(",")) {
                    city.getCityList().add(new DistrictBean(district));
                }
                province.getCityList().add(city);
            }
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + DATA, e);
        }
        return new ArrayList<>(provinces.values());
    }
}
