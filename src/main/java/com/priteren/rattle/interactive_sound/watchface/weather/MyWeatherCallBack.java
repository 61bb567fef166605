/*
 * Declares one no-argument callback, UpdateView, for implementers to supply.
 */
package com.priteren.rattle.interactive_sound.watchface.weather;

public interface MyWeatherCallBack {
    public void UpdateView();
}
