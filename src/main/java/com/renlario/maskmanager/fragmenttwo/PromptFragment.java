/*
 * Shows the final cleaning reminder and leaves the step flow. initView fills the prompt text and
 * background images, sets imageButton to call onClick and clears Constant.isStartClicked. A
 * queding click opens PhotoActivity and finishes the current activity. initPresenter builds the
 * label from the shared device and mask settings.
 */
package com.renlario.maskmanager.fragmenttwo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.fragment.BaseFragment;
import com.renlario.maskmanager.share.PhotoActivity;
import com.renlario.maskmanager.utils.Constant;

/**
 * 描述：  清洗提示
 */
public class PromptFragment extends BaseFragment implements View.OnClickListener {
    private TextView textViewPrompt;

    @Override
    public String setTopText() {
        return null;
    }

    @Override
    public int setDrawableImg() {
        return 0;
    }

    @Override
    public int setContextView() {
        return R.layout.activity_fangtuoban;
    }

    @Override
    public void initView() {
        textViewPrompt = (TextView) view.findViewById(R.id.textview_fragment_prompt);
        textViewPrompt.setText("对面膜机部件进行清洗，并擦拭干净。清洗过程中尽量不要让电路部分接触到水，如有进水，在安装前放置晾干即可。");

        imageButton.setOnClickListener(this);
        linearLayoutBack.setBackgroundResource(R.drawable.prompt_bg);
        imageViewPrompt.setImageResource(R.drawable.prompt_super_q_03);

        // Resets the shared flag each time this view is initialised, so the reset happens on every
        // entry to the reminder.
        Constant.isStartClicked = false;
    }

    /**
     * With DEVICE_MODE "00", kind "1" gives "17" and every other kind gives "15", because a plain
     * else catches all of them, unlike the "2"-only checks in the step fragments. DEVICE_MODE "01"
     * gives "14", and anything else returns the empty string.
     */
    @Override
    public String initPresenter() {
        String mPresenter = "";
        if(Constant.DEVICE_MODE.equals("00"))
        {
           if(Constant.MASK_KIND.equals("1")) {// 大机
               mPresenter = "17";
            }
            else
           {
               mPresenter = "15";//小机
            }
        }
        else if(Constant.DEVICE_MODE.equals("01"))
        {
            mPresenter = "14";
        }
        return mPresenter;
    }

    @Override
    public void onClick(View v) {
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);

        switch (v.getId()) {
            case R.id.queding:
                // Calling finish after startActivity removes the host activity from the back
                // stack, so Back from PhotoActivity does not return to these steps.
                Intent intent = new Intent(getActivity(), PhotoActivity.class);
                startActivity(intent);
                getActivity().finish();  //结束本页面
                break;
        }
    }
}
