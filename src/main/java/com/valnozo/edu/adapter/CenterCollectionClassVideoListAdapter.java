/*
 * Shows a logged-in user's collected course videos in a list and lets each row cancel its
 * collection. getView binds a MyCollectionVideo to a recycled row and tags both favourite icons
 * with the row position. onClick reads that tag and sends the user to LoginActivity when no one is
 * logged in; otherwise it calls saveCollection. saveCollection sends a JSON body through
 * MainClassVideoListFavoriteTask, and its callback removes the row from datas when the server
 * reports a cancel. mStoreUtils and pg are only set inside getView, so clicks rely on at least one
 * row having been built first.
 */
package com.valnozo.edu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.ToastUtils;

import com.valnozo.edu.R;
import com.valnozo.edu.activity.LoginActivity;
import com.valnozo.edu.fragment.CenterCollectionFragment;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ClassInfo;
import com.valnozo.edu.model.MyCollectionVideo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.MainClassVideoListFavoriteTask;
import com.valnozo.edu.util.StoreUtils;
import com.ray.commonapi.view.HeaderView;
import com.ray.commonapi.view.ProgressDialog;

import java.util.ArrayList;

public class CenterCollectionClassVideoListAdapter extends BaseAdapter implements View.OnClickListener {

  /**
   * Backing list of rows. The constructor replaces this default with the caller's list, so
   * removals in the success callback change the caller's list as well.
   */
  private ArrayList<MyCollectionVideo> datas = new ArrayList<MyCollectionVideo>();
  private Context mContext = null;
  /**
   * Holder of the row most recently bound. Each row keeps its own holder in its view tag, so this
   * field only matters during a single getView call.
   */
  private HolderView holder = null;
  /**
   * Created with each newly inflated row, so it ends up pointing at the dialog of the last row
   * inflated; the success callback dismisses it.
   */
  private ProgressDialog pg = null;
  private StoreUtils mStoreUtils;
  /**
   * Item of the last clicked row, read back from datas through the position tag.
   */
  private MyCollectionVideo mClassVideoList;
  private CenterCollectionFragment mCenterCollectionFragment = new CenterCollectionFragment();

  public CenterCollectionClassVideoListAdapter(ArrayList<MyCollectionVideo> datas, Context mContext) {
    this.datas = datas;
    this.mContext = mContext;
  }

  @Override
  public int getCount() {
    return datas.size();
  }

  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @SuppressLint("ResourceAsColor")
  @Override
  public View getView(final int position, View view, ViewGroup arg2) {
    // Fetched before the recycling check so both branches bind the same item.
    MyCollectionVideo cvl = datas.get(position);
    if (view == null) {
      holder = new HolderView();
      mStoreUtils = StoreUtils.getInstance(mContext);
      pg = new ProgressDialog(mContext);
      pg.setMessage("请稍候......");
      view = LayoutInflater.from(mContext).inflate(R.layout.list_item_video, null);
      holder.headerView = (HeaderView) view.findViewById(R.id.header_view);
      holder.tvCourseName = (TextView) view.findViewById(R.id.tv_course_name);
      holder.tvPrice = (TextView) view.findViewById(R.id.video_list_item_course_price);
      holder.tvFavoriteNum = (TextView) view.findViewById(R.id.video_list_item_tvFavoriteNum);
      holder.ivFavorite = (ImageView) view.findViewById(R.id.video_list_item_ivFavorite);
      holder.ivFavoriteCancel = (ImageView) view.findViewById(R.id.video_list_item_ivFavorite_cancel);
      holder.rlMap = (RelativeLayout) view.findViewById(R.id.ll_map);

      // The adapter itself handles clicks on both icons; onClick tells them apart by view id.
      holder.ivFavorite.setOnClickListener(this);
      holder.ivFavoriteCancel.setOnClickListener(this);
      holder.ivFavorite.setTag(Integer.valueOf(position));
      holder.ivFavoriteCancel.setTag(Integer.valueOf(position));
      holder.tvTime = (TextView) view.findViewById(R.id.class_video_list_item_tvTime);
      holder.clas = (TextView) view.findViewById(R.id.class_video_list_item_classifications);
      holder.numStudy = (TextView) view.findViewById(R.id.video_list_item_is_studying);
      view.setTag(holder);

    } else {
      holder = (HolderView) view.getTag();
    }
    // Tags are reset on every bind, not just on inflation. Otherwise a recycled row would still
    // report the position it was first built for, and onClick would act on the wrong item.
    holder.ivFavorite.setTag(Integer.valueOf(position));
    holder.ivFavoriteCancel.setTag(Integer.valueOf(position));

    // Every row shows ivFavorite, whose tap sends courseFav "0" and cancels the collection, and
    // hides ivFavoriteCancel, whatever the item holds.
    holder.ivFavorite.setVisibility(android.view.View.VISIBLE);
    holder.ivFavoriteCancel.setVisibility(android.view.View.GONE);
    holder.headerView.setImageResource(cvl.getPicUrl());
    holder.tvCourseName.setText(cvl.getName());
    // Only the exact string "0.00" counts as free and shows "免费课程" (free course); any other price,
    // e.g. "12.50", is shown as given.
    if (cvl.getCoursePirce().equals("0.00")) {
      holder.tvPrice.setText("免费课程");
    } else {
      holder.tvPrice.setText(cvl.getCoursePirce());
    }
    holder.tvFavoriteNum.setText(cvl.getFavCount());
    holder.clas.setText(cvl.getDesc());
    holder.numStudy.setText(cvl.getBuyNum());
    // Both times are cut to their first 10 characters, e.g. "yyyy-MM-dd HH:mm" becomes
    // "yyyy-MM-dd". If either is 10 characters or shorter, tvTime is cleared.
    if (cvl.getBegTime().length() > 10 && cvl.getEndTime().length() > 10) {
      String strBegin = (String) cvl.getBegTime().subSequence(0, 10);
      String strEnd = cvl.getEndTime().substring(0, 10);
      holder.tvTime.setText(strBegin + "-" + strEnd);
    } else {
      holder.tvTime.setText("");
    }
    return view;
  }

