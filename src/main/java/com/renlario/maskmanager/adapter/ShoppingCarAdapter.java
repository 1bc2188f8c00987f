/*
 * Feeds a ListView with shopping-cart rows in two layouts, picked per row by the item's type
 * value. Type 0 rows are cast to CarComItemBean and show name, price, image and quantity, with
 * delete, plus and minus buttons. Type 1 rows are cast to CarGiftItemBean and show only name,
 * quantity and image. The adapter never edits the list itself: each button press, and each
 * confirmed quantity dialog, is reported through the InterFaceIntent as an action code plus the
 * row position. The owner then changes the list and calls setmData to redraw.
 */
package com.renlario.maskmanager.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renlario.maskmanager.R;
import com.renlario.maskmanager.bean.CarBaseItemBean;
import com.renlario.maskmanager.bean.CarComItemBean;
import com.renlario.maskmanager.bean.CarGiftItemBean;
import com.renlario.maskmanager.utils.ImageLoadUtil;
import com.renlario.maskmanager.utils.InterFaceIntent;
import com.renlario.maskmanager.utils.RegexUtils;
import com.renlario.maskmanager.utils.ToastUtil;

import java.util.List;

public class ShoppingCarAdapter extends BaseAdapter{
    /**
     * getCount, getItem and getView all read this reference, which setmData replaces and getmData
     * hands back as is.
     */
    private List<CarBaseItemBean> mData=null;
    private LayoutInflater mInflater=null;

    private Context context;
    /**
     * Action codes passed as the first argument of sendData: 100 delete, 200 plus, 300 minus, 400
     * set quantity from the dialog.
     */
    private static final int DATA_DEL=100;
    private static final int DATA_ADD=200;
    private static final int DATA_SUB=300;
    private static final int DATA_MOD=400;

    /**
     * Written when the quantity text is tapped and read when the dialog is confirmed, so the
     * confirm reports the row whose quantity was tapped last.
     */
    private int item_id;//表明是第几项的修改或者添加

    private InterFaceIntent interFaceIntent=null;//传递值的接口
    public ShoppingCarAdapter(Context context,List<CarBaseItemBean> list)
    {
        try{
            this.mInflater=LayoutInflater.from(context);
            this.mData=list;
            this.context=context;
        }catch (Exception ex)
        {
        }
    }

    //创建get,set方法
    public List<CarBaseItemBean> getmData(){
        return this.mData;
    }
    /**
     * Replacing the list alone would leave the ListView drawing with stale counts and views;
     * notifyDataSetChanged makes it call getCount and getView again.
     */
    public void setmData(List<CarBaseItemBean> list)
    {
        this.mData = list;
        notifyDataSetChanged();
    }

    /**
     * The value must lie in 0 to getViewTypeCount()-1, because the ListView uses it as an index
     * into its recycled-view pools; getView draws rows only for 0 and 1.
     */
    @Override public int getItemViewType(int position) {
        return mData.get(position).getItem_type(); //获取Item类型,根据item的位置获取类型值
    }

    @Override public int getViewTypeCount() {
        // Two pools, one per row layout, so the ListView recycles commodity and gift rows
        // separately and the getTag casts in getView find the matching holder.
        return ItemType.ITEM_TYPE_MAX_COUNT; //给定类型个数
    }

