/*
 * Gives GenericsCallback the type WeatherDay. parse reads that type from this class's direct
 * generic superclass.
 */
package com.talvalix.ooymusicmianfei.fragment.weather;

import com.hfd.common.net.GenericsCallback;
import com.talvalix.ooymusicmianfei.bean.WeatherDay;

import okhttp3.Call;

/**
 * Network callback typed to WeatherDay. The base class receives a null serializer.
 */
class WeatherDayCallback extends GenericsCallback<WeatherDay> {

    protected WeatherDayCallback() {
        super(null);
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        throw null;
    }

    @Override
    public void onResponse(WeatherDay weatherDay, int i) {
        throw null;
    }
}
