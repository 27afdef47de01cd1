/*
 * Lists the user's tests, one CenterMyTestInfo per row, showing name, date, time, weekday and
 * score. Each inflated row keeps its TextViews in a HolderView tag, and getView fills them from
 * the item at the requested position.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.CenterMyTestInfo;

import java.util.ArrayList;
import java.util.List;

public class CenterMyTestAdapter extends BaseAdapter {
    private List<CenterMyTestInfo> mData = new ArrayList<CenterMyTestInfo>();
    private Context mContext;
    private HolderView holder;
    /**
     * Item bound by the latest getView call; it is only used within that call.
     */
    private CenterMyTestInfo mInfo;

    public CenterMyTestAdapter(Context context, List<CenterMyTestInfo> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.center_my_test_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.center_my_test_list_item_name);
            holder.beginTime = (TextView) convertView.findViewById(R.id.center_my_test_list_item_begin_time);
            holder.endTime = (TextView) convertView.findViewById(R.id.center_my_test_list_item_end_time);
            holder.dayOfWeek = (TextView) convertView.findViewById(R.id.center_my_test_list_item_day_of_week);
            holder.score = (TextView) convertView.findViewById(R.id.center_my_test_list_item_score);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        mInfo = mData.get(position);
        // A null entry leaves the recycled row with whatever it showed last.
        if (mInfo != null) {
            holder.name.setText(mInfo.getName());
            // From a "yyyy-MM-dd HH:mm..." begin time, characters 0 to 10 give the date, shown
            // with a trailing "/".
            holder.beginTime.setText(mInfo.getBeginTime().subSequence(0, 10) + "/");
            // The end-time view also takes characters 11 to 16 of the begin time, i.e. its "HH:mm"
            // part; strings shorter than 16 characters throw.
            holder.endTime.setText(mInfo.getBeginTime().subSequence(11, 16));
            holder.dayOfWeek.setText(mInfo.getDayOfWeek());
            holder.score.setText(mInfo.getScore());
        }
        return convertView;
    }

    class HolderView {
        TextView name;
        TextView beginTime;
        TextView endTime;
        TextView dayOfWeek;
        TextView score;
    }
}
