/*
 * Lets a user report a live room or a short item: it loads selectable report reasons from the
 * server, collects an optional text cause and optional images, and submits a report. A tap on the
 * report button first checks that a reason is chosen. When images were picked, they are uploaded
 * next, and the name the server returns becomes the report's photo value. The report request goes
 * out last. The reason-list and report requests both answer through onRequested, which tells them
 * apart by integer tag, while the image list is shared by the picker dialog, the grid adapter and
 * the upload.
 */
package video.live.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.commonbase.http.CallBack;
import com.example.commonbase.http.ResultInfo;
import com.example.commonbase.utils.L;
import com.example.commonbase.utils.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.config.Constants;
import com.pelvarel.main.https.HttpUtils;
import com.pelvarel.main.widget.ImageSelectDialog;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

import video.live.adapter.AddImgesAdpter;
import video.live.adapter.ReportReasonAdpter;
import video.live.bean.req.ReportReqDto;
import video.live.bean.res.ReportReasonResult;
import video.live.http.UserHttpUtils;

public class ReportActivity extends BaseActivity implements View.OnClickListener, CallBack {
    public static final String TAG = "ReportActivity";
    /**
     * Tags passed with each UserHttpUtils request and handed back to onRequested, which branches
     * on them to tell the reason list reply from the report reply.
     */
    public static final int HTTP_REASON_TAG = 1001;
    public static final int HTTP_REPORT_TAG = 1002;
    /**
     * Values of the "type" extra; onReport compares only against REPORT_TYPE_SHORT, so any other
     * value, room included, is sent as a room id.
     */
    public  static final String REPORT_TYPE_ROOM = "room";
    public  static final String REPORT_TYPE_SHORT = "short";
    public RecyclerView mReasonRecyclerview;
    public TextView mTextReason;
    public EditText mEdiReason;
    public GridView gridView;
    public TextView mBtnReason;
    /**
     * Picked images, one map per image holding its file path under the key "path"; the grid
     * adapter renders this list and the upload reads that key back.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();
    public ImageView btn_back;
    private ImmersionBar mImmersionBar;
    private AddImgesAdpter addImgesAdpter;
    private ReportReasonAdpter reportReasonAdpter;
    /**
     * Opens the screen; type decides whether typeId is sent as a short id or a room id, and
     * onReport reads both extras back, calling equals on type, so a caller must pass a non-null
     * type.
     */
    public static void report(Activity context,String type , String id) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("typeId",id);
        context.startActivity(intent);
    }
    @Override
    protected void initUI() {
        setContentView(R.layout.activity_report);
        mReasonRecyclerview = (RecyclerView) findViewById(R.id.reason_recyclerview);
        mTextReason = (TextView) findViewById(R.id.text_reason);
        mEdiReason = (EditText) findViewById(R.id.et_reason);
        gridView = (GridView) findViewById(R.id.img_recyclerview);
        mBtnReason = (TextView) findViewById(R.id.btn_report);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(false, 1f).init();
        btn_back.setOnClickListener(this);
        mBtnReason.setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(wordStr.report_str1);
        ((TextView)findViewById(R.id.report_1)).setText(wordStr.report_str2);
        ((TextView)findViewById(R.id.report_2)).setText(wordStr.report_str3);
        mEdiReason.setHint(wordStr.report_str4);
        ((TextView)findViewById(R.id.report_3)).setText(wordStr.report_str5);
        ((TextView)findViewById(R.id.report_4)).setText(wordStr.report_str6);
        mBtnReason.setText(wordStr.report_str7);
        addImgesAdpter = new AddImgesAdpter(datas, ReportActivity.this);
        gridView.setAdapter(addImgesAdpter);
        // Any tap on the grid, whatever the position, goes through the permission check before the
        // image picker opens.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                permision(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});

            }
        });
        mReasonRecyclerview.setLayoutManager(new LinearLayoutManager(this));

    // The reason adapter holds the chosen row index; onClick and onReport read it back through
    // getIndext to find the selected reason.
    reportReasonAdpter=    new ReportReasonAdpter(ReportActivity.this);
    reportReasonAdpter.bindToRecyclerView(mReasonRecyclerview);
        reportReasonAdpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the selection so the report button can see it, then echoes the chosen
                // reason's name in the text view.
                reportReasonAdpter.setIndext(position);
                ReportReasonResult.ReasonBean item = (ReportReasonResult.ReasonBean) adapter.getData().get(position);
                mTextReason.setText(item.name);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImmersionBar.destroy();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_report) {
            // A negative index means no reason row has been tapped yet, so the report is blocked
            // with a tip.
            if (reportReasonAdpter.getIndext()<0){
                ToastUtil.showCenterTips(this, wordStr.report_str8);
                return;
            }
            // With images, the report waits for the upload reply; without them, it goes out at
            // once with an empty photo value.
            if (datas.size() > 0) {
                onUploadPictures();
            } else {
                onReport("");
            }
        }
    }

    private void onUploadPictures() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("platform", "android");
        if (datas.size() > 0) {
            // Each file goes under an indexed key, so two images are sent as file[0] and file[1];
            // a path whose file cannot be opened is left out and the rest still upload.
            for (int i = 0; i < datas.size(); i++) {
                File file = null;
                try {
                    file = new File(datas.get(i).get("path").toString());
                    requestParams.put("file[" + i + "]", file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }
        // The loading dialog spans the request through onStart and onFinish, so it closes whether
        // the call succeeds or fails.
        HttpUtils.postUpload(Constants.LIVE_REPORT_UPLOAD_IMG, requestParams, new TextHttpResponseHandler() {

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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    L.e("上传图片返回"+responseString);
                    JSONObject object1 = new JSONObject(responseString);
                    String msg = object1.optString("msg");
                    int code = object1.getInt("code");
                    // Code 0 means the server accepted the images; its data.name is passed on as
                    // the report's photo value, while any other code only shows the server
                    // message.
                    if (code == 0) {
                        JSONObject object = object1.getJSONObject("data");
                        onReport(object.getString("name"));
                    } else {
                        showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed upload shows an error message and sends no report. onFinish still closes
            // the loading dialog.
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                L.e("upload failed " + statusCode + " " + responseString);
                showToast(statusCode == 0 ? wordStr.error_network : wordStr.system_error);
            }
        });
    }

    private void onReport(String url) {
        ReportReqDto req=new ReportReqDto();
        // This is the index set by the reason list tap, already checked as non-negative in onClick
        // before either path reaches here.
        int i = reportReasonAdpter.getIndext();
        req.cat_id = ((ReportReasonResult.ReasonBean) reportReasonAdpter.getData().get(i)).id;
        // The free text cause is optional and stays unset when the field is empty.
        if (!TextUtils.isEmpty(mEdiReason.getText()))
            req.cause=mEdiReason.getText().toString();
        req.type=getIntent().getStringExtra("type");
        // For example type "short" with typeId "42" fills short_id, while "room" fills room_id;
        // the other id stays unset.
        if (req.type.equals(REPORT_TYPE_SHORT))
        req.short_id=getIntent().getStringExtra("typeId");
        else
            req.room_id=getIntent().getStringExtra("typeId");
        req.photo=url;
        UserHttpUtils.submitLiveReport(req,ReportActivity.this,HTTP_REPORT_TAG);
    }


    @Override
    protected void initData() {
        // Fills the reason list; until this reply arrives the adapter is empty, so no reason can
        // be picked and reporting stays blocked.
        UserHttpUtils.getLiveReportReason(this, HTTP_REASON_TAG);
    }

    private void permision(String[] permission) {
        // The picker opens only when every listed permission is granted; each non-empty path it
        // returns is appended to datas and the grid is redrawn.
        if (EasyPermissions.hasPermissions(ReportActivity.this, permission)) {
            ImageSelectDialog imageSelectDialog = new ImageSelectDialog(getComeActivity(), R.style.ActionSheetDialogStyle);
            imageSelectDialog.setOnImageSelectDialogListener(new ImageSelectDialog.onImageSelectDialogListener() {
                @Override
                public void onImageSelectResult(String imagePath) {
                    if (imagePath != null && !"".equals(imagePath)) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("path", imagePath);
                        datas.add(map);
                        addImgesAdpter.notifyDataSetChanged();
                    }
                }
            });
            imageSelectDialog.show();
        } else {
            // This branch only requests the permissions, with request code 1; it does not open the
            // picker.
            EasyPermissions.requestPermissions(ReportActivity.this, wordStr.report_str9,
                    1, permission);
        }
    }

    @Override
    public void onRequested(ResultInfo result, Object tag) {
        // A failed reply of either tag shows the server message when there is one; success on the
        // reason tag loads the list, and success on the report tag confirms and closes the screen.
        if (result.isSucceed()){
            Integer atag= (Integer) tag;
            if (atag==HTTP_REASON_TAG){
                ReportReasonResult result1= (ReportReasonResult) result;
                if (reportReasonAdpter!=null){
                    reportReasonAdpter.setNewData(result1.data.list);
                }
            }else if (atag==HTTP_REPORT_TAG){
                ToastUtil.showCenterTips(this, wordStr.report_str10);
                finish();
            }
        }else if (!TextUtils.isEmpty(result.getMsg())) {
            ToastUtil.showCenterTips(this, result.getMsg());
        }
    }
}
