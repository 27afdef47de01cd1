/*
 * Runs the first enrollment step for a free course: it fetches the order for the course and order
 * IDs passed in its arguments, shows the course details, and lets the user set a listener count
 * and edit a swipeable list of listener entries before handing everything to PayActivity. initView
 * binds the views and then calls initData. initData either requests the order from the server or,
 * when the static order and list already hold data, redraws from them; both paths end in
 * initClassInfo. The order and the listener list are static, so they outlive a fragment instance
 * until initClassData clears them. The count box, the plus and minus buttons and the add and
 * delete actions keep listenerNumInt, listenAddNum and tvAddPersons in step, while onTextChanged
 * clamps every armed edit to the limits.
 */
package com.valnozo.edu.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnozo.Const;
import com.valnozo.edu.R;
import com.valnozo.edu.activity.PayActivity;
import com.valnozo.edu.adapter.ClassListenerAdapter;
import com.valnozo.edu.dialog.DialogDoubleButton;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.OrderInfo;
import com.valnozo.edu.model.PersonsInfo;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.model.UserInfo;
import com.valnozo.edu.task.GetOrderBuyTask;
import com.valnozo.edu.util.DensityUtil;
import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.fortysevendeg.swipelistview.SwipeListViewListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 购买课程
 */
public class BuyFreeClassFragment extends BaseFragment implements OnClickListener, TextWatcher {
    /**
     * Shared by every instance and kept across visits; it is set only by the fetch callback and
     * cleared by initClassData.
     */
    private static OrderInfo orderInfo;
    /**
     * Static listener entries; the add, delete and submit paths reassign it to
     * classListenerAapter.getDatas(), so reads after those points see the rows as the adapter
     * holds them.
     */
    private static List<PersonsInfo> personList = new ArrayList<PersonsInfo>();
    private TextView tvCourseName, tvAddress, tvStartDate, tvEndDate, tvCourseHour, tvRemainNum, tvAddPersons;
    private RatingBar rbEvaluation;
    private EditText etListener;
    private ImageButton ibAddPerson, ibCutPerson;
    private Button ibAddListener, btnBuy, btnEnroll;
    /**
     * listenAddNum is how many more entries may still be added (count minus entries);
     * listenerNumInt is the count the box holds.
     */
    private int freeLimitNum, remainNum, userLimitNum, listenAddNum, listenerNumInt;
    private float tuitionFeeTotal;
    private SwipeListView listenerListView;
    private ClassListenerAdapter classListenerAapter;
    private PayActivity payActivity;
    private String classId = "", orderId = "";
    /**
     * Height of one listener row, 70dp in pixels; the list height is set to the number of entries
     * times this.
     */
    private int LISTENER_LIST_HEIGHT = DensityUtil.dip2px(mContext, 70);
    /**
     * When false, the next text change in etListener is treated as made by code: onTextChanged
     * skips the checks and only sets it back to true, so every setText that must not be re-checked
     * clears it first.
     */
    private boolean isCheckListenerNum = false;
    private SwipeListViewListener swipeListViewListener = new BaseSwipeListViewListener() {
        @Override
        public void onListChanged() {
            // Closes any swiped-open row whenever the list data changes.
            listenerListView.closeOpenedItems();
        }
    };

