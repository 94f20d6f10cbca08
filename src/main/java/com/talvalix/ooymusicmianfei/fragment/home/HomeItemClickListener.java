/*
 * Routes taps on the home screen's entry tiles. Each listener is bound to one tile index when it
 * is created. On click it either starts one of two screens through the fragment's toClass or opens
 * a category page through HomeFragment.openCategory.
 */
package com.talvalix.ooymusicmianfei.fragment.home;

import android.view.View;

public final class HomeItemClickListener implements View.OnClickListener {
    public final int index;
    public final HomeFragment homeFragment;

    public HomeItemClickListener(HomeFragment homeFragment, int index) {
        this.index = index;
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(View v) {
        // Indexes 0 and 1 start activities. Indexes 2 through 8 open category index minus 2, so
        // index 5 opens category 3. Any other index, such as 9 or a negative one, falls to default
        // and opens category 7.
        switch (index) {
            case 0: //跳转搜索页面
                homeFragment.toClass(HomeSearchActivity.class);
                break;
            case 1:
                homeFragment.toClass(KnowTheSongActivity.class);
                break;
            case 2:
                HomeFragment.openCategory(homeFragment, 0);
                break;
            case 3:
                HomeFragment.openCategory(homeFragment, 1);
                break;
            case 4:
                HomeFragment.openCategory(homeFragment, 2);
                break;
            case 5:
                HomeFragment.openCategory(homeFragment, 3);
                break;
            case 6:
                HomeFragment.openCategory(homeFragment, 4);
                break;
            case 7:
                HomeFragment.openCategory(homeFragment, 5);
                break;
            case 8:
                HomeFragment.openCategory(homeFragment, 6);
                break;
            default:
                HomeFragment.openCategory(homeFragment, 7);
                break;
        }
    }
}
