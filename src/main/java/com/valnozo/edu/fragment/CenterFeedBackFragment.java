/*
 * Lets the user type feedback and send it to the server. The inflated view supplies the text box
 * and send button, and a click on the button builds a JSON body from the user's id and the escaped
 * text and hands it to FeedBackTask with this fragment as the callback. The progress dialog pg
 * opens on the click and is closed in onSuccess, in onFailure or in the empty-text branch. When
 * the server reports success, the confirm button of a thank-you dialog finishes the hosting
 * activity.
 */
package com.valnozo.edu.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.valnozo.edu.R;
import com.valnozo.edu.dialog.DialogSingleButton;
import com.valnozo.edu.interfaces.IDataCallBack;
import com.valnozo.edu.model.ResData;
import com.valnozo.edu.task.FeedBackTask;
import com.valnozo.edu.util.JsonCreateUtils;

/**
 *
 * 留言反馈
 */
public class CenterFeedBackFragment extends BaseFragment implements View.OnClickListener,
        TextWatcher, IDataCallBack {
    private EditText etFeedBack;
    private Button btnSend;
    private ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be set before initView, because initView finds every widget through it.
        view = inflater.inflate(R.layout.fragment_center_feedback,container,false);
        initView();
        return view;
    }

    @Override
    protected void initView() {
        etFeedBack = ((EditText) view.findViewById(R.id.et_feedback));
        btnSend = ((Button) view.findViewById(R.id.btn_submit));
        scrollView = ((ScrollView) view.findViewById(R.id.rl_feedback));
        etFeedBack.addTextChangedListener(this);
        // The button stays enabled even with an empty box, so empty input is caught in onClick
        // instead.
        btnSend.setEnabled(true);
        btnSend.setOnClickListener(this);
        initData();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSend) {
            // pg is shown before the text is checked, so the empty-text branch has to dismiss it
            // again.
            pg.show();
            // The text is trimmed first, so input of only spaces counts as empty and shows the
            // prompt dialog instead of sending.
            if (etFeedBack.getText().toString() != null&&!"".equals(etFeedBack.getText().toString().trim())) {
                // The body holds the user id as a string and the text. For example, id 42 gives {"id":"42","content":"..."}.
                StringBuffer data = new StringBuffer();
                data.append("{\"id\":");
                data.append(String.format("\"%s\"", user.getId()));
                data.append(",\"content\":");
                // Only the text passes through formatForJson before being quoted; the user id is
                // inserted as it is.
                data.append(String.format("\"%s\"", JsonCreateUtils.getUtil().formatForJson(etFeedBack.getText().toString())));
                data.append("}");
                FeedBackTask feedBackTask = new FeedBackTask(mContext, data.toString(), this);
                feedBackTask.sendFeedBack();
            } else {
                pg.dismiss();
                new DialogSingleButton(mContext, "请输入您要反馈的信息").show();
            }
        }else if (v == scrollView){
            System.out.println("scrollView pushed...");
            etFeedBack.setFocusable(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    @Override
    public void onSuccess(Object o) {
        pg.dismiss();
        final ResData res = (ResData) o;
        if (!isNullData(res)) {
            // getObj() is unboxed to boolean, so it must hold a Boolean; true opens the thank-you
            // dialog and false toasts the server's message.
            if ((boolean) res.getObj()) {
                final DialogSingleButton dialogSingleButton=new DialogSingleButton(mContext, "感谢您的宝贵意见" +
                        ",我们会继续努力！");
                dialogSingleButton.show();
                dialogSingleButton.setConfirmButtonOnClickistener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogSingleButton.dismiss();
                        // Finishing closes the whole hosting activity, not just this fragment.
                        getActivity().finish();
                    }
                });
            } else {
                showToast(res.getMsg());
            }
        }
    }

    @Override
    public void onFailure(String strMsg) {
        pg.dismiss();
        showToast(strMsg);
    }
}