    protected FragmentManager fragmentManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PayActivity) {
            payActivity = (PayActivity) activity;
        }

        System.out.println("on attach ..... ");
        // getArguments() must be non-null here or this throws; a missing key leaves the id null,
        // which String.format in getOrderBuy writes into the request as the text null.
        classId = getArguments().getString("KEY_COURSE_ID"); //课程ID
        orderId = getArguments().getString("KEY_ORDER_ID"); //订单ID
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_buy_class, container, false);
        initView();
        return view;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        tvCourseName = (TextView) view.findViewById(R.id.tv_class_name);
        tvAddress = (TextView) view.findViewById(R.id.tv_class_address);
        rbEvaluation = (RatingBar) view.findViewById(R.id.rb_pay_evaluation);
        etListener = (EditText) view.findViewById(R.id.tv_pay_num);
        tvStartDate = (TextView) view.findViewById(R.id.tv_class_begin);
        tvEndDate = (TextView) view.findViewById(R.id.tv_class_over);
        tvCourseHour = (TextView) view.findViewById(R.id.tv_class_pay_hour);
        tvRemainNum = (TextView) view.findViewById(R.id.class_remain_num);
        tvAddPersons = (TextView) view.findViewById(R.id.pay_listener_num);

        ibAddListener = (Button) view.findViewById(R.id.ib_add_num);
        ibAddPerson = (ImageButton) view.findViewById(R.id.ibt_increase);
        ibCutPerson = (ImageButton) view.findViewById(R.id.ibt_decrease);

        btnBuy = (Button) view.findViewById(R.id.btn_buy_class);
        btnEnroll = (Button) view.findViewById(R.id.btn_enroll_class);

        listenerListView = (SwipeListView) view.findViewById(R.id.listener_list_view);
        classListenerAapter = new ClassListenerAdapter(personList, mContext);
        classListenerAapter.setOnClickListener(this);

        listenerListView.setSwipeListViewListener(swipeListViewListener);
        listenerListView.setAdapter(classListenerAapter);
        listenerListView.setOffsetLeft(Const.WINDOW_WIDTH - DensityUtil.dip2px(mContext, 75));

        ibAddListener.setOnClickListener(this);
        ibAddPerson.setOnClickListener(this);
        ibCutPerson.setOnClickListener(this);
        btnEnroll.setOnClickListener(this);

        etListener.addTextChangedListener(this);
        etListener.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                System.out.println("etListener onClick......");
                Spannable content = etListener.getText();
                // Selects the whole count on tap so typing replaces it instead of appending.
                Selection.selectAll(content);
            }
        });

        // initData can reach initClassInfo at once, so it must run only after every view above is
        // bound.
        initData();
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // 听课人列表为空就从服务器端获取订单信息，否则表示已经获取过，直接用orderInfo里面的信息。
        System.out.println("personList: " + personList);
        System.out.println("orderInfo: " + orderInfo);
        // A non-empty static list with a loaded orderInfo means the order was already fetched, so
        // the cached orderInfo is reused. The current user is always the first entry.
        if (personList.size() == 0 || orderInfo == null) {
            // Clears leftovers so the current user becomes the first entry, before server persons
            // are appended.
            personList.clear();
            // 首先获取用户的基本信息，放到听课人信息里面
            UserInfo userInfo = mStoreUtils.getUserInfo();
            PersonsInfo personsInfo = new PersonsInfo();
            personsInfo.setName(userInfo.getName());
            personsInfo.setPhone(userInfo.getMobile());
            personList.add(personsInfo);
            // The views are filled later, in the success callback, not here.
            getOrderBuy();  //第一次进入  从服务器获取数据

        } else {
            // 如果已经有订单信息，直接初始化
            initClassInfo();
        }
    }

    /**
     * 从服务器获取订单信息
     */
    private void getOrderBuy() {
        pg.show();

        // Builds the request body as JSON text by hand, e.g. classId 12 and orderId 7 give
        // {"classId":"12","orderId":"7"}.
        StringBuffer strData = new StringBuffer();
        strData.append("{\"classId\":");
        strData.append(String.format("\"%s\"", classId));
        strData.append(",");
        strData.append("\"orderId\":");
        strData.append(String.format("\"%s\"", orderId));
        strData.append("}");
        String data = strData.toString();

        GetOrderBuyTask myorderTask = new GetOrderBuyTask(mContext, data, new IDataCallBack() {
            @Override
            public void onSuccess(Object obj) {
                pg.dismiss();

                ResData res = (ResData) obj;
                // Stored in the static field so a later initData can skip the fetch.
                orderInfo = (OrderInfo) res.getObj();
                orderInfo.setClassId(classId);
                List<PersonsInfo> personsInfoList = orderInfo.getPersons();
                if (personsInfoList != null && personsInfoList.size() != 0) {
                    // Server persons go after the current user added in initData.
                    personList.addAll(personsInfoList);
                }
                initClassInfo();
            }

            @Override
            public void onFailure(String strMsg) {
                pg.dismiss();
                showToast(strMsg);
            }
        });
        myorderTask.getOrderBuy();
    }

    private void initClassInfo() {
        tvCourseName.setText(orderInfo.getName());
        tvAddress.setText(orderInfo.getAddress());
        tvCourseHour.setText(orderInfo.getCourseHours());
        tvStartDate.setText(orderInfo.getStartDate());
        tvEndDate.setText(orderInfo.getEndDate());
        rbEvaluation.setRating(orderInfo.getRankPoint());
        tvRemainNum.setText(String.valueOf(orderInfo.getRemainNum()));

        // These limits are what onTextChanged and the plus button check the count against.
        freeLimitNum = orderInfo.getFreeLimitNum();
        userLimitNum = orderInfo.getUserLimitNum();
        remainNum = orderInfo.getRemainNum();
        // This setText goes through onTextChanged. With isCheckListenerNum cleared it only arms
        // the check.
        isCheckListenerNum = false;
        etListener.setText(String.valueOf(orderInfo.getListenerNumInt()));
        listenAddNum = 0;
        // The count is taken from the order, not read back from the box.
        listenerNumInt = orderInfo.getListenerNumInt();

        btnEnroll.setVisibility(View.VISIBLE);
        btnBuy.setVisibility(View.GONE);
        // Sizes the list to the entries now held, the current user included.
        dynamicSetListenerListViewHeight();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void dynamicSetListenerListViewHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listenerListView.getLayoutParams();
        System.out.println("dynamicSetListenerListViewHeight: " + personList.size());
        // E.g. 3 entries give a height of 3 × 70dp in pixels.
        layoutParams.height = personList.size() * LISTENER_LIST_HEIGHT;
        listenerListView.setLayoutParams(layoutParams);
        // Refreshes the rows after the resize so added or removed entries show.
        classListenerAapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == ibAddListener) {//增加听课人信息
            // Picks up edits typed into the rows before appending to the list.
            personList = classListenerAapter.getDatas();
            // tvAddPersons shows how many entries may still be added; below 1, a dialog is shown
            // and no entry is added.
            listenAddNum = Integer.valueOf(tvAddPersons.getText().toString());
            if (listenAddNum < 1) {
                DialogSingleButton alertDialog = new DialogSingleButton(mContext, "请增加听课人数量");
                alertDialog.show();
            } else {
                // Each new blank entry uses up one of the remaining slots.
                listenAddNum--;
                personList.add(new PersonsInfo());
                dynamicSetListenerListViewHeight();
                tvAddPersons.setText(String.valueOf(listenAddNum));
            }
        } else if (v == ibAddPerson) { //增加听课人数量
            int num = Integer.parseInt(etListener.getText().toString());
            // Compares the value in the box, not listenerNumInt; the userLimitNum check comes
            // before the remainNum check.
            if (num >= userLimitNum) {
                DialogSingleButton alertDialog = new DialogSingleButton(mContext, "抱歉：每门免费课程累计上限为" + String.valueOf(freeLimitNum) + "人，您超过上限");
                alertDialog.show();
            } else if (num > remainNum) {
                DialogSingleButton alertDialog = new DialogSingleButton(mContext, "该课程剩余名额为" + String.valueOf(remainNum) + "人");
                alertDialog.show();
            } else {
                // This setText goes through onTextChanged, which, with the check armed,
                // re-validates the new count and updates tvAddPersons.
                listenerNumInt++;
                etListener.setText(String.valueOf(listenerNumInt));
                orderInfo.setListenerNumInt(listenerNumInt);
            }
        } else if (v == ibCutPerson) { //减少听课人数量
            // This button never takes the count below 1; onTextChanged then resets any value below
            // the number of entries.
            if (Integer.parseInt(etListener.getText().toString()) >= 2) {
                listenerNumInt--;
                etListener.setText(String.valueOf(listenerNumInt));
                orderInfo.setListenerNumInt(listenerNumInt);
            }
        } else if (v == btnBuy || v == btnEnroll) { //提交数据
            validateOrderInfo();

        } else {
            switch (v.getId()) {
                case R.id.delete_person:
                    // The adapter stores the row position as the delete button's tag.
                    int pos = (Integer) v.getTag();
                    personList = classListenerAapter.getDatas();
                    personList.remove(pos);
                    listenAddNum = Integer.valueOf(tvAddPersons.getText().toString());
                    // Deleting an entry frees one slot for adding another.
                    listenAddNum++;
                    tvAddPersons.setText(String.valueOf(listenAddNum));
                    dynamicSetListenerListViewHeight();
                    break;
            }
        }
    }

    public static boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits: a three-digit prefix from the listed ranges, where 15x
        // excludes 154, followed by eight digits.
        Pattern p = Pattern.compile("^((13[0-9])|(147)|(15[^4,\\D])|(176)|(177)|(178)|(18[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * 验证听课人的信息是否已经填写完整
     */
    private void validateOrderInfo() {
        if (personList.size() == 0) { //至少要有一个听课人信息
            DialogSingleButton alertDialog = new DialogSingleButton(mContext, "至少有一个听课人信息，请添加。");
            alertDialog.show();
        } else {
            // Re-reads the adapter's list so names and phones typed into rows are the ones
            // checked.
            personList = classListenerAapter.getDatas();
            for (int i = 0; i < personList.size(); i++) {
                PersonsInfo person = personList.get(i);
                System.out.println("name: " + person.getName() + "end");
                System.out.println("phone: " + person.getPhone() + "end");
                // Only an empty name is rejected; the number in the message is 1-based.
                if ("".equals(person.getName())) {
                    DialogSingleButton alertDialog = new DialogSingleButton(mContext, "您的第 " + (i + 1) + " 个听课人的姓名不能为空");
                    alertDialog.show();
                    return;
                }

                // An empty phone is allowed; any other value, null included, must pass isMobileNO.
                if (!"".equals(person.getPhone())) {
                    if (person.getPhone() == null || !isMobileNO(person.getPhone())) {

                        DialogSingleButton alertDialog = new DialogSingleButton(mContext, "第 " + (i + 1) + " 个听课人的手机格式不正确！");
                        alertDialog.show();
                        return;
                    }

                }
            }

            // Checks run in this order: entries against seats left, then count against entries;
            // when count and entries are equal the flow goes straight to paySecond.
            if (personList.size() > remainNum) {
                DialogSingleButton alertDialog = new DialogSingleButton(mContext, "该课程剩余名额为" + String.valueOf(remainNum) + "人");
                alertDialog.show();
                return;

            } else if (listenerNumInt < personList.size() || personList.size() == 0) {
                DialogSingleButton alertDialog = new DialogSingleButton(mContext, "听课人数小于听课人信息人数，请修改。");
                alertDialog.show();
                return;
            } else if (listenerNumInt > personList.size()) {
                // When the count exceeds the entries the user may still go on; only the right
                // button is wired here, and it dismisses the dialog and calls paySecond.
                final DialogDoubleButton ddb = new DialogDoubleButton(mContext, "听课人数大于听课人信息数，请修改。", "返回完善信息", "继续报名");
                ddb.show();

                ddb.setRightBttonOnClickistener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ddb.dismiss();
                        paySecond();
                    }
                });
            } else {
                paySecond();
            }
        }
    }


    /**
     * Packs the order, count and entries into a bundle for PayActivity, whose KEY_FRAGMENT value
     * names the second enrollment step.
     */
    public void paySecond() {
        Bundle bundle = new Bundle();
        bundle.putString("classId", orderInfo.getClassId());
        bundle.putString("orderId", orderId);
        bundle.putString("courseName", orderInfo.getName());
        bundle.putString("address", orderInfo.getAddress());
        bundle.putString("tuitionFee", String.valueOf(tuitionFeeTotal));
        bundle.putInt("listenerNum", listenerNumInt);
        bundle.putString("courseHour", orderInfo.getCourseHours());
        bundle.putString("startDate", orderInfo.getStartDate());
        bundle.putString("endDate", orderInfo.getEndDate());
        bundle.putInt("remainNum", orderInfo.getRemainNum());
        bundle.putFloat("evaluation", orderInfo.getRankPoint());
        // The cast requires personList to be an ArrayList at run time.
        bundle.putParcelableArrayList("personList", (ArrayList<PersonsInfo>) personList);
        bundle.putString("KEY_FRAGMENT", "FRAGMENT_ENROLL_STEP_TWO");
        PayActivity.startActivity(mContext, bundle);
    }


    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        System.out.println("....onTextChanged: " + isCheckListenerNum);

        // Armed, so the change is checked; each clamp below clears the flag before its setText, so
        // the nested call only re-arms it.
        if (isCheckListenerNum) {

            // An empty box or a leading zero becomes 1, e.g. typing 05 gives 1.
            if (s.length() == 0 || s.charAt(0) == '0') {
                listenerNumInt = 1;
                isCheckListenerNum = false;
                etListener.setText(String.valueOf(listenerNumInt));
            } else {
                listenerNumInt = Integer.valueOf(etListener.getText().toString());
            }
            // E.g. with userLimitNum 5 and remainNum 3, typing 4 passes this test, fails the next
            // one and is reset to 3.
            if (listenerNumInt > userLimitNum) {
                DialogSingleButton alertDialog = new DialogSingleButton(mContext, "抱歉：每门免费课程累计报名上限为" + String.valueOf(freeLimitNum) + "人，您超过上限。");
                alertDialog.show();
                isCheckListenerNum = false;
                etListener.setText(String.valueOf(userLimitNum));
            } else if (listenerNumInt > remainNum) {
                DialogSingleButton alertDialog = new DialogSingleButton(mContext, "该课程剩余名额为" + String.valueOf(remainNum) + "人");
                alertDialog.show();
                isCheckListenerNum = false;
                etListener.setText(String.valueOf(remainNum));

            }
            // Re-reads the box because a clamp above may have replaced the text.
            listenerNumInt = Integer.valueOf(etListener.getText().toString());
            // Continuing the example with one entry, 3 minus 1 leaves 2 addable entries, shown in
            // tvAddPersons.
            listenAddNum = listenerNumInt - personList.size();
            // The count may not fall below the entries already listed; it is reset to that number
            // and no further entries can be added.
            if (listenerNumInt < personList.size()) {
                DialogSingleButton alertDialog = new DialogSingleButton(mContext, "请先删除听课人信息。");
                alertDialog.show();
                listenAddNum = 0;
                listenerNumInt = personList.size();
                isCheckListenerNum = false;
                etListener.setText(String.valueOf(personList.size()));
            } else {
                tvAddPersons.setText(String.valueOf(listenAddNum));
            }
        } else {
            // Re-arms so the next change, typed or set by code, gets checked.
            isCheckListenerNum = true;
        }
    }

    /**
     * Drops the cached order and list so the next initData fetches again; an empty list resets
     * nothing, since initData refetches in that case anyway.
     */
    public static void initClassData() {
        if (personList != null && personList.size() > 0) {
            personList = new ArrayList<>();
            orderInfo = null;
        }
    }


}
