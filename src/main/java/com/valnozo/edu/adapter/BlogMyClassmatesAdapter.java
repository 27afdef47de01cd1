/*
 * Lists classmates of a blog member. Each row shows an avatar, a name, a label counting courses in
 * common, the names of those courses in rotating colours, and a follow button whose look depends
 * on isAttention. Rows are recycled through a HolderView tag. The single listener from
 * setOnClickListener is attached to the avatar, the name and the follow button, so it must tell
 * them apart by view and tag. The avatar carries the member id and the follow button carries the
 * whole BlogMyClassmatesInfo.
 */
package com.valnozo.edu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnozo.edu.R;
import com.valnozo.edu.model.BlogMyClassmatesInfo;
import com.valnozo.edu.model.UserInfo;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class BlogMyClassmatesAdapter extends BaseAdapter {

    private ArrayList<BlogMyClassmatesInfo> datas = new ArrayList<BlogMyClassmatesInfo>();
    private Context mContext = null;
    private HolderView holder = null;
    private String blogMemberAvarst;

    /*定义空间*/
    class HolderView {
        SimpleDraweeView hvIcon;
        TextView tvIsAttention;
        TextView tvSameNum;
        TextView tvName;
        TextView tvCommonClass;
        TextView tvCommonClassLab;

    }

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public BlogMyClassmatesAdapter(Context mContext, ArrayList<BlogMyClassmatesInfo> datas) {
        super();
        this.mContext = mContext;
        this.datas = datas;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BlogMyClassmatesInfo data = datas.get(position);

        if (convertView == null) {
            holder = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_blog_members, null);
            holder.hvIcon = (SimpleDraweeView) convertView.findViewById(R.id.civ_Blogmembers_icon);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvIsAttention = (TextView) convertView.findViewById(R.id.tv_attention);
            holder.tvCommonClassLab = (TextView) convertView.findViewById(R.id.tv_common_class_lab);
            holder.tvCommonClass = (TextView) convertView.findViewById(R.id.tv_common_class);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        if (!TextUtils.isEmpty(data.getAvarst())) {
            // An empty avatar clears the image with a null Uri, so a recycled row does not keep
            // the previous member's picture.
            holder.hvIcon.setImageURI(Uri.parse(data.getAvarst()));
        } else {
            holder.hvIcon.setImageURI((Uri) null);
        }
        holder.hvIcon.setTag(data.getMemberId());
        holder.hvIcon.setOnClickListener(onClickListener);

        holder.tvName.setText(data.getUserName());

        // Builds "共同课程：(n)" from getSameNum, which must be a non-null string.
        StringBuffer StrCommmonClassLab = new StringBuffer();
        StrCommmonClassLab.append("共同课程：");
        StrCommmonClassLab.append("(");
        StrCommmonClassLab.append(data.getSameNum());
        StrCommmonClassLab.append(")");
        SpannableString commonClassLab = new SpannableString(StrCommmonClassLab);
        // Colour "(n)" after the 5-character label
        commonClassLab.setSpan(new ForegroundColorSpan(Color.rgb(42, 173, 241)), 5, data.getSameNum().length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvCommonClassLab.setText(commonClassLab);


        // The follow button is hidden on the current user's own row.
        if (UserInfo.getInstance().getId().equals(data.getMemberId())) {
            holder.tvIsAttention.setVisibility(View.GONE);
        } else {
            holder.tvIsAttention.setVisibility(View.VISIBLE);
            // Only "0" (not followed, orange "+关注") and "1" (followed, blue "已关注") change the
            // button. Any other value leaves the text, colour and background from whatever row
            // this view showed before.
            if (data.getIsAttention().equals("0")) {
                holder.tvIsAttention.setText("+关注");
                holder.tvIsAttention.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.tvIsAttention.setBackgroundResource(R.drawable.corners_orange);

                // The listener is cleared here and reattached below for every visible row. The tag
                // is what lets the listener find which classmate was tapped.
                holder.tvIsAttention.setOnClickListener(null);
                holder.tvIsAttention.setTag(data);
                holder.tvIsAttention.setClickable(true);

            } else if (data.getIsAttention().equals("1")) {
                holder.tvIsAttention.setText("已关注");
                holder.tvIsAttention.setTextColor(mContext.getResources().getColor(R.color.actionbar_backgroud_blue));
                holder.tvIsAttention.setBackgroundResource(R.drawable.coners_blue_bg);

                holder.tvIsAttention.setOnClickListener(null);
                holder.tvIsAttention.setTag(data);
                holder.tvIsAttention.setClickable(true);
            }
        }

        // The four course-name colours are used in turn. The fifth course takes the first colour
        // again, because of i % 4.
        int[] arrayColor = new int[4];
        arrayColor[0] = Color.rgb(247, 136, 45);
        arrayColor[1] = Color.rgb(122, 184, 65);
        arrayColor[2] = Color.rgb(251, 99, 100);
        arrayColor[3] = Color.rgb(162, 111, 230);
        int indexDivid = 0;
        StringBuffer commomClassBuffer = new StringBuffer();
        // Each course name is followed by three spaces, and the span loop below relies on that
        // fixed width.
        for (int i = 0; i < data.getCourses().size(); i++) {
            commomClassBuffer.append(data.getCourses().get(i).getClassName());
            commomClassBuffer.append("   ");
        }
        SpannableString commonClass = new SpannableString(commomClassBuffer.toString());
        // Each class name plus its three-space separator gets the next colour in turn
        for (int i = 0; i < data.getCourses().size(); i++) {
            commonClass.setSpan(new ForegroundColorSpan(arrayColor[i % 4]), indexDivid, data.getCourses().get(i).getClassName().length() + indexDivid + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            indexDivid = data.getCourses().get(i).getClassName().length() + indexDivid + 3;
        }
        holder.tvCommonClass.setText(commonClass);

        // The same listener serves three views. The name view gets no tag in this method, so the
        // listener must handle that view without relying on a tag.
        holder.tvIsAttention.setOnClickListener(onClickListener);
        holder.hvIcon.setOnClickListener(onClickListener);
        holder.tvName.setOnClickListener(onClickListener);

        return convertView;
    }

}
