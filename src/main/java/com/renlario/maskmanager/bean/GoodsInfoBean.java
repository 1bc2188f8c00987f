package com.renlario.maskmanager.bean;

/**
 * Held by ZiXuanCaiLiaoFragment without being read; no fields.
 */
public class GoodsInfoBean {
}
