/*
 * Shows two tabs for one user, a follow list and a fans list, each a FansUserFr page with that
 * user's uid. showFansAttention puts the name, uid and both counts into the launch intent. initUI
 * reads them, builds the tab titles and one fragment per title, then joins the pager and the tab
 * strip. onFollowIncrease changes the follow count, rewrites the first title and posts a
 * FollowNumEvent carrying the new count.
 */
package video.live.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.commonbase.utils.DpUtil;
import com.example.commonbase.view.TitleView;
import com.pelvarel.main.R;
import com.pelvarel.main.adapter.MyOderViewPagerAdapter;
import com.pelvarel.main.utils.BitmapUtils;
import com.pelvarel.main.widget.indicator.MagicIndicator;
import com.pelvarel.main.widget.indicator.ViewPagerHelper;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.CommonNavigator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelvarel.main.widget.indicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import video.live.event.FollowNumEvent;
import video.live.fragment.FansUserFr;

public class FansAttentionActivity extends BaseAct {
  private TitleView titleView;
  private MagicIndicator tabBar;
  private ViewPager viewpager;
  /**
   * Tab titles in display order. Each title's index also becomes its fragment's "type" argument,
   * so index 0 is follows and index 1 is fans.
   */
  private List<String> list=new ArrayList<>();
  private List<Fragment> fragments=new ArrayList<>();
  private CommonNavigator commonNavigator;
  /**
   * Starts from the intent extra and is changed only by onFollowIncrease, so the first title can
   * be rebuilt from it.
   */
  private int attentNum;
  private int fanNum;

  /**
   * The extra keys here must match the ones initUI reads; uid is passed on to both fragments.
   */
  public static void showFansAttention(Activity activity,String nikeName,String uid,int attentNum,int fanNum){
    Intent intent=new Intent(activity,FansAttentionActivity.class);
    intent.putExtra("name",nikeName);
    intent.putExtra("uid",uid);
    intent.putExtra("attentNum",attentNum);
    intent.putExtra("fanNum",fanNum);
    activity.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fans_attention);
    initUI();
  }

  protected void initUI() {
    attentNum = getIntent().getIntExtra("attentNum",0);
    fanNum = getIntent().getIntExtra("fanNum",0);
    // The order of these two adds fixes the tab order and each fragment's type. For example,
    // attentNum 5 gives the title home_recommend_14 followed by " 5".
    list.add(wordStr.home_recommend_14+" "+attentNum);
    list.add(wordStr.home_recommend_12+" "+fanNum);
    titleView=findViewById(R.id.titleView);
    titleView.setTitle(getIntent().getStringExtra("name"));
    tabBar=findViewById(R.id.tabBar);
    viewpager=findViewById(R.id.viewpager);
    // Builds one fragment per title, so the fragment count always equals the title count.
    for (int i=0;i<list.size();i++){
      FansUserFr fr=new FansUserFr();
      Bundle bundle=new Bundle();
      bundle.putInt("type",i);
      bundle.putString("uid",getIntent().getStringExtra("uid"));
      fr.setArguments(bundle);
      fragments.add(fr);
    }
    // With a limit equal to the page count, both pages stay alive when the user switches tabs.
    viewpager.setOffscreenPageLimit(fragments.size());
    MyOderViewPagerAdapter adapter=new MyOderViewPagerAdapter(getSupportFragmentManager(), fragments);
    viewpager.setAdapter(adapter);
    commonNavigator = new CommonNavigator(this);
    commonNavigator.setSkimOver(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return list.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context ,int index) {
        CommonPagerTitleView commonPagerTitleView=new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.item_text2);
        TextView titleText=commonPagerTitleView.findViewById(R.id.txt_cat);
        titleText.setText(list.get(index));
        // Each title is a quarter of the screen width and fills the strip's height.
        titleText.setLayoutParams(new LinearLayout.LayoutParams(BitmapUtils.getScreenWith(context)/4,ViewGroup.LayoutParams.MATCH_PARENT));
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
          @Override
          public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

          }

          @Override
          public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

          }

          // Selection only changes the title's text color.
          @Override
          public void onSelected(int index, int totalCount) {
            titleText.setTextColor(getResources().getColor(R.color.colorGray7));
          }

          @Override
          public void onDeselected(int index, int totalCount) {
            titleText.setTextColor(getResources().getColor(R.color.col_666));
          }
        });
        // Tapping a title moves the pager to that title's index.
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            viewpager.setCurrentItem(index);
          }
        });
        return commonPagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(58));
        indicator.setRoundRadius(DpUtil.dp2px(2));
        indicator.setColors(ContextCompat.getColor(context, R.color.record_progress1));
        return indicator;
      }
    });
    tabBar.setNavigator(commonNavigator);
    LinearLayout titleContainer = commonNavigator.getTitleContainer();
    // Puts dividers only between titles. The anonymous ColorDrawable has no color set, so it draws
    // nothing and acts as a 30dp gap.
    titleContainer.setShowDividers(titleContainer.SHOW_DIVIDER_MIDDLE);
    titleContainer.setDividerDrawable(new ColorDrawable(){
      @Override
      public int getIntrinsicWidth() {
        return DpUtil.dp2px(30);
      }
    });
    // Makes the indicator follow pager swipes as well as taps.
    ViewPagerHelper.bind(tabBar, viewpager);
    viewpager.setCurrentItem(0);
  }

  /**
   * Pass true when a follow is added and false when one is removed. For example, a count of 5 with
   * true becomes 6, the first title becomes "... 6", and FollowNumEvent(6) is posted.
   */
  public void onFollowIncrease(boolean isIncrease) {
    if (isIncrease){
      attentNum++;
    }else {
      attentNum--;
    }
    // Replaces the title in place so the follow title keeps index 0, which matches the type-0
    // fragment.
    list.remove(0);
    list.add(0,wordStr.home_recommend_14+" "+attentNum);
    // The navigator builds its title views from list, so it must be told to rebuild them.
    commonNavigator.getAdapter().notifyDataSetChanged();
    EventBus.getDefault().post(new FollowNumEvent(attentNum));
  }
}
