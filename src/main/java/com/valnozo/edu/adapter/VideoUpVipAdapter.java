package com.valnozo.edu.adapter;

import android.widget.BaseAdapter;

/**
 * VIP套餐列表（未使用，仅作字段类型）
 */
public abstract class VideoUpVipAdapter extends BaseAdapter {
}
