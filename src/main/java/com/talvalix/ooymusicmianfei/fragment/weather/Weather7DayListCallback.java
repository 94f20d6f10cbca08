/*
 * Gives GenericsCallback the type Weather7DayList. This class extends it directly, so parse can
 * read the type argument from its generic superclass.
 */
package com.talvalix.ooymusicmianfei.fragment.weather;

import com.hfd.common.net.GenericsCallback;
import com.talvalix.ooymusicmianfei.bean.Weather7DayList;

import okhttp3.Call;

/**
 * Network callback typed to Weather7DayList. The base class receives a null serializer.
 */
class Weather7DayListCallback extends GenericsCallback<Weather7DayList> {

    protected Weather7DayListCallback() {
        super(null);
    }

    @Override
    public void onError(Call call, Exception e, int i) {
        throw null;
    }

    @Override
    public void onResponse(Weather7DayList weather7DayList, int i) {
        throw null;
    }
}
