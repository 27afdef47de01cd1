/*
 * Lists one friend's courses in study, each row showing the class name, its progress as "n%" text
 * and a progress bar set to the same value. BlogMyFriendsAdapter creates one of these for each
 * friend row and sets it on that row's nested list. Rows are recycled through a HolderView kept as
 * the row's tag.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BlogMyFriendsStudyCourse;

import java.util.ArrayList;

public class BlogFriendStudyClassAdapter extends BaseAdapter {

    private ArrayList<BlogMyFriendsStudyCourse> datas = new ArrayList<BlogMyFriendsStudyCourse>();
    private Context mContext = null;
    private HolderView holder = null;
    /*定义空间*/
    class HolderView {
        RelativeLayout view;
        TextView tvStudyingClass;
        TextView tvPro;
        ProgressBar pbClass;

    }

    public BlogFriendStudyClassAdapter(Context con, ArrayList<BlogMyFriendsStudyCourse> da) {
        mContext = con;
        datas = da;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BlogMyFriendsStudyCourse data = datas.get(position);
        if (convertView == null) {
            holder = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_blog_friends_progress, null);
            holder.view = (RelativeLayout) convertView.findViewById(R.id.rl_progress);
            holder.tvStudyingClass = (TextView) convertView.findViewById(R.id.tv_Studying_class);
            holder.pbClass = (ProgressBar) convertView.findViewById(R.id.pb_class);
            holder.tvPro = (TextView) convertView.findViewById(R.id.tv_pro);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }


        holder.tvStudyingClass.setText(data.getClassName());
        // The progress string is shown as is with a percent sign added, so "45" becomes "45%".
        StringBuffer strdata = new StringBuffer();
        strdata.append(data.getProgress());
        strdata.append("%");
        holder.tvPro.setText(strdata.toString());
        // Integer.parseInt means getProgress must be a plain integer string such as "45". A value
        // such as "45.5", an empty string or null throws NumberFormatException while the row is
        // being bound.
        holder.pbClass.setProgress(Integer.parseInt(data.getProgress()));

        return convertView;
    }

}