    public class ItemType{
        public static final int ITEM_TYPE_MAX_COUNT = 2;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when rows before it are removed.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderCom holderCom;
        ViewHolderGift holderGift;
        int type=getItemViewType(position);
        if(type == ViewHolderCom.ITEM_VIEW_TYPE_1) {

            // A null convertView means no recycled commodity row is available: inflate one, look
            // up its views once and store them as the tag; otherwise reuse the holder from the
            // tag.
            if (convertView == null) {
                holderCom = new ViewHolderCom();
                // Inflated with no parent, so the layout's root layout params are dropped and the
                // ListView supplies its own.
                convertView = mInflater.inflate(R.layout.item_shoppingcar_com, null, false);
                holderCom.carcom_name = (TextView) convertView.findViewById(R.id.carcom_item_tv_name);
                holderCom.carcom_del = (TextView) convertView.findViewById(R.id.carcom_item_tv_del);
                holderCom.carcom_price = (TextView) convertView.findViewById(R.id.carcom_item_tv_price);
                holderCom.carcom_img = (ImageView) convertView.findViewById(R.id.carcom_item_img);
                holderCom.carcom_num = (TextView) convertView.findViewById(R.id.carcom_item_tv_nums);
                holderCom.car_up = (ImageButton) convertView.findViewById(R.id.cacomr_item_but_up);
                holderCom.car_down = (ImageButton) convertView.findViewById(R.id.cacomr_item_but_down);
                convertView.setTag(holderCom);

            } else {
                holderCom = (ViewHolderCom) convertView.getTag();
            }

            // Each CarComItemBean cast relies on the bean at this position being of that class
            // whenever getItem_type returns 0; any other class throws ClassCastException here.
            holderCom.carcom_name.setText(((CarComItemBean) mData.get(position)).getCom_Name());
            // The price is the ￥ sign followed by getCom_Money(), so a money value of 12.5 shows
            // as ￥12.5.
            holderCom.carcom_price.setText("￥"+((CarComItemBean) mData.get(position)).getCom_Money());
            ImageLoadUtil.loadImage(((CarComItemBean) mData.get(position)).getCom_ImgUrl(), holderCom.carcom_img);
            holderCom.carcom_num.setText(((CarComItemBean) mData.get(position)).getCom_Num());

            Log.e("gn","购物车图片地址"+((CarComItemBean) mData.get(position)).getCom_ImgUrl());

            //删除按钮点击事件
            holderCom.carcom_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (interFaceIntent!=null) {
                        interFaceIntent.sendData(DATA_DEL, position,"");
                    }
                }
            });

            // Listeners are reattached on every getView call so a recycled row reports its current
            // position, not the one it was first built for; plus sends 200 and minus 300 with an
            // empty string, leaving the change itself to the listener.
            holderCom.car_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (interFaceIntent!=null) {
                        interFaceIntent.sendData(DATA_ADD, position,"");
                    }
                }
            });

            holderCom.car_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (interFaceIntent!=null) {
                        interFaceIntent.sendData(DATA_SUB, position,"");
                    }
                }
            });

            //数字点击事件
            holderCom.carcom_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Saved before the dialog opens because the confirm handler sends item_id, not
                    // position.
                    item_id=position;
                    final EditText inputServer = new EditText(context);
                    // The numeric keyboard only limits typing; the text is still checked with
                    // RegexUtils.checkDigit before it is sent.
                    inputServer.setInputType(InputType.TYPE_CLASS_NUMBER);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("数量").setIcon(
                            android.R.drawable.ic_dialog_info).setView(
                            inputServer).setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String edit_num=inputServer.getText().toString();
                                    // Only text accepted by checkDigit is sent, as the raw string
                                    // with code 400; otherwise a long toast asks for a correct
                                    // number and nothing is reported, and the standard positive
                                    // button closes the dialog in both cases.
                                    if(RegexUtils.checkDigit(edit_num))
                                    {
                                        if(interFaceIntent!=null)
                                        {
                                            interFaceIntent.sendData(DATA_MOD, item_id, edit_num);
                                        }
                                    }
                                    else
                                    {
                                        ToastUtil.showToast(context,"请输入正确的数字",Toast.LENGTH_LONG);
                                    }
                                }
                            });
                    builder.show();

                }
            });


        }

        else if (type == ViewHolderGift.ITEM_VIEW_TYPE_2){
            // Gift rows inflate item_shoppingcar_gift and get no listeners, so they only display
            // data.
            if (convertView == null) {
                holderGift = new ViewHolderGift();
                convertView = mInflater.inflate(R.layout.item_shoppingcar_gift, null, false);
                holderGift.cargift_name = (TextView) convertView.findViewById(R.id.cargift_item_tv_name);
                holderGift.cargift_img = (ImageView) convertView.findViewById(R.id.cargift_item_img);
                holderGift.cargift_num=(TextView) convertView.findViewById(R.id.cargift_item_tv_num);
                convertView.setTag(holderGift);
            } else {
                holderGift = (ViewHolderGift) convertView.getTag();
            }
            holderGift.cargift_name.setText(((CarGiftItemBean) mData.get(position)).getGift_Name());
            holderGift.cargift_num.setText(((CarGiftItemBean) mData.get(position)).getGift_Num());
            ImageLoadUtil.loadImage(((CarGiftItemBean) mData.get(position)).getGift_ImgUrl(),holderGift.cargift_img);

        }

        return convertView;

    }

    //定义商品，礼品的holder
    public final class ViewHolderCom {
        /**
         * ITEM_VIEW_TYPE_1 (0) and ITEM_VIEW_TYPE_2 (1) are the values getItem_type must return to
         * select the commodity and gift holders.
         */
        public static final int ITEM_VIEW_TYPE_1 = 0;
        public TextView carcom_name;
        public TextView carcom_price;
        public ImageView carcom_img;
        public TextView carcom_num;
        public ImageButton car_up;
        public ImageButton car_down;
        public TextView carcom_del;
    }

    public final class ViewHolderGift {
        public static final int ITEM_VIEW_TYPE_2 = 1;
        public TextView cargift_name;
        public ImageView cargift_img;
        public TextView cargift_num;
    }

    /**
     * Until this is called interFaceIntent is null, and every row action is dropped without
     * notice.
     */
    public void setListener(InterFaceIntent interFaceIntent) {
        this.interFaceIntent=interFaceIntent;
    }

    public interface Callback {
        void click(View v);
    }

}
