package com.hc.shopalliance.model;

/**
 * BuyView.getDataSuccess 的参数类型；调用方不读取任何字段
 */
public class BuyModel {
}
