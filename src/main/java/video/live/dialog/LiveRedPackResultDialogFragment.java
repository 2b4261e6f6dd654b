/*
 * Shows the outcome of one red pack in a centered, fixed-size dialog. The caller passes the pack
 * id with setRedId and then shows the fragment. onActivityCreated binds the views and requests the
 * result using the stored login token. The response fills a header (sender avatar and name line,
 * received count, the viewer's own amount) and a vertical list of per-user results handed to
 * RedPackResultAdapter. A server error only produces a toast, and the dialog stays open until the
 * close button or a cancel dismisses it.
 */
package video.live.dialog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonbase.APP;
import com.example.commonbase.bean.WordStr;
import com.example.commonbase.dialog.AbsDialogFragment;
import com.example.commonbase.glide.ImgLoader;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.utils.ToastUtil;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;

import java.util.ArrayList;
import java.util.List;

import video.live.adapter.RedPackResultAdapter;
import video.live.bean.RedPackDetailsBean;
import video.live.http.UserHttpUtils;

/**
 *  手气红包 查看详情
 */

public class LiveRedPackResultDialogFragment extends AbsDialogFragment {
    /**
     * Pack id sent with the result request; it must be set before onActivityCreated runs, or the
     * dialog stays unpopulated.
     */
    private String mRredId;
    private ImageView mAvatar;
    private TextView mName;
    private TextView mNum;
    private TextView mResult;
    private RecyclerView mRecyclerView;
    /**
     * Localized string table read from the APP singleton; every label except the currency suffix
     * is built from its fields.
     */
    private WordStr wordStr;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_red_pack_result;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    /**
     * Fixes the window at 300 by 420 dp, converted to pixels for the screen density, and centers
     * it.
     */
    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DpUtil.dp2px(300);
        params.height =DpUtil.dp2px(420);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void setRedId(String redId) {
        mRredId = redId;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty or null id returns before any view is bound, so even the close button gets no
        // listener.
        if(TextUtils.isEmpty(mRredId))return;
        wordStr = APP.getInstance().getWordStr();
        mAvatar=(ImageView) mRootView.findViewById(R.id.avatar);
        mName=(TextView)mRootView.findViewById(R.id.name);
        mNum=(TextView)mRootView.findViewById(R.id.num);
        mRootView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mResult=(TextView)mRootView.findViewById(R.id.result);
        mRecyclerView=(RecyclerView)mRootView.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The token comes from shared preferences with an empty-string default; 1001 is passed
        // through to UserHttpUtils as the request code.
        UserHttpUtils.getRedPackResult(SPUtils.getStringData(mContext,"token",""),mRredId, new CallBack() {
            @Override
            public void onRequested(ResultInfo resultInfo, Object succeedData) {
                if(resultInfo.isSucceed()){
                    // The result object itself is the typed response, so it is cast instead of
                    // reading succeedData.
                    RedPackDetailsBean sd=(RedPackDetailsBean)resultInfo;
                    // Without a head block nothing is rendered, including the list.
                    if(sd.data.head!=null){
                        if(mAvatar!=null){
                            ImgLoader.displayAvatar(mContext,sd.data.head.avatar,mAvatar);
                        }
                        // The middle word depends on head.type: one string for type 1 and another
                        // for any other value.
                        if(mName!=null){
                            mName.setText(sd.data.head.nickname+wordStr.live_wallet_32+(sd.data.head.type==1?wordStr.live_sockect_str4:wordStr.live_sockect_str5)+wordStr.live_sockect_str6);
                        }
                        if(mNum!=null){
                            mNum.setText(wordStr.live_sockect_str7+sd.data.head.received_red+wordStr.live_sockect_str8);
                        }
                        if(mResult!=null){
                            // A positive grabbed amount shows the number followed by
                            // Constants.LUJIAO, so 12 gives "12" plus that suffix; zero or a
                            // negative value shows a fixed string instead.
                            if(sd.data.head.grabbed>0){
                                mResult.setText(sd.data.head.grabbed+Constants.LUJIAO);
                            }else {
                                mResult.setText(wordStr.live_sockect_str9);
                            }
                        }
                        if(mRecyclerView!=null){
                            // The entries are copied into a new list, so the adapter does not hold
                            // the response's own list object.
                            List<RedPackDetailsBean.RedPackResultBean> list=new ArrayList<>();
                            list.addAll(sd.data.list);
                            RedPackResultAdapter redPackAdapter=new RedPackResultAdapter(mContext,list);
                            mRecyclerView.setAdapter(redPackAdapter);
                        }
                    }
                }else{
                    // A failure with an empty message shows nothing.
                    if(!TextUtils.isEmpty(resultInfo.getMsg()))ToastUtil.showCenterTips(mContext,resultInfo.getMsg());
                }
            }
        },1001);
    }
}
