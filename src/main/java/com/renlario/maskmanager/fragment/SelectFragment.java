/*
 * Selection page where the user picks solid or liquid, recorded as Constant.MASK_KIND "1" or "2",
 * and then moves on to StartFragment. One listener handles every control by switching on the
 * clicked view id. Each pick swaps the two images so only the chosen one shows its selected
 * drawable. Next creates StartFragment lazily and reuses it, and onDetach clears the support
 * library's private child-manager field by reflection.
 */
package com.renlario.maskmanager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlario.maskmanager.MainActivity;
import com.renlario.maskmanager.R;
import com.renlario.maskmanager.utils.Constant;

import java.lang.reflect.Field;

/**
 * 选择页面
 */
public class SelectFragment extends Fragment {
    private ImageView imageViewSoild, imageViewLiquid, imageViewNext;
    private TextView textViewIndex;
    /**
     * Created on the first click of next and kept for later clicks.
     */
    private StartFragment startFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select, null);
        initView(view);

        return view;
    }

    private void initView(View view) {
        imageViewSoild = (ImageView) view.findViewById(R.id.imageview_select_soild);
        imageViewLiquid = (ImageView) view.findViewById(R.id.imageview_select_liquid);
        imageViewNext = (ImageView) view.findViewById(R.id.imageview_select_next);
        // The home control is looked up as a TextView under the shouye_btn id.
        textViewIndex = (TextView) view.findViewById(R.id.shouye_btn);
        imageViewLiquid.setOnClickListener(mOnClickListener);
        imageViewNext.setOnClickListener(mOnClickListener);
        imageViewSoild.setOnClickListener(mOnClickListener);
        textViewIndex.setOnClickListener(mOnClickListener);

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.shouye_btn:
                    // Starts MainActivity on top without finishing the current activity.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                    break;
                case R.id.imageview_select_soild:
                    Constant.MASK_KIND = "1";
                    imageViewSoild.setImageResource(R.drawable.soild_select_select);
                    imageViewLiquid.setImageResource(R.drawable.liquid_select_no);
                    break;
                case R.id.imageview_select_liquid:
                    Constant.MASK_KIND = "2";
                    imageViewLiquid.setImageResource(R.drawable.liquid_select_select);
                    imageViewSoild.setImageResource(R.drawable.soild_select_no);
                    break;
                case R.id.imageview_select_next:
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    // Next does not check MASK_KIND, so moving on without a pick keeps whatever
                    // value it already held.
                    if (startFragment == null) {
                        startFragment = new StartFragment();
                    }
                        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);

                    // If StartFragment is already attached, the transaction that was begun is left
                    // uncommitted and discarded.
                    if (!startFragment.isAdded()) {
                        ft.replace(R.id.operate, startFragment);
                        ft.commit();
                    }
                    break;
            }

        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After super.onDetach, this sets Fragment's private mChildFragmentManager to null, so
            // a later getChildFragmentManager call builds a new manager. A renamed field or a
            // blocked access surfaces as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
