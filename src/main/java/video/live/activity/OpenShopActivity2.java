/*
 * Shows the requirements a user must meet to open a shop and starts the application once they are
 * met. initUI binds the views and routes every click to onClick. initData fetches the user's
 * shop-application status into bean. It restyles the membership, real-name and bond rows, the
 * description and the agreement line from that status, then calls setBtnStatus to set the open
 * button. onClick checks the same bean in a fixed order before opening the open-shop web page.
 * isCheckOpen makes the next onResume reload the status, and pull-to-refresh also reruns initData.
 */
package video.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.activity.JsWebViewActivity;
import com.pelvarel.main.activity.NewsActivity;
import com.pelvarel.main.activity.WebViewActivity3;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import video.live.bean.res.OpenShopApplyBean;
import video.live.http.UserHttpUtils;
import video.live.manager.UserManager;
import video.live.popupWindow.CustomDialog;

public class OpenShopActivity2 extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ViewGroup mShopMemberGroup;
    private TextView mShopMemberText;
    private ViewGroup mRealNameGroup;
    private TextView mRealNameText;
    private ViewGroup mBondGroup;
    private TextView mBondText;
    private TextView mStoreDescriptionText;
    private ImageView mAgreementImg;
    private TextView mAgreementText;
    /**
     * True once the user ticks the agreement, or straight away when the server sends no agreement
     * title; it is the last check before opening the shop page.
     */
    private boolean isAgreement;
    private TextView bt_open_shop;
    /**
     * Latest status from the server; it stays null until the first successful response, so
     * setBtnStatus and the open-button click both test for null.
     */
    private OpenShopApplyBean.ShopApply bean;
    /**
     * Set after the open-shop page is launched and consumed by onResume, so the status reloads
     * exactly once on return.
     */
    private boolean isCheckOpen;
    SmartRefreshLayout refreshLayout;
    private TextView tv_shop_title;
    private TextView tv_anchor_type;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_open_shop);
        mContext = this;
        setStatusBar(getResources().getColor(R.color.red11));
        findViewById(R.id.iv_back).setOnClickListener(this);
        refreshLayout = findViewById(R.id.refresh_layout);

        mShopMemberGroup = findViewById(R.id.shop_member);
        mShopMemberText = findViewById(R.id.tv_shop_member);
        mRealNameGroup = findViewById(R.id.real_name);
        mRealNameText = findViewById(R.id.tv_real_name);
        mBondGroup = findViewById(R.id.bond);
        mBondText = findViewById(R.id.tv_bond);
        mStoreDescriptionText = findViewById(R.id.store_description);
        tv_anchor_type = findViewById(R.id.tv_anchor_type);
        mAgreementImg = findViewById(R.id.iv_agreement);
        mAgreementText = findViewById(R.id.tv_agreement);

        tv_shop_title = findViewById(R.id.tv_shop_title);


        mShopMemberGroup.setOnClickListener(this);
        mRealNameGroup.setOnClickListener(this);
        mBondGroup.setOnClickListener(this);
        mAgreementImg.setOnClickListener(this);
        mAgreementText.setOnClickListener(this);
        bt_open_shop = findViewById(R.id.bt_open_shop);
        // The button starts with the open_shop_12 text; its real label and state come from
        // setBtnStatus after data arrives.
        bt_open_shop.setClickable(false);
        bt_open_shop.setText(wordStr.open_shop_12);
        findViewById(R.id.bt_open_shop).setOnClickListener(this);

        tv_shop_title.setText(wordStr.open_shop_13);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isCheckOpen){
            // Cleared before reloading, so later resumes from other screens do not refetch.
            isCheckOpen = false;
            initData();
        }
    }

    @Override
    protected void initData() {
        // The token is read from shared preferences, defaulting to an empty string, and 1001 is
        // passed along as the request code.
        UserHttpUtils.getShopApply(SPUtils.getStringData(this, "token", ""), new CallBack() {
            @Override
            public void onRequested(ResultInfo info, Object postData) {
                // The refresh spinner is stopped before the success check, so it also stops when
                // the request fails.
                refreshLayout.finishRefresh();
                if (info.isSucceed()) {
                    // A successful result is an OpenShopApplyBean; only its data part is kept.
                    bean = ((OpenShopApplyBean) info).data;
                    if (!TextUtils.isEmpty(bean.group_name)) {
                        // The anchor type line shows the group name, or the open_shop_15 text when
                        // the name is empty.
                        tv_anchor_type.setText(wordStr.open_shop_14 + bean.group_name);
                    } else {
                        tv_anchor_type.setText(wordStr.open_shop_14 + wordStr.open_shop_15);
                    }
                    // is_approve above 0 means real-name verification is required; at 0 or below
                    // the row is hidden, and onClick skips this check too.
                    if (bean.is_approve > 0) {
                        mRealNameGroup.setVisibility(View.VISIBLE);
                        if (bean.real_status.equals("pass")) {
                            // Three trailing spaces are appended so that an image span can replace
                            // the last one, leaving two spaces as a gap. For a 6-character label
                            // the string has length 9 and the span covers index 8 to 9.
                            SpannableString spannableString = new SpannableString(wordStr.open_shop_2 + "   ");
                            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_shop_verified_finish);
                            // An image span draws its drawable within its bounds, so they are set
                            // to the drawable's minimum size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mRealNameText.setText(spannableString);
                            mRealNameGroup.setClickable(false);
                            // 0x7F in the alpha byte draws the passed row half transparent,
                            // against fully opaque 0xFF while it is still pending; the passed row
                            // also stops responding to taps.
                            mRealNameText.setTextColor(0x7FE2A36A);
                        } else {
                            SpannableString spannableString = new SpannableString(wordStr.open_shop_1 + "   ");
                            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_shop_verified_arrow);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mRealNameText.setText(spannableString);
                            mRealNameGroup.setClickable(true);
                            mRealNameText.setTextColor(0xFFE2A36A);
                        }
                    } else {
                        mRealNameGroup.setVisibility(View.GONE);
                    }

                    // is_margin above 0 requires a paid bond; unlike the other two rows, the bond
                    // row keeps whatever clickability it had in both branches.
                    if (bean.is_margin > 0) {
                        mBondGroup.setVisibility(View.VISIBLE);

                        if (bean.bond.equals("pass")) {
                            SpannableString spannableString = new SpannableString(wordStr.open_shop_4 + "   ");
                            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_shop_pay_finish);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mBondText.setText(spannableString);
                            mBondText.setTextColor(0x7F637BCB);
                        } else {
                            SpannableString spannableString = new SpannableString(wordStr.open_shop_3 + "   ");
                            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_shop_pay_arrow);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            VerticalImageSpan span = new VerticalImageSpan(drawable);
                            spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mBondText.setText(spannableString);
                            mBondText.setTextColor(0xFF637BCB);
                        }
                    } else {
                        mBondGroup.setVisibility(View.GONE);
                    }

                    // The membership row is always shown; only its styling and clickability depend
                    // on line_in.
                    if (bean.line_in.equals("pass")) {
                        SpannableString spannableString = new SpannableString(wordStr.open_shop_6 + "   ");
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_shop_anchor_finish);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        VerticalImageSpan span = new VerticalImageSpan(drawable);
                        spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mShopMemberText.setText(spannableString);
                        mShopMemberGroup.setClickable(false);
                        mShopMemberText.setTextColor(0x7FFC6C94);
                    } else {
                        SpannableString spannableString = new SpannableString(wordStr.open_shop_5 + "   ");
                        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_shop_anchor_arrow);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        VerticalImageSpan span = new VerticalImageSpan(drawable);
                        spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mShopMemberText.setText(spannableString);
                        mShopMemberGroup.setClickable(true);
                        mShopMemberText.setTextColor(0xFFFC6C94);
                    }

                    // The store description arrives as HTML and is rendered with its markup.
                    mStoreDescriptionText.setText(Html.fromHtml(bean.introduction));
                    if (!TextUtils.isEmpty(bean.apply_title)) {
                        // With an agreement title the user must tick the checkbox; isAgreement is
                        // left as it is, false until ticked.
                        mAgreementText.setText(wordStr.open_shop_7 + "《" + bean.apply_title + "》");
                        mAgreementImg.setVisibility(View.VISIBLE);
                    } else {
                        // With no agreement title the agreement step counts as accepted.
                        isAgreement = true;
                    }
                    setBtnStatus();
                }
            }
        }, 1001);

    }

    /**
     * Sets the button from setStatus: "pass" and "check" show their own text and make it
     * unclickable; any other value enables it. "refuse" also raises a dialog. A null bean or empty
     * status leaves the button as it was.
     */
    private void setBtnStatus() {
        if(bean == null || TextUtils.isEmpty(bean.setStatus)){
            return;
        }
        if(bean.setStatus.equals("pass")){
            bt_open_shop.setText(wordStr.open_shop_10);
            bt_open_shop.setClickable(false);
        }else if(bean.setStatus.equals("check")){
            bt_open_shop.setText(wordStr.open_shop_11);
            bt_open_shop.setClickable(false);
        }else{
            bt_open_shop.setText(wordStr.open_shop_12);
            bt_open_shop.setClickable(true);
            if(bean.setStatus.equals("refuse")){
                // The dialog shows the two refusal texts on separate lines with only a confirm
                // button, because hintCancle hides cancel.
                CustomDialog.getInstance().create(this)
                        .setTitleText(wordStr.open_shop_16 + "\n" + wordStr.open_shop_17).hintCancle()
                        .setConfirmText(wordStr.open_shop_18)
                        .setDialogConfirmListener(new CustomDialog.DialogConfirmListener() {
                            @Override
                            public void onOkBtnClick() {
                            }
                        }).show();
            }
        }

    }

    @Override
    protected void initListener() {
        // Only pull-to-refresh is used; each pull reruns initData.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.shop_member) { //开通VIP
            // The membership row opens the web view at API_URL plus "/Public/h5app/#/vip".
            Intent intent = new Intent(this, JsWebViewActivity.class);
            intent.putExtra("title", wordStr.home_str_8);
            intent.putExtra("url", Constants.API_URL + "/Public/h5app/#/vip");
            startActivity(intent);
        } else if (v.getId() == R.id.real_name) {//实名认证
            Intent intent = new Intent(this, PersonVerifyActivity.class);
            intent.putExtra("title", wordStr.home_str_8);
            intent.putExtra("url", Constants.API_URL + "/Public/h5app/#/vip");
            startActivity(intent);
        } else if (v.getId() == R.id.bond) {//交纳保证金
            openActivity(ShopBondActivity.class);
        } else if (v.getId() == R.id.iv_agreement) {//同意协议
            // Tapping the checkbox flips acceptance and swaps its icon to match.
            isAgreement = !isAgreement;
            mAgreementImg.setImageResource(isAgreement ? R.mipmap.icon_shop_protocol_select : R.mipmap.icon_shop_protocol_inselect);
        } else if (v.getId() == R.id.tv_agreement) {//开店协议
            // The agreement text opens the article with article_id only when an agreement title
            // exists.
            if(bean!=null&&!TextUtils.isEmpty(bean.apply_title)){
                NewsActivity.actionStart(this,bean.article_id+"",bean.apply_title);
            }
        } else if (v.getId() == R.id.bt_open_shop) {
            if(bean==null){
                return;
            }
            // Membership is checked first, then real name when required, then bond when required,
            // then the agreement; the first unmet step toasts and stops. The first three share the
            // open_shop_8 message, and the agreement uses open_shop_9.
            if (TextUtils.isEmpty(bean.line_in)||!bean.line_in.equals("pass")){
                ToastUtil.showCenterTips(mContext, wordStr.open_shop_8);
                return;
            }
           if ((bean.is_approve > 0 )&&(TextUtils.isEmpty(bean.real_status)||!bean.real_status.equals("pass"))) {
                ToastUtil.showCenterTips(mContext, wordStr.open_shop_8);
                return;
            } else
            if ((bean.is_margin > 0)&&(TextUtils.isEmpty(bean.bond)||!bean.bond.equals("pass"))) {
                ToastUtil.showCenterTips(mContext, wordStr.open_shop_8);
                return;
            } else if(!isAgreement){
                ToastUtil.showCenterTips(mContext, wordStr.open_shop_9);
                return;
            }
            // The user id is needed to build the page address; without user info nothing opens and
            // isCheckOpen stays false.
            if (UserManager.getInstance().getUserInfoBean() != null && UserManager.getInstance().getUserInfoBean().user_detail != null) {
                // The address is OPEN_SHOP_URL with the user id appended; for user id 123 it is
                // OPEN_SHOP_URL followed by "123".
                String url =  Constants.OPEN_SHOP_URL + UserManager.getInstance().getUserInfoBean().user_detail.user_id;
                Intent intent = new Intent(this, WebViewActivity3.class);
                intent.putExtra("title", wordStr.merchandise_window_10);
                intent.putExtra("url", url);
                startActivity(intent);
                // Set after launching, so returning to this screen triggers one status reload in
                // onResume.
                isCheckOpen = true;
            }
        }
    }

}
