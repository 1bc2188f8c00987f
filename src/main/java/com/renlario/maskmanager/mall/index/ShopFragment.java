/*
 * Inflates the fragment_mall_shop layout and returns it as this fragment's view, keeping a
 * reference in viewShop.
 */
package com.renlario.maskmanager.mall.index;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlario.maskmanager.R;

public class ShopFragment extends Fragment{
    private View viewShop;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout's own root layout parameters are not applied against
        // container.
        viewShop = inflater.inflate(R.layout.fragment_mall_shop, null);
        return viewShop;
    }
}
