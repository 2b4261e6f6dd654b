/*
 * Runs the daily sign-in screen, which shows reward texts, the user's profile, a seven-day streak
 * row and the sign buttons. initUI binds every view, fills fixed labels from wordStr, and builds
 * three reward lines from a PointsBeanResult.Points read through SPUtil. initData starts two
 * independent POST requests: ATTEND_NUMS, which paints the streak, and GET_USER_MSG, which fills
 * name, avatar, group and the profile button. onResume asks isSignToday whether the user has
 * signed today, and either sign button posts ATTEND, which on success re-runs the streak and
 * sign-state requests. Each handler reads "code" from the JSON body, treats 0 as success and
 * passes other codes to HttpErrorHand.inspectRequest, except attend.
 */
package com.pelvarel.main.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.http.HttpErrorHand;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.SPUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.bean.UserBean;
import com.pelvarel.main.bean.UserInfoBean;
import com.pelvarel.main.common.LogUtils;
import com.pelvarel.main.common.T;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.my.MyInformationActivity;
import com.pelvarel.main.my.MyShareUrlActivity;
import com.pelvarel.main.widget.CircleImageView;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

import video.live.bean.res.PointsBeanResult;
import video.live.manager.UserManager;

/**
 * One onClick serves every clickable view, because initUI registers this activity as the listener
 * on each of them and onClick tells them apart by view id.
 */
public class DailyBonusActivity extends BaseActivity implements View.OnClickListener {


    /**
     * txtOne to txtSeven pair with lineOne to lineseven as the seven day cells, and getData
     * repaints them from the streak count.
     */
    TextView txtFour;
    TextView txtFive;
    TextView txtSeven;
    /**
     * points, points1 and points2 are the three reward lines, built once in initUI from points3.
     */
    TextView points;
    TextView points2;
    ImageView lineFour;
    ImageView lineFive;
    ImageView lineseven;
    ImageView lineOne;
    ImageView lineTwo;
    ImageView lineThree;
    ImageView lineSix;
    TextView txtSix;
    CircleImageView civHead;
    TextView tvUsername;
    TextView txtNum;
    TextView txtGroupName;
    TextView txtOne;
    TextView txtTwo;
    TextView txtThree;
    TextView txtInfo;
    TextView points1;
    TextView txtQdOne;
    TextView txtQd;

    /**
     * Holds the reward settings read in initUI; it stays null when SPUtil returns nothing, and the
     * texts then fall back to zero counts.
     */
    PointsBeanResult.Points points3;

