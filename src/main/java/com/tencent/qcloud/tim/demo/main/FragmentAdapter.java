/*
 * Supplies a ViewPager2 with pages from a list set after construction. The page count follows the
 * list size. A position beyond the list, or a null list, yields a blank Fragment instead of an
 * exception.
 */
package com.tencent.qcloud.tim.demo.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStateAdapter {
    private final static String TAG = FragmentAdapter.class.getSimpleName();
    private List<Fragment> fragmentList;

    public FragmentAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentAdapter(Fragment fragment) {
        super(fragment);
    }

    public FragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    /**
     * The list is stored by reference, and createFragment and getItemCount read it on every call,
     * so later changes to the same list show up there.
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment createFragment(int position) {
        // With three fragments in the list, positions 0 to 2 return them and position 3 falls
        // through to a new blank Fragment.
        if (fragmentList != null && fragmentList.size() > position) {
            return fragmentList.get(position);
        }
        return new Fragment();
    }

    @Override
    public int getItemCount() {
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
