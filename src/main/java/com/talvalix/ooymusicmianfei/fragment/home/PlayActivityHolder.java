/*
 * Wraps a PlayActivity so that collections compare holders by activity instance: equals uses ==,
 * and hashCode uses the identity hash, so equal holders hash alike.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

public final class PlayActivityHolder {
    public final PlayActivity activity;

    public PlayActivityHolder(PlayActivity playActivity) {
        activity = playActivity;
    }

    // 同一播放页只登记一次（remove/contains 按页面比较）
    @Override
    public boolean equals(Object o) {
        return o instanceof PlayActivityHolder && ((PlayActivityHolder) o).activity == activity;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(activity);
    }
}
