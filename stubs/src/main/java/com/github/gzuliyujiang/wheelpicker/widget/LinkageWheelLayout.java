// Replacement for the AndroidPicker wheel-picker library (no registry serves it), written from the app's calls:
// three linked wheels (province -> city -> county); the lower wheels follow the upper choice.
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.text.TextUtils;

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

public class LinkageWheelLayout extends BaseWheelLayout {
    private final WheelView firstWheel, secondWheel, thirdWheel;
    private OnLinkageSelectedListener listener;
    private int levels = 3;

    public LinkageWheelLayout(Context context) {
        super(context);
        firstWheel = addWheel();
        secondWheel = addWheel();
        thirdWheel = addWheel();
        firstWheel.setOnItemSelectedListener((w, p) -> {
            fillSecond(0);
            notifyListener();
        });
        secondWheel.setOnItemSelectedListener((w, p) -> {
            fillThird(0);
            notifyListener();
        });
        thirdWheel.setOnItemSelectedListener((w, p) -> notifyListener());
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        this.listener = listener;
    }

    private void notifyListener() {
        if (listener != null) listener.onLinkageSelected(getFirstSelected(), getSecondSelected(), getThirdSelected());
    }

    /** 2 shows province and city, 3 also the county. */
    public void setLevels(int levels) {
        this.levels = levels;
        thirdWheel.setVisibility(levels >= 3 ? VISIBLE : GONE);
        fillThird(thirdWheel.getCurrentPosition());
    }

    /**
     * This stub takes the province list directly, unlike AndroidPicker, whose LinkageWheelLayout
     * gets its data through a LinkageProvider.
     */
    public void setData(List<ProvinceEntity> provinces) {
        firstWheel.setData(provinces, 0);
        fillSecond(0);
    }

    /** Selects the entries with these names (an empty or unknown name keeps the first entry). */
    public void setDefaultValue(String first, String second, String third) {
        firstWheel.setSelectedPosition(indexOf(firstWheel.getData(), first));
        fillSecond(indexOf(citiesOf(getFirstSelected()), second));
        fillThird(indexOf(countiesOf(getSecondSelected()), third));
    }

    private static int indexOf(List<?> items, String name) {
        if (TextUtils.isEmpty(name)) return 0;
        for (int i = 0; i < items.size(); i++) if (name.equals(String.valueOf(items.get(i)))) return i;
        return 0;
    }

    private static List<CityEntity> citiesOf(ProvinceEntity p) {
        return p == null || p.getCityList() == null ? new ArrayList<>() : p.getCityList();
    }

    private static List<CountyEntity> countiesOf(CityEntity c) {
        return c == null || c.getCountyList() == null ? new ArrayList<>() : c.getCountyList();
    }

    private void fillSecond(int position) {
        secondWheel.setData(citiesOf(getFirstSelected()), position);
        fillThird(0);
    }

    private void fillThird(int position) {
        thirdWheel.setData(levels >= 3 ? countiesOf(getSecondSelected()) : new ArrayList<>(), position);
    }

    public WheelView getFirstWheelView() {
        return firstWheel;
    }

    public WheelView getSecondWheelView() {
        return secondWheel;
    }

    public WheelView getThirdWheelView() {
        return thirdWheel;
    }

    public ProvinceEntity getFirstSelected() {
        return (ProvinceEntity) firstWheel.getCurrentItem();
    }

    public CityEntity getSecondSelected() {
        return (CityEntity) secondWheel.getCurrentItem();
    }

    /** The county, null when the county wheel is hidden or empty. */
    public CountyEntity getThirdSelected() {
        return (CountyEntity) thirdWheel.getCurrentItem();
    }
}
