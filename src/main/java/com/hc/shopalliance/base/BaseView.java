/*
 * Contract for views that can show and hide a loading indicator.
 */
package com.hc.shopalliance.base;

public abstract interface BaseView
{
  public abstract void hideLoading();

  public abstract void showLoading();
}