    @Override
    protected void initUI() {
        // The layout must be set before any findViewById call, or those lookups find no views.
        setContentView(R.layout.activity_daily_bonus);
        points3 = SPUtil.getObject(this, PointsBeanResult.Points.class);
        civHead = (CircleImageView) findViewById(R.id.civ_head);
        points = findViewById(R.id.points);
        points2 = findViewById(R.id.points2);
        tvUsername = findViewById(R.id.tv_username);
        txtNum = findViewById(R.id.txt_num);
        txtGroupName = findViewById(R.id.txt_group_name);
        txtOne = findViewById(R.id.txt_one);
        txtQd = findViewById(R.id.txt_qd);
        txtQdOne = findViewById(R.id.txt_qdone);
        lineOne = findViewById(R.id.iv_one);
        txtTwo = findViewById(R.id.txt_two);
        lineTwo = findViewById(R.id.iv_two);
        txtThree = findViewById(R.id.txt_three);
        lineThree = findViewById(R.id.iv_three);
        txtInfo = findViewById(R.id.txt_info);
        txtFour = findViewById(R.id.txt_four);
        lineFour = findViewById(R.id.iv_four);
        txtFive = findViewById(R.id.txt_five);
        lineFive = findViewById(R.id.iv_five);
        txtSix = findViewById(R.id.txt_six);
        lineSix = findViewById(R.id.iv_six);
        txtSeven = findViewById(R.id.txt_seven);
        lineseven = findViewById(R.id.iv_seven);
        points1 = findViewById(R.id.points1);
        ((TextView) (findViewById(R.id.tv_1))).setText(wordStr.sign_in_str10);
        ((TextView) (findViewById(R.id.txt_record))).setText(wordStr.live_wallet_7);
        ((TextView) (findViewById(R.id.tv_2))).setText(wordStr.sign_in_str11);
        ((TextView) (findViewById(R.id.tv_3))).setText(wordStr.sign_in_str12);
        ((TextView) (findViewById(R.id.tv_4))).setText(wordStr.sign_in_str10);
        ((TextView) (findViewById(R.id.tv_5))).setText(wordStr.sign_in_str20);
        ((TextView) (findViewById(R.id.tv_7))).setText(wordStr.sign_in_str21);
        ((TextView) (findViewById(R.id.tv_8))).setText(wordStr.sign_in_str22);
        ((TextView) (findViewById(R.id.txt_gw))).setText(wordStr.sign_in_str23);
        ((TextView) (findViewById(R.id.tv_9))).setText(wordStr.sign_in_str24);
        ((TextView) (findViewById(R.id.txt_tuijian))).setText(wordStr.sign_in_str7);
        ((TextView) (findViewById(R.id.tv_10))).setText(wordStr.sign_in_str25);
        // This is only the starting text; the GET_USER_MSG handler replaces it and disables the
        // view when the profile is complete.
        txtInfo.setText(wordStr.sign_in_str7);
        txtOne.setText(wordStr.sign_in_str13);
        txtTwo.setText(wordStr.sign_in_str14);
        txtThree.setText(wordStr.sign_in_str15);
        txtFour.setText(wordStr.sign_in_str16);
        txtFive.setText(wordStr.sign_in_str17);
        txtSix.setText(wordStr.sign_in_str18);
        // The day labels keep these texts for the whole screen's life; getData changes only their
        // color and the matching icon backgrounds.
        txtSeven.setText(wordStr.sign_in_str19);

        if (points3 != null) {
            String type;
            // Award type maps as 1 to goods_str7, 2 to home_me_19 and any other value, 0 included,
            // to home_me_18; for example sign_award_type 2 makes points read sign_in_str1 followed
            // by home_me_19.
            if (points3.sign_award_type == 1) {
                type = wordStr.goods_str7;
            } else if (points3.sign_award_type == 2) {
                type = wordStr.home_me_19;
            } else {
                type = wordStr.home_me_18;
            }
            points.setText(wordStr.sign_in_str1 + type);
            // The count sits between two fixed strings, so a user_upgrade_register of 5 reads
            // sign_in_str2, then "5", then sign_in_str3.
            points1.setText(wordStr.sign_in_str2 + points3.user_upgrade_register + wordStr.sign_in_str3);
            // The same type mapping runs again with task_info_award_type, and it reuses the local
            // type after points has already been set.
            if (points3.task_info_award_type == 1) {
                type = wordStr.goods_str7;
            } else if (points3.task_info_award_type == 2) {
                type = wordStr.home_me_19;
            } else {
                type = wordStr.home_me_18;
            }
            // For example, task_info_award_num 10 with type 1 reads sign_in_str4, "10",
            // live_wallet_32, then goods_str7.
            points2.setText(wordStr.sign_in_str4 + points3.task_info_award_num + wordStr.live_wallet_32 + type);
        } else {
            // With no stored settings, the lines use the type-1 label goods_str7 and "0" counts.
            points.setText(wordStr.sign_in_str1 + wordStr.goods_str7);
            points1.setText(wordStr.sign_in_str2 + "0" + wordStr.sign_in_str3);
            points2.setText(wordStr.sign_in_str4 + "0" + wordStr.live_wallet_32 + wordStr.goods_str7);
        }

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.ll_info).setOnClickListener(this);
        findViewById(R.id.txt_gw).setOnClickListener(this);
        findViewById(R.id.txt_tuijian).setOnClickListener(this);
        findViewById(R.id.txt_record).setOnClickListener(this);
        findViewById(R.id.txt_info).setOnClickListener(this);
        // Both sign buttons lead to the same attend request.
        txtQdOne.setOnClickListener(this);
        txtQd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getData and the GET_USER_MSG request run in parallel and their responses can come back
        // in either order; this is fine because each one writes a different set of views.
        getData();
        RequestParams params = new RequestParams();
        // The request sends empty params, so the server has to tell the user from the session that
        // HttpUtils carries.
        HttpUtils.post(Constants.GET_USER_MSG, params, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                L.d("dfasd", responseString);
                try {

                    JSONObject object = new JSONObject(responseString);
                    // optInt returns 0 when "code" is missing, so a body without a code takes the
                    // success branch.
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    // optString turns a JSON null into the text "null", so the isNull check below
                    // is needed to skip that case as well as the empty string.
                    String data1 = object.optString("data");

                    if (code == 0) {
                        if (!object.isNull("data") && !TextUtils.isEmpty(data1)) {
                            String data = data1.trim();
                            // The raw data string is saved first and then read back as a
                            // UserInfoBean, so the group name and completion flag come from what
                            // UserManager now holds.
                            UserManager.getInstance().saveUserInfo(data);
                            UserInfoBean bean = UserManager.getInstance().getUserInfoBean();
                            if (bean != null && bean.user_msg != null) {
                                txtGroupName.setText(bean.user_msg.group_name);
                                // Only the exact string "Y" counts as complete; the disabled
                                // txtInfo then no longer triggers its MyInformationActivity click.
                                if ("Y".equals(bean.user_msg.is_complete_info)) {
                                    txtInfo.setText(wordStr.mall_order_18);
                                    txtInfo.setEnabled(false);
                                    txtInfo.setBackground(getResources().getDrawable(R.drawable.aa));
                                }
                            }
                        }

                        // This runs whenever code is 0, even when "data" was empty. In that case
                        // it uses whatever user UserManager already holds. A screen already
                        // left loads no avatar.
                        UserBean userBean = UserManager.getInstance().getUserBean();
                        if (userBean != null && !isDestroyed()) {
                            tvUsername.setText(userBean.getName());
                            Glide.with(DailyBonusActivity.this).load(userBean.getAvatar()).placeholder(R.mipmap.icon_defult_boy).error(R.mipmap.icon_defult_boy).dontAnimate().into(civHead);
                        }
                    } else {
                        // A nonzero code leaves every view from this request at its earlier value.
                        HttpErrorHand.inspectRequest(code, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so name, avatar and group keep their layout defaults.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    /**
     * Fetches the current streak and paints the day cells. Cases "1" to "7" highlight that many
     * cells from day one onward with col_b2 and ic_qd_w, and leave the later cells as they were.
     * Every other value resets all seven cells to gold and ic_qd_u.
     */
    private void getData() {
        RequestParams params = new RequestParams();
        HttpUtils.post(Constants.ATTEND_NUMS, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LogUtils.d("签到数据：" + responseString);
                try {
                    JSONObject object1 = new JSONObject(responseString);
                    int code = object1.optInt("code");
                    String msg = object1.optString("msg");
                    if (code == 0) {
                        // getString turns a number into text, so "continuous_day": 3 shows "3"
                        // here and matches case "3" below. If "data" is missing or is not an
                        // object, a JSONException reaches the catch and the cells stay unchanged.
                        txtNum.setText(object1.getJSONObject("data").getString("continuous_day"));
                        // The match is on exact strings, so a value such as "03" or "3.0" falls to
                        // the default.
                        switch (object1.getJSONObject("data").getString("continuous_day")) {
                            case "1":
                                txtOne.setTextColor(getResources().getColor(R.color.col_b2));
                                lineOne.setBackgroundResource(R.mipmap.ic_qd_w);
                                break;
                            case "2":
                                txtOne.setTextColor(getResources().getColor(R.color.col_b2));
                                lineOne.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtTwo.setTextColor(getResources().getColor(R.color.col_b2));
                                lineTwo.setBackgroundResource(R.mipmap.ic_qd_w);
                                break;
                            case "3":
                                txtOne.setTextColor(getResources().getColor(R.color.col_b2));
                                lineOne.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtTwo.setTextColor(getResources().getColor(R.color.col_b2));
                                lineTwo.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtThree.setTextColor(getResources().getColor(R.color.col_b2));
                                lineThree.setBackgroundResource(R.mipmap.ic_qd_w);
                                break;
                            case "4":
                                txtOne.setTextColor(getResources().getColor(R.color.col_b2));
                                lineOne.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtTwo.setTextColor(getResources().getColor(R.color.col_b2));
                                lineTwo.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtThree.setTextColor(getResources().getColor(R.color.col_b2));
                                lineThree.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtFour.setTextColor(getResources().getColor(R.color.col_b2));
                                lineFour.setBackgroundResource(R.mipmap.ic_qd_w);
                                break;
                            case "5":
                                txtOne.setTextColor(getResources().getColor(R.color.col_b2));
                                lineOne.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtTwo.setTextColor(getResources().getColor(R.color.col_b2));
                                lineTwo.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtThree.setTextColor(getResources().getColor(R.color.col_b2));
                                lineThree.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtFour.setTextColor(getResources().getColor(R.color.col_b2));
                                lineFour.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtFive.setTextColor(getResources().getColor(R.color.col_b2));
                                lineFive.setBackgroundResource(R.mipmap.ic_qd_w);
                                break;
                            case "6":
                                txtOne.setTextColor(getResources().getColor(R.color.col_b2));
                                lineOne.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtTwo.setTextColor(getResources().getColor(R.color.col_b2));
                                lineTwo.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtThree.setTextColor(getResources().getColor(R.color.col_b2));
                                lineThree.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtFour.setTextColor(getResources().getColor(R.color.col_b2));
                                lineFour.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtFive.setTextColor(getResources().getColor(R.color.col_b2));
                                lineFive.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtSix.setTextColor(getResources().getColor(R.color.col_b2));
                                lineSix.setBackgroundResource(R.mipmap.ic_qd_w);
                                break;
                            // Seven is the highest count with its own case; an 8, for example,
                            // lands in default and clears every highlight.
                            case "7":
                                txtOne.setTextColor(getResources().getColor(R.color.col_b2));
                                lineOne.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtTwo.setTextColor(getResources().getColor(R.color.col_b2));
                                lineTwo.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtThree.setTextColor(getResources().getColor(R.color.col_b2));
                                lineThree.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtFour.setTextColor(getResources().getColor(R.color.col_b2));
                                lineFour.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtFive.setTextColor(getResources().getColor(R.color.col_b2));
                                lineFive.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtSix.setTextColor(getResources().getColor(R.color.col_b2));
                                lineSix.setBackgroundResource(R.mipmap.ic_qd_w);
                                txtSeven.setTextColor(getResources().getColor(R.color.col_b2));
                                lineseven.setBackgroundResource(R.mipmap.ic_qd_w);
                                break;
                            // Covers "0", counts above 7 and any other text, and repaints every
                            // cell so no highlight from an earlier call is left.
                            default:
                                txtOne.setTextColor(getResources().getColor(R.color.gold));
                                txtTwo.setTextColor(getResources().getColor(R.color.gold));
                                txtThree.setTextColor(getResources().getColor(R.color.gold));
                                txtFour.setTextColor(getResources().getColor(R.color.gold));
                                txtFive.setTextColor(getResources().getColor(R.color.gold));
                                txtSix.setTextColor(getResources().getColor(R.color.gold));
                                txtSeven.setTextColor(getResources().getColor(R.color.gold));

                                lineOne.setBackgroundResource(R.mipmap.ic_qd_u);
                                lineTwo.setBackgroundResource(R.mipmap.ic_qd_u);
                                lineThree.setBackgroundResource(R.mipmap.ic_qd_u);
                                lineFour.setBackgroundResource(R.mipmap.ic_qd_u);
                                lineFive.setBackgroundResource(R.mipmap.ic_qd_u);
                                lineSix.setBackgroundResource(R.mipmap.ic_qd_u);
                                lineseven.setBackgroundResource(R.mipmap.ic_qd_u);


                                break;
                        }
                    } else {
                        HttpErrorHand.inspectRequest(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // View ids are compared one by one, and an id with no branch does nothing.
        if (v.getId() == R.id.img_back) {
            finish();
        } else if (v.getId() == R.id.txt_record) {
            openActivity(AttendRecordActivity.class);
        } else if (v.getId() == R.id.ll_info) {
        } else if (v.getId() == R.id.txt_qdone || v.getId() == R.id.txt_qd) {
            attend();
        } else if (v.getId() == R.id.txt_gw) {
            // This entry only shows a toast and opens no screen.
            showToast(wordStr.sign_in_str5);
        } else if (v.getId() == R.id.txt_tuijian) {
            openActivity(MyShareUrlActivity.class);
        } else if (v.getId() == R.id.txt_info) {
            openActivity(MyInformationActivity.class);
        }
    }

    /**
     * The sign state is fetched each time the screen comes back to the front, for example on
     * return from AttendRecordActivity, so the buttons match the server's current state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isAttend();
    }

    /**
     * Sets both sign buttons from data.is_sign. Only an exact "Y" gives both buttons sign_in_str6
     * and disables them. Any other value gives txtQd sign_in_str7 and txtQdOne sign_in_str8, and
     * enables both.
     */
    private void isAttend() {
        RequestParams params = new RequestParams();
        HttpUtils.post(Constants.isSignToday, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                L.d("dfasd", responseString);
                try {
                    JSONObject object = new JSONObject(responseString);
                    int code = object.optInt("code");
                    String msg = object.optString("msg");
                    if (code == 0) {
                        // A missing "data" object or "is_sign" field throws here and is caught
                        // below, so the buttons keep their last state.
                        if ("Y".equals(object.getJSONObject("data").getString("is_sign"))) {
                            txtQd.setText(wordStr.sign_in_str6);
                            txtQdOne.setText(wordStr.sign_in_str6);
                            txtQd.setEnabled(false);
                            txtQdOne.setEnabled(false);
                        } else {
                            txtQd.setText(wordStr.sign_in_str7);
                            txtQdOne.setText(wordStr.sign_in_str8);
                            txtQd.setEnabled(true);
                            txtQdOne.setEnabled(true);
                        }
                    } else {
                        HttpErrorHand.inspectRequest(code, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Posts the sign-in itself. Only code 0 leads to any follow-up: the streak and button state
     * are requested again and T.showShort is called with sign_in_str9.
     */
    private void attend() {
        RequestParams params = new RequestParams();
        HttpUtils.post(Constants.ATTEND, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object1 = new JSONObject(responseString);
                    int code = object1.optInt("code");
                    String msg = object1.optString("msg");
                    if (code == 0) {
                        // The two refresh requests run independently, and the toast is shown
                        // before either of them returns.
                        getData();
                        isAttend();
                        T.showShort(DailyBonusActivity.this, wordStr.sign_in_str9);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * Left empty because initUI already attaches every click listener.
     */
    @Override
    protected void initListener() {

    }
}
