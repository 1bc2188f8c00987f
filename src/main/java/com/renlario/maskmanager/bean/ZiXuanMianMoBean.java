package com.renlario.maskmanager.bean;

/**
 * Made by ZiXuanCaiLiaoFragment without being read; no fields.
 */
public class ZiXuanMianMoBean {
}
