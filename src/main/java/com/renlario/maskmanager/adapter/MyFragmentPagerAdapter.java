/*
 * Feeds a fixed list of fragments to a ViewPager, returning the fragment at each position and the
 * list size as the page count.
 */
package com.renlario.maskmanager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter{//适配器，加载数据
      
    private List<Fragment> liFragments;    
    /**
     * Sets no fragment list; getItem and getCount both read liFragments, so they need the
     * two-argument form.
     */
    public MyFragmentPagerAdapter(FragmentManager fm) {    
        super(fm);    
    }    
      
/**  * 构造函数  * @param fm  * @param liFragments  */    
    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> liFragments) {    
        super(fm);   
        // The list is kept by reference, so later changes reach the pager only after
        // notifyDataSetChanged.
        this.liFragments = liFragments;   
    }    
    @Override    
    public Fragment getItem(int position) {    
        return liFragments.get(position);    
    }    
    @Override    
    public int getCount() {    
        return liFragments.size();    
    }    
}
