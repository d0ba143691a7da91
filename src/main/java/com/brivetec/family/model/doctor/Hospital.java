/*
 * Models a hospital listing in three levels: Hospital extends BaseBean and holds one HospitalData,
 * HospitalData holds a List of HospitalList rows, and each row keeps one hospital's values as
 * Strings with accessors. Nothing is computed, so reading a row means walking getData(), then
 * getList(), then an element.
 */
package com.brivetec.family.model.doctor;

import assess.brivetec.com.library.BaseBean;

import java.util.List;

/**
 * 医院Model
 */
public class Hospital extends BaseBean {

    /**
     * Data is null until setData is called, so getData() must be checked before reaching the list.
     */
    private HospitalData Data;

    public HospitalData getData() {
        return Data;
    }

    public void setData(HospitalData Data) {
        this.Data = Data;
    }

    public static class HospitalData {
        /**
         * list has no initializer, so getList returns null until setList is called; iterate only
         * after a null check. setList keeps the caller's reference, so later changes to that list
         * show through getList.
         */
        private List<HospitalList> list;

        public List<HospitalList> getList() {
            return list;
        }

        public void setList(List<HospitalList> list) {
            this.list = list;
        }

        /**
         * Each HospitalList instance holds the values for one hospital, and every field defaults
         * to "".
         */
        public static class HospitalList {
            private String ID = "";
            private String sHospitalName = "";
            private String sProvince = "";
            private String sCity = "";
            private String sHospitalLevel = "";
            private String sHospitalNature = "";
            private String dInsertTime = "";
            /**
             * iDoctorNumber is a String despite its i prefix, so numeric use needs parsing, and
             * the "" default must be handled first.
             */
            private String iDoctorNumber = "";
            private String sOrgLogo = "";

            public String getID() {
                return ID;
            }

            public String getdInsertTime() {
                return dInsertTime;
            }

            public String getiDoctorNumber() {
                return iDoctorNumber;
            }

            public String getsCity() {
                return sCity;
            }

            public String getsHospitalLevel() {
                return sHospitalLevel;
            }

            public String getsHospitalName() {
                return sHospitalName;
            }

            public String getsHospitalNature() {
                return sHospitalNature;
            }

            public String getsOrgLogo() {
                return sOrgLogo;
            }

            public String getsProvince() {
                return sProvince;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public void setdInsertTime(String dInsertTime) {
                this.dInsertTime = dInsertTime;
            }

            public void setiDoctorNumber(String iDoctorNumber) {
                this.iDoctorNumber = iDoctorNumber;
            }

            public void setsCity(String sCity) {
                this.sCity = sCity;
            }

            public void setsHospitalLevel(String sHospitalLevel) {
                this.sHospitalLevel = sHospitalLevel;
            }

            public void setsHospitalName(String sHospitalName) {
                this.sHospitalName = sHospitalName;
            }

            public void setsHospitalNature(String sHospitalNature) {
                this.sHospitalNature = sHospitalNature;
            }

            public void setsOrgLogo(String sOrgLogo) {
                this.sOrgLogo = sOrgLogo;
            }

            public void setsProvince(String sProvince) {
                this.sProvince = sProvince;
            }
        }
    }

}
