/*
 * Serves a fragment list, supplied by the caller, to a ViewPager2 by position.
 */
package app.music.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

public final class PageFragmentAdapter extends FragmentStateAdapter {
    /**
     * Must be assigned before the pager asks for items, since both overrides read it directly.
     * createFragment hands back the stored instance rather than building a new one.
     */
    public ArrayList<Fragment> fragments;
    public PageFragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
