/*
 * Runs the real-name verification screen. initData asks the server for the user's verification
 * state with the stored token, and only on success builds a pager with three pages in a fixed
 * order: result (0), info (1) and upload (2). Paging happens only in code; the back button and
 * system back step from upload to info and otherwise close the screen. Submitting from the upload
 * page sends the name and ID number from the info page together with both image URLs, then moves
 * to the result page in the "check" state.
 */
package video.live.activity;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.example.commonbase.view.NoScrollViewPager;
import com.gyf.barlibrary.ImmersionBar;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import video.live.adapter.Myadapter;
import video.live.bean.res.RealStateResult;
import video.live.fragment.PersonVerifyInfoFr;
import video.live.fragment.PersonVerifyResultFr;
import video.live.fragment.PersonVerifyUploadFr;
import video.live.http.UserHttpUtils;

public class PersonVerifyActivity extends BaseActivity {
    public static final String TAG = "PersonVerifyActivity";

    private PersonVerifyInfoFr infoFr;//认证资料
    public NoScrollViewPager viewPager;
    private PersonVerifyUploadFr uploadFr;//上传证件
    private PersonVerifyResultFr resultFr;//认证结果
    private ArrayList<Fragment> mFragments;
    private TextView tv_title;
    public ImageView btn_back;
    private ImmersionBar mImmersionBar;

    @Override
    protected void initUI() {
        setContentView(R.layout.act_person_verify);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(wordStr.home_me_24);
        btn_back = (ImageView) findViewById(R.id.btn_back);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 1f).init();

        // Same rule as onBackPressed: from the upload page go back to the info page, otherwise
        // close the activity.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager.getCurrentItem() == 2) {
                    viewPager.setCurrentItem(1);
                } else
                    finish();
            }
        });
    }

    /**
     * status selects the first page shown and explain is passed to the result page; both come from
     * the state query in initData.
     */
    private void initFragment(String status, String explain) {
        //页面顺序: 结果、资料、上传
        resultFr = PersonVerifyResultFr.getFragment();
        infoFr = PersonVerifyInfoFr.getFragment();
        uploadFr = PersonVerifyUploadFr.getFragment();
        mFragments = new ArrayList<>();
        mFragments.add(resultFr);
        mFragments.add(infoFr);
        mFragments.add(uploadFr);

        //点击返回 或 返回按钮
        resultFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view tagged "fail" sends the user to the info page to submit again; any other
                // tag, or none, closes the screen.
                if (v.getTag() != null && ((String) v.getTag()).equals("fail")) {
                    viewPager.setCurrentItem(1);
                } else
                    finish();
            }
        });

        //提交按钮,提交个人信息
        uploadFr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog(wordStr.person_verify_1);
                Map<String, String> map = new HashMap<>();
                // The token comes from shared preferences and falls back to an empty string when
                // none is saved.
                map.put("token", SPUtils.getStringData(getComeActivity(), "token", ""));
                // These fields are read when the button is clicked, so they hold whatever the info
                // and upload pages have set by then.
                map.put("real_name", infoFr.true_name);
                map.put("real_card", infoFr.identify);
                map.put("front", uploadFr.front_url);
                map.put("emblem", uploadFr.back_url);
                map.put("platform", "android");
                UserHttpUtils.uploadRealInfo(map, new CallBack() {
                    @Override
                    public void onRequested(ResultInfo resultInfo, Object o) {
                        closeLoadingDialog();
                        RealStateResult pres = (RealStateResult) resultInfo;
                        if (pres.isSucceed()) {
                            // Shows the result page in the "check" state with no explanation. The
                            // page is shown first: leaving it for the upload page dropped its view.
                            viewPager.setCurrentItem(0);
                            resultFr.setMessage("check", "");
                        } else {
                            // A failed upload stays on the upload page and shows a toast only if
                            // the server sent a non-empty message.
                            if (!TextUtils.isEmpty(resultInfo.getMsg()))
                                ToastUtil.showCenterTips(PersonVerifyActivity.this, resultInfo.getMsg());
                        }
                    }
                }, 1);
            }
        });

        // The adapter gets the list in index order, so the page numbers used in this class (0, 1,
        // 2) depend on the order of the add calls above.
        viewPager.setAdapter(new Myadapter(getSupportFragmentManager(), mFragments));
        // Example: status "not" opens the info page so the user can start; any other value, such
        // as "check", shows the result page with that status and explain.
        if (status.equals("not")) {
            viewPager.setCurrentItem(1);
        } else {
            resultFr.setMessage(status, explain);
            viewPager.setCurrentItem(0);
        }

    }

    @Override
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 2) {
            viewPager.setCurrentItem(1);
        } else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar setup made in initUI.
        mImmersionBar.destroy();
    }


    @Override
    protected void initData() {
        //查询认证状态后初始化 fragment
        showLoadingDialog();
        UserHttpUtils.checkRealState(SPUtils.getStringData(getComeActivity(), "token", ""), new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object o) {
                closeLoadingDialog();
                RealStateResult result = (RealStateResult) info;
                if (result.isSucceed()) {
                    initFragment(result.data.real_status, result.data.fail_explain);

                } else {
                    // On failure only a toast is shown: initFragment is not called, so the pager
                    // never gets an adapter or pages.
                    ToastUtil.showLong(result.msg);
                }
            }
        }, 1);
    }

    /**
     * Left empty; all listeners are attached in initUI and initFragment.
     */
    @Override
    protected void initListener() {
    }
}
