/*
 * Shows the image long-press menu as a popup: the constructor inflates list_item_longclicked_img
 * as its content and lets it respond to touches outside it.
 */
package com.fensatro.sbrowserandroid.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import com.fensatro.sbrowserandroid.R;

/**
 * 长按网页中的图片时弹出的菜单：查看图片、查看图片属性、保存图片。
 * 点击菜单外的地方时关闭。
 * */
public class ItemLongClickedPopWindow extends PopupWindow {

    /**
     * @param type the WebView.HitTestResult type that was long pressed
     */
    public ItemLongClickedPopWindow(Context context, int type) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.list_item_longclicked_img, null));
        setOutsideTouchable(true);
    }
}
