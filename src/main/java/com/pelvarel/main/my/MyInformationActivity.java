/*
 * initData fills the fields once from the user info UserManager already holds, without a request
 * of its own. Saving posts nickname and sex to EDIT_USER_MSG with a loading dialog around the
 * request. The reply's msg is always shown, and on success UserManager fetches the user info again
 * so other screens see the change.
 */
package com.pelvarel.main.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.commonbase.glide.ImgLoader;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.Response;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.https.onOKJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import video.live.manager.UserManager;

/**
 * My profile: avatar and phone as they are, nickname and sex ("man" / "woman", as the personal
 * page reads it) to edit. A nickname is required; once the server takes the change the user info
 * is fetched again and the screen closes.
 */
public class MyInformationActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_name;
    private RadioButton rb_man;
    private RadioButton rb_woman;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_my_information);
        setStatusBar(getResources().getColor(R.color.white));
        et_name = findViewById(R.id.et_name);
        rb_man = findViewById(R.id.rb_my);
        rb_woman = findViewById(R.id.rb_next);
        ((TextView) findViewById(R.id.tv_title)).setText(wordStr.person_edit_1);
        ((TextView) findViewById(R.id.tv_save)).setText(wordStr.video_upload_20);
        ((TextView) findViewById(R.id.tv_one)).setText(wordStr.person_edit_5);
        ((TextView) findViewById(R.id.tv_two)).setText(wordStr.person_edit_8);
        rb_man.setText(wordStr.person_edit_9);
        rb_woman.setText(wordStr.person_edit_10);
    }

    @Override
    protected void initData() {
        // With no cached user info, the fields keep their layout defaults.
        UserInfoBean info = UserManager.getInstance().getUserInfoBean();
        if (info == null) {
            return;
        }
        if (info.user_detail != null) {
            ImgLoader.displayAvatar(this, info.user_detail.avatar, (ImageView) findViewById(R.id.iv_head));
            et_name.setText(info.user_detail.nickname);
            // Any other sex value, including null, leaves both buttons unchecked.
            rb_man.setChecked("man".equals(info.user_detail.sex));
            rb_woman.setChecked("woman".equals(info.user_detail.sex));
        }
        if (info.user_msg != null && info.user_msg.phone != null) {
            ((TextView) findViewById(R.id.phoen)).setText(wordStr.person_edit_15 + " " + info.user_msg.phone);
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_save) {
            save();
        }
    }

    private void save() {
        // Trimmed first, so a nickname of only spaces counts as empty.
        String nickname = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showToast(wordStr.feedback_12);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("token", SPUtils.getStringData(this, "token", ""));
        params.put("nickname", nickname);
        // Sends "" when neither button is checked, as for a user whose sex was never set.
        params.put("sex", rb_man.isChecked() ? "man" : rb_woman.isChecked() ? "woman" : "");
        HttpUtils.post(Constants.EDIT_USER_MSG, params, new onOKJsonHttpResponseHandler<Object>(new TypeToken<Response<Object>>() {
        }) {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(int statusCode, Response<Object> response) {
                // Shown for both outcomes, so a rejection shows the server's reason.
                showToast(response.getMsg());
                if (response.isSuccess()) {
                    // Fetched again so screens that read UserManager show the new nickname and
                    // sex.
                    UserManager.getInstance().getUserMsg();
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Also reached when the reply body is not a JSON object.
                showToast(wordStr.error_network);
            }
        });
    }
}
