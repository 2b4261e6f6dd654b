/*
 * Shows the user's bond: it requests the bond details, displays the amount and an HTML
 * description, and sets the status label and the withdraw button from two flags in the reply. Pull
 * to refresh reruns the same request. The two action buttons open the same extract screen, each
 * with a different "type" extra. The reply is kept in the bondInfo field, which only the request
 * callback writes.
 */
package video.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.HttpResult;
import com.example.commonbase.http.ResultInfo;
import com.flyco.roundview.RoundTextView;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.utils.VerticalImageSpan;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;

import video.live.http.UserHttpUtils;

public class ShopBondActivity extends BaseActivity implements View.OnClickListener {
    private TextView bond_record,mTextTitle;
    private RoundTextView btn_tq,mBtn;

    private TextView mTextBond,mTextBondPrice,mTextBondInfo;
    private RoundTextView  mBtnBondStatus;

    private Context mContext;
    SmartRefreshLayout refreshLayout;

    @Override
    protected void initUI() {
        setContentView(R.layout.actiivty_bond);
        mContext=this;
        setStatusBar(getResources().getColor(R.color.white));
        mTextTitle=(TextView) findViewById(R.id.tv_title);
        refreshLayout=findViewById(R.id.refresh_layout);
        mTextBondPrice=(TextView) findViewById(R.id.bond_price);
        mBtnBondStatus=(RoundTextView)findViewById(R.id.bond_status);
        mTextBondInfo=(TextView)findViewById(R.id.tv_bond_info);
        mTextBond=(TextView)findViewById(R.id.bond);
        btn_tq=(RoundTextView) findViewById(R.id.btn_tq);
        mBtn=(RoundTextView) findViewById(R.id.btn);
        bond_record=(TextView) findViewById(R.id.bond_record);


        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.bond_record).setOnClickListener(this);
        mBtnBondStatus.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        btn_tq.setOnClickListener(this);

        mTextTitle.setText(wordStr.shop_bond_3);
        mBtn.setText(wordStr.shop_bond_1);
        btn_tq.setText(wordStr.shop_bond_2);
        // Must come after setOnClickListener, since registering a listener makes an Android view
        // clickable again; the withdraw button stays disabled until the reply enables it.
        btn_tq.setClickable(false);
        mBtn.setClickable(true);

        mBtn.getDelegate().setBackgroundColor(0xffff8a3f);
        mBtn.setTextColor(Color.WHITE);

        mTextBond.setText(wordStr.shop_bond_4);
        bond_record.setText(wordStr.shop_bond_5);
    }

    @Override
    protected void initData() {
        UserHttpUtils.getBoodInfo2(getToken(), new CallBack() {
            @Override
            public void onRequested(ResultInfo result, Object tag) {
                // Called before the success check so the refresh spinner stops on failure as well
                // as success.
                refreshLayout.finishRefresh();
                if(result.isSucceed()){
                    bondInfo=((BondInfoResult)result).data;


                    // The float is shown as Java prints it, so an amount of 100 reads "100.0".
                    mTextBondPrice.setText(""+bondInfo.bood_money);

                    // is_sub 0 disables withdrawal and shows an explanatory line with an icon;
                    // otherwise is_exchange decides, with 0 keeping it disabled under one message
                    // and any other value enabling it under another.
                    if(bondInfo.is_sub==0){
                        btn_tq.setClickable(false);
                        btn_tq.getDelegate().setBackgroundColor(0xffe8e8e8);
                        btn_tq.setTextColor(0xffcfcfcf);
                        // The three leading spaces make room for the icon: the span on index 0 to
                        // 1 draws the drawable over the first space, and the other two separate it
                        // from the text.
                        SpannableString inviteSp=new SpannableString("   "+wordStr.shop_bond_8+bondInfo.bood+wordStr.home_follow_4+wordStr.shop_bond_9);
                        Drawable arrDrawable = mContext.getResources().getDrawable(R.mipmap.ic_margin_description);
                        // An image span needs bounds to draw, so they are set to the drawable's
                        // minimum size.
                        arrDrawable.setBounds(0 ,0,arrDrawable.getMinimumWidth(),arrDrawable.getMinimumHeight());
                        VerticalImageSpan verticalImageSpan = new VerticalImageSpan (arrDrawable);
                        inviteSp.setSpan(verticalImageSpan,0,1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mBtnBondStatus.setText(inviteSp);
                    }else{
                        if(bondInfo.is_exchange==0){
                            btn_tq.setClickable(false);
                            btn_tq.getDelegate().setBackgroundColor(0xffe8e8e8);
                            btn_tq.setTextColor(0xffcfcfcf);
                            mBtnBondStatus.setText(wordStr.shop_bond_6);
                        }else{
                            btn_tq.setClickable(true);
                            btn_tq.getDelegate().setBackgroundColor(0xffff8a3f);
                            btn_tq.setTextColor(0xffffffff);
                            mBtnBondStatus.setText(wordStr.shop_bond_7);
                        }
                    }

                    mTextBondInfo.setText(Html.fromHtml(bondInfo.description));
                }
            }
        },1001);
    }

    @Override
    protected void initListener() {
        refreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull repeats the initial request, and its callback ends the refresh.
                initData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private BondInfoResult.BondInfo bondInfo;

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.iv_back){
            finish();
        }else if(v.getId()==R.id.bond_record){
            openActivity(ShopBondRecordActivity.class);
        }else if(v.getId()==R.id.btn){
            // Both buttons open the extract screen: this one with type 2, the withdraw button with
            // type 1.
            Intent intent=new Intent(ShopBondActivity.this,ShopBondExtractActivity.class);
            intent.putExtra("type",2);
            startActivity(intent);
        }else if(v.getId()==R.id.btn_tq){
            Intent intent=new Intent(ShopBondActivity.this,ShopBondExtractActivity.class);
            intent.putExtra("type",1);
            startActivity(intent);
        }
    }

    /**
     * Reply shape for the bond request; the callback casts the result to this class and reads
     * data. It is an inner, non-static class, so each instance is tied to an activity instance.
     */
    public class BondInfoResult extends HttpResult {
        public BondInfo data;
        public  class BondInfo implements Serializable{
            public float bood_money;
            public float bood;
            public int is_sub;
            public String description;
            public int is_exchange;//0不可以提现
        }
    }
}
