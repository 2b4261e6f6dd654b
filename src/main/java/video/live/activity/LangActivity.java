/*
 * Lets the user pick the app language from a JSON list stored in preferences under "language",
 * where each entry has a lang code and a display name. initUI parses the list, marks the entry
 * whose code equals the saved "lang_config" (or the device language when none is saved), and shows
 * a check mark on that row. Tapping a row only moves the mark. The right-hand title button commits
 * the choice: picking the current language just closes, while picking another saves it and, once
 * the dialog is confirmed, restarts the app.
 */
package video.live.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;
import com.pelvarel.main.common.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import video.live.bean.res.LangBean;
import video.live.popupWindow.CustomDialog;

/**
 * 语言切换页面
 */

public class LangActivity extends BaseActivity implements View.OnClickListener {

  private TextView tv_right;
  private TextView tv_title;
  private RecyclerView recyclerView;
  private LangAdapter adapter;
  /**
   * -1 means no row is marked, and the confirm button then does nothing. LangAdapter.convert reads
   * it to place the check mark.
   */
  private int checkIndex=-1;
  private List<LangBean> langBeans;


  @Override
  protected void initUI() {
    setContentView(R.layout.activity_lang);
    findViewById(R.id.iv_back).setOnClickListener(this);
    setStatusBar(getResources().getColor(R.color.white));
    tv_title = (TextView) findViewById(R.id.tv_title);
    tv_title.setText(wordStr.lang_str1);
    tv_right = (TextView) findViewById(R.id.tv_right);
    tv_right.setText(wordStr.video_upload_37);
    langBeans = new ArrayList<>();
    String langStr=SPUtils.getStringData(LangActivity.this,"language","");
    // With no stored list there is nothing to show, so the screen closes and the return skips the
    // rest of setup.
    if(TextUtils.isEmpty(langStr)){
      finish();
      return;
    }
    // An error in one entry ends the loop at that entry, but the entries parsed before it are kept
    // and shown.
    try {
      JSONArray jsonArray=new JSONArray(langStr);
      for (int i=0;i<jsonArray.length();i++){
        LangBean langBean=new LangBean();
        langBean.lang=jsonArray.getJSONObject(i).getString("lang");
        langBean.name=jsonArray.getJSONObject(i).getString("name");
        // Falls back to the device language when no choice has been saved. If several entries
        // match, the last one wins.
        if(langBean.lang.equals(SPUtils.getStringData(LangActivity.this, "lang_config", Locale.getDefault().getLanguage()))){
          checkIndex=i;
        }
        langBeans.add(langBean);
      }
    }catch (Exception e){

    }

    recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new LangAdapter(this);
    // The confirm button is hidden when no entry was parsed.
    tv_right.setVisibility(langBeans.size()>0?View.VISIBLE:View.GONE);
    adapter.bindToRecyclerView(recyclerView);
    adapter.setNewData(langBeans);

    tv_right.setOnClickListener(this);
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only moves the mark. Nothing is saved until the confirm button is pressed.
        checkIndex=position;
        LangActivity.this.adapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  protected void initData() {


  }



  @Override
  protected void initListener() {

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }



  @Override
  public void onClick(View view) {
    if(view.getId()==R.id.iv_back){
      finish();
    }else if(view.getId()==R.id.tv_right){
      // Requires a marked row that is still inside the data. Otherwise a tap on the button does
      // nothing.
      if(adapter!=null&&checkIndex>=0&&adapter.getData()!=null&&adapter.getData().size()>checkIndex){
        LangBean langBean=adapter.getData().get(checkIndex);
        //当前语言
        if(langBean.lang.equals(SPUtils.getStringData(LangActivity.this, "lang_config", Locale.getDefault().getLanguage()))){
            finish();
        }else{
          // The code is saved before the dialog appears, so it is stored even if the dialog is
          // never confirmed.
          SPUtils.saveStringData(this,"lang_config",langBean.lang);
          CustomDialog.getInstance().create(this)
                  .setTitleText(wordStr.lang_str2)
                  .setDialogConfirmListener(new CustomDialog.DialogConfirmListener() {
                    @Override
                    public void onOkBtnClick() {
                      // Closes all activities, then starts whatever handles the "com.pelvarel.live"
                      // action.
                      finishAll();
                      Intent intent = new Intent();
                      intent.setAction("com.pelvarel.live");
                      // CLEAR_TOP removes any activities above the target if it is already in the
                      // task.
                      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                      startActivity(intent);
                    }
                  }).show();
        }
      }
    }
  }

  /**
   * An inner, non-static class, so convert can read the activity's checkIndex.
   */
  public class LangAdapter extends BaseQuickAdapter<LangBean, BaseViewHolder> {

    public LangAdapter(Context context) {
      super(R.layout.item_lang);
    }

    @Override
    protected void convert(BaseViewHolder helper, LangBean item) {
      //绑定数据
      helper.setText(R.id.name, item.name);
      // No headers are added to this adapter, so the adapter position equals the index in
      // langBeans.
      if(helper.getAdapterPosition()==checkIndex){
        helper.getView(R.id.check).setVisibility(View.VISIBLE);
      }else{
        helper.getView(R.id.check).setVisibility(View.GONE);
      }
    }
  }

}
