package com.valnozo.edu.adapter;

import android.widget.BaseAdapter;

/**
 * 优惠券列表（未使用，仅作字段类型）
 */
public abstract class CenterMyCouponsAdapter extends BaseAdapter {
}
