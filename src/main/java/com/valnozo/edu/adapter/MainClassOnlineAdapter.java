package com.valnozo.edu.adapter;

import android.widget.BaseAdapter;

/**
 * 课程分类列表（未使用，仅作字段类型）
 */
public abstract class MainClassOnlineAdapter extends BaseAdapter {
}