  @Override
  public void onClick(View v) {
    // The tag was stored as an Integer in getView, so unboxing gives the index into datas as of
    // the last bind.
    int position = (Integer) v.getTag();
    mClassVideoList = datas.get(position);
    String classId = mClassVideoList.getId();
    Intent intent = null;
    switch (v.getId()) {
      case R.id.video_list_item_ivFavorite:
        // Without a login no request is made; the user is sent to LoginActivity and the method
        // returns.
        if (mStoreUtils.isLogin()) {
          // courseFav "0" asks to cancel the collection; "1" below asks to add it.
          saveCollection(classId, "0", position);
        } else {
          intent = new Intent();
          intent.setClass(mContext, LoginActivity.class);
          mContext.startActivity(intent);
          return;
        }
        break;
      case R.id.video_list_item_ivFavorite_cancel:
        if (mStoreUtils.isLogin()) {
          saveCollection(classId, "1", position);
        } else {
          intent = new Intent();
          intent.setClass(mContext, LoginActivity.class);
          mContext.startActivity(intent);
          return;
        }
        break;

    }
  }

  /**
   * Builds the request body by string concatenation, e.g. classItemId "42", uid "7" and courseFav
   * "0" give {"courseId":"42","memberId":"7","courseFav":"0","userId":"7"}. The same user id fills
   * both memberId and userId.
   */
  private void saveCollection(String classItemId, String courseFav, final int position) {
    // getUserInfo is only reached after onClick has checked isLogin.
    String uid = mStoreUtils.getUserInfo().getId();
    StringBuffer data = new StringBuffer();
    data.append("{\"courseId\":");
    data.append(String.format("\"%s\"", classItemId));
    data.append(",");

    data.append("\"memberId\":");
    data.append(String.format("\"%s\"", uid));
    data.append(",");
    data.append("\"courseFav\":");
    data.append(String.format("\"%s\"", courseFav));
    data.append(",");
    data.append("\"userId\":");
    data.append(String.format("\"%s\"", uid));
    data.append("}");
    MainClassVideoListFavoriteTask collectionSaveTask = new MainClassVideoListFavoriteTask(mContext, data.toString(),
                                                                                           new IDataCallBack() {
                                                                                             @Override
                                                                                             public void onSuccess(Object o) {
                                                                                               // The dialog is dismissed first, before the response
                                                                                               // is examined, whatever it holds.
                                                                                               pg.dismiss();
                                                                                               ResData res = (ResData) o;
                                                                                               // A null obj leaves the list unchanged and shows no
                                                                                               // toast.
                                                                                               if (!isNullData(res)) {
                                                                                                 res.getStatus();
                                                                                                 // obj is read as a Boolean. True means the course
                                                                                                 // was collected and shows "收藏成功" (collected). False
                                                                                                 // means the collection was cancelled and shows
                                                                                                 // "取消收藏成功"; only in that case is the row removed.
                                                                                                 if ((Boolean) res.getObj()) {
                                                                                                   ToastUtils.show(mContext, "收藏成功");
                                                                                                 } else {
                                                                                                   ToastUtils.show(mContext, "取消收藏成功");
                                                                                                   // position is the index captured when the icon was
                                                                                                   // tapped. After removal the later items shift down
                                                                                                   // by one, and notifyDataSetChanged makes getView
                                                                                                   // rebind them so their tags match their new indexes.
                                                                                                   // For example, removing index 2 of 5 leaves 4 items,
                                                                                                   // and the old index 3 is retagged as 2.
                                                                                                   datas.remove(position);
                                                                                                   CenterCollectionClassVideoListAdapter.this.notifyDataSetChanged();
                                                                                                   if (datas.size() <= 0) {
                                                                                                     holder = null;
                                                                                                     View v = LayoutInflater.from(mContext)
                                                                                                                            .inflate(R.layout.list_item_video,
                                                                                                                                     null);
                                                                                                     v.setVisibility(View.GONE);
                                                                                                   }
                                                                                                 }

                                                                                               }
                                                                                             }

                                                                                             @Override
                                                                                             public void onFailure(String strMsg) {
                                                                                               // Shows the failure text from the task as a toast;
                                                                                               // datas is not touched.
                                                                                               ToastUtils.show(mContext, strMsg);
                                                                                             }
                                                                                           });
    // The request starts only here, after the callback is in place.
    collectionSaveTask.saveCollection();
  }

  /**
   * Treats a response with a null obj as empty; the status field is not consulted.
   */
  public boolean isNullData(ResData t) {
    if (t.getObj() == null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * View references of one inflated row, kept in the row's tag so recycled rows skip the
   * findViewById lookups.
   */
  class HolderView {

    HeaderView headerView;
    ImageView ivFavorite, ivFavoriteCancel;
    RelativeLayout rlMap;
    TextView tvCourseName, tvPrice, tvFavoriteNum, tvTime, clas, numStudy;
    ClassInfo classInfo;
  }
}
