/*
 * Shows the liquid-ingredient step by handing BaseGifFragment a layout, an instruction line, an
 * animated and a static image, and the fixed step label "2". initView hides imageButton and
 * creates the FourthStepFragments that onClick slides into the R.id.operate container when the
 * queding view is clicked.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseGifFragment;

public class Added_LiquidFragment extends BaseGifFragment implements View.OnClickListener{
    /**
     * Created in initView and reused on every click, so onClick depends on initView having run
     * first.
     */
    private FourthStepFragments fourthStepFragments;
    private String step;
    @Override
    public void onClick(View v) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
        switch (v.getId()) {
            case R.id.queding:
                // The transaction is skipped while the next step is already attached, so a second
                // tap does not add the same instance again.
                if (!fourthStepFragments.isAdded()) {
                    ft.replace(R.id.operate, fourthStepFragments);
                    ft.commit();
                }
                break;
        }
    }

    @Override
    public int setContextView() {
        return R.layout.activity_dishiyibu;
    }

    @Override
    public void initView() {
        imageButton.setVisibility(View.INVISIBLE);
        fourthStepFragments = new FourthStepFragments();
    }

    @Override
    public String initPresenter() {
        return "2";
    }

    @Override
    public String setTopText() {
        return "·将液体原料放入左侧注料口";
    }

    @Override
    public int setDrawableGif() {
        return R.raw.added_liquid;
    }

    @Override
    public int initStaticPic() {
        return R.drawable.added_liquid;
    }
}
