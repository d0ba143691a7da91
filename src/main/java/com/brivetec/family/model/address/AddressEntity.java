/*
 * Groups three lists of region records, one each for provinces, cities and counties, behind
 * getters and setters named with a Base_Region_ prefix. The lists are held by reference and stay
 * null until the matching setter is called.
 */
package com.brivetec.family.model.address;

import java.util.List;

public class AddressEntity {

    private List<BaseRegionProvinceBean> Provice;
    private List<BaseRegionCityBean> City;
    private List<BaseRegionCountyBean> County;

    public List<BaseRegionCityBean> getBase_Region_City() {
        return City;
    }

    public List<BaseRegionCountyBean> getBase_Region_County() {
        return County;
    }

    public List<BaseRegionProvinceBean> getBase_Region_Province() {
        return Provice;
    }

    public void setBase_Region_City(List<BaseRegionCityBean> City) {
        this.City = City;
    }

    public void setBase_Region_County(List<BaseRegionCountyBean> County) {
        this.County = County;
    }

    public void setBase_Region_Province(List<BaseRegionProvinceBean> Provice) {
        this.Provice = Provice;
    }
}
