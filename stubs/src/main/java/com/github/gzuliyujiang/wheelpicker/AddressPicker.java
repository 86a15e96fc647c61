// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls:
// province / city (/ county) picker. Data: the asset "wheelpicker/address.json" if present, a JSON array
// [{"code","name","cityList":[{"code","name","areaList":[{"code","name"}]}]}]; otherwise a built-in list of
// "全国" (code "0", no cities) and the provincial-level divisions, with the cities and districts of the backend stand-in's
// seed "areas" (areaCode, areaName, areaParentCode; the resource /stubs/server/seed.json of this module).
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.LinkageWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class AddressPicker extends BasePicker {
    static final String ASSET = "wheelpicker/address.json";
    private static final String[] BUILT_IN = {
            "0", "全国", "110000", "北京市", "120000", "天津市", "130000", "河北省", "140000", "山西省",
            "150000", "内蒙古自治区", "210000", "辽宁省", "220000", "吉林省", "230000", "黑龙江省",
            "310000", "上海市", "320000", "江苏省", "330000", "浙江省", "340000", "安徽省", "350000", "福建省",
            "360000", "江西省", "370000", "山东省", "410000", "河南省", "420000", "湖北省", "430000", "湖南省",
            "440000", "广东省", "450000", "广西壮族自治区", "460000", "海南省", "500000", "重庆市",
            "510000", "四川省", "520000", "贵州省", "530000", "云南省", "540000", "西藏自治区",
            "610000", "陕西省", "620000", "甘肃省", "630000", "青海省", "640000", "宁夏回族自治区",
            "650000", "新疆维吾尔自治区", "710000", "台湾省", "810000", "香港特别行政区", "820000", "澳门特别行政区"};

    private final LinkageWheelLayout wheelLayout;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        super(activity);
        wheelLayout = new LinkageWheelLayout(activity);
        wheelLayout.setData(load(activity));
        setBody(wheelLayout);
    }

    private static List<ProvinceEntity> load(Activity activity) {
        List<ProvinceEntity> list = new ArrayList<>();
        try (InputStream in = activity.getAssets().open(ASSET); Scanner scanner = new Scanner(in, "UTF-8")) {
            JSONArray provinces = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject p = provinces.getJSONObject(i);
                List<CityEntity> cities = new ArrayList<>();
                JSONArray cityArray = p.optJSONArray("cityList");
                for (int j = 0; cityArray != null && j < cityArray.length(); j++) {
                    JSONObject c = cityArray.getJSONObject(j);
                    List<CountyEntity> counties = new ArrayList<>();
                    JSONArray areaArray = c.optJSONArray("areaList");
                    for (int k = 0; areaArray != null && k < areaArray.length(); k++) {
                        JSONObject a = areaArray.getJSONObject(k);
                        counties.add(new CountyEntity(a.optString("code"), a.optString("name")));
                    }
                    cities.add(new CityEntity(c.optString("code"), c.optString("name"), counties));
                }
                list.add(new ProvinceEntity(p.optString("code"), p.optString("name"), cities));
            }
            return list;
        } catch (Exception e) {
            list.clear();
            JSONArray areas = seedAreas();
            for (int i = 0; i < BUILT_IN.length; i += 2) {
                List<CityEntity> cities = new ArrayList<>();
                for (JSONObject c : BUILT_IN[i].equals("0") ? new ArrayList<JSONObject>() : children(areas, BUILT_IN[i])) {
                    List<CountyEntity> counties = new ArrayList<>();
                    for (JSONObject a : children(areas, c.optString("areaCode"))) {
                        counties.add(new CountyEntity(a.optString("areaCode"), a.optString("areaName")));
                    }
                    cities.add(new CityEntity(c.optString("areaCode"), c.optString("areaName"), counties));
                }
                list.add(new ProvinceEntity(BUILT_IN[i], BUILT_IN[i + 1], cities));
            }
            return list;
        }
    }

    /** The seed's areas (the seed file of system property stubs.server.seed, else the module's resource); empty if none. */
    private static JSONArray seedAreas() {
        String path = System.getProperty("stubs.server.seed");
        try (InputStream in = path != null ? new java.io.FileInputStream(path) : AddressPicker.class.getResourceAsStream("/stubs/server/seed.json");
             Scanner scanner = new Scanner(in, "UTF-8")) {
            String text = scanner.useDelimiter("\\A").next().trim();
            if (text.startsWith("//")) text = text.substring(text.indexOf('\n') + 1);
            return new JSONObject(text).getJSONObject("data").optJSONArray("areas");
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    private static List<JSONObject> children(JSONArray areas, String parentCode) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; areas != null && i < areas.length(); i++) {
            JSONObject a = areas.optJSONObject(i);
            if (a != null && parentCode.equals(a.optString("areaParentCode"))) out.add(a);
        }
        return out;
    }

    /** 1: province and city; any other mode: province, city and county. */
    public void setAddressMode(int mode) {
        // Mode 2, which the library reads as city and county without a province wheel, still gives
        // all three levels here.
        wheelLayout.setLevels(mode == 1 ? 2 : 3);
    }

    public void setDefaultValue(String province, String city, String county) {
        wheelLayout.setDefaultValue(province, city, county);
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public WheelView getFirstWheelView() {
        return wheelLayout.getFirstWheelView();
    }

    public WheelView getSecondWheelView() {
        return wheelLayout.getSecondWheelView();
    }

    public WheelView getThirdWheelView() {
        return wheelLayout.getThirdWheelView();
    }

    @Override
    protected void onOk() {
        if (listener != null) {
            listener.onAddressPicked(wheelLayout.getFirstSelected(), wheelLayout.getSecondSelected(),
                    wheelLayout.getThirdSelected());
        }
    }
}
