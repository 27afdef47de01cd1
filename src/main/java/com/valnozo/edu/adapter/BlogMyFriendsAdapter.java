/*
 * Lists the friends the user follows. Each row shows an avatar, a name, the follow time, an
 * unfollow button and, when the friend has courses, a nested ListViewShowAll driven by a new
 * BlogFriendStudyClassAdapter. Every call inflates a fresh row and ignores convertView, so nothing
 * carries over between rows. The listener from setOnClickListener is attached to the avatar, which
 * is tagged with the user id, and to the button, which is tagged with the BlogMyFriendsInfo.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BlogMyFriendsInfo;
import com.valnozo.edu.model.BlogMyFriendsStudyCourse;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ray.commonapi.view.ListViewShowAll;

import java.util.ArrayList;

public class BlogMyFriendsAdapter extends BaseAdapter {

    private ArrayList<BlogMyFriendsInfo> datas = new ArrayList<BlogMyFriendsInfo>();
    private ArrayList<BlogMyFriendsStudyCourse> mStudyCoursesData = new ArrayList<BlogMyFriendsStudyCourse>();
    private BlogFriendStudyClassAdapter mStudyingClassAdapter;
    private Context mContext = null;
    private HolderView holder = null;
    int pos = 0;

    /*定义空间*/
    class HolderView {
        SimpleDraweeView hvIcon;
        Button btnAttenttion;
        TextView tvName;
        TextView tvAttentionTime;
        TextView tvStudyingClass;
        TextView tvPro;
        ProgressBar pbClass;
        ListViewShowAll studyingClassList;
    }

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener clickListener) {
        onClickListener = clickListener;
    }


    public BlogMyFriendsAdapter(Context con, ArrayList<BlogMyFriendsInfo> da) {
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
        final BlogMyFriendsInfo data = datas.get(position);
        // Inflating on every call means the row starts from layout defaults, such as the
        // visibility of the nested list, each time.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_blog_my_friends, null);
        holder = new HolderView();


        holder.hvIcon = (SimpleDraweeView) convertView.findViewById(R.id.civ_Blogmembers_icon);
        holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tvAttentionTime = (TextView) convertView.findViewById(R.id.tv_time);
        holder.btnAttenttion = (Button) convertView.findViewById(R.id.btn_del_attention);
        holder.btnAttenttion.setTag(data.getUserId());
        holder.btnAttenttion.setOnClickListener(onClickListener);
        // This replaces the user-id tag set two lines above, so the listener reads a
        // BlogMyFriendsInfo from the button but a user id string from the avatar.
        holder.btnAttenttion.setTag(data);
        holder.studyingClassList = (ListViewShowAll) convertView.findViewById(R.id.lv_studying_class);
        // The row's tag is the row view itself, not the holder. Nothing reads the holder back from
        // it.
        convertView.setTag(convertView);

        holder.tvName.setText(data.getUserName());
        StringBuffer strdata = new StringBuffer();
        strdata.append("关注时间：");
        // Keeps the first ten characters of addTime, such as the date part of a longer timestamp.
        // A shorter string throws StringIndexOutOfBoundsException.
        strdata.append(data.getAddTime().substring(0, 10));
        holder.tvAttentionTime.setText(strdata.toString());
        if (!TextUtils.isEmpty(data.getAvarst())) {
            holder.hvIcon.setImageURI(Uri.parse(data.getAvarst()));
        }
        holder.hvIcon.setOnClickListener(onClickListener);
        holder.hvIcon.setTag(data.getUserId());
        // The nested list is filled only when courses exist. Otherwise it stays as the freshly
        // inflated layout defines it. These fields end up holding only the most recently bound
        // row's courses and adapter.
        if (data.getStudyCourses().size() > 0) {
            mStudyCoursesData = data.getStudyCourses();
            holder.studyingClassList.setVisibility(View.VISIBLE);
            mStudyingClassAdapter = new BlogFriendStudyClassAdapter(mContext, mStudyCoursesData);
            holder.studyingClassList.setAdapter(mStudyingClassAdapter);
            holder.studyingClassList.setTag(mStudyingClassAdapter);
        }


        return convertView;
    }

}
