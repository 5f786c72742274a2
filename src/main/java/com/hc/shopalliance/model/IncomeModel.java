/*
 * Pairs a dateTime String with a list of IncomeDetailsModel.Data entries, storing and returning
 * both exactly as passed, with no check that the entries fall on that dateTime.
 */
package com.hc.shopalliance.model;

import java.util.List;

public class IncomeModel {

    public String dateTime;
    public List<IncomeDetailsModel.Data> dataList;

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setDataList(List<IncomeDetailsModel.Data> dataList) {
        this.dataList = dataList;
    }

    public String getDateTime() {
        return dateTime;
    }

    public List<IncomeDetailsModel.Data> getDataList() {
        return dataList;
    }
}
