/*
 * Builds one ImageView per path from the intent, loads each with Glide and hands the views to a
 * ViewPager, then jumps to the requested page. The title text is rebuilt from title and the size
 * of paths, both when the screen opens and on every page change. Both fields must therefore be set
 * in initData before showPosition first runs. initUI runs before initData and supplies the two
 * views.
 */
package com.pelvarel.main.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.commonbase.adapter.ViewPagerAdapter;
import com.pelvarel.main.R;
import com.pelvarel.main.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a community post full size ("paths"), one a page, opening at "position"; the title
 * bar shows the "title" extra and which image of how many is shown.
 */
public class TaskBigImgActivity extends BaseActivity {
    private List<String> paths;
    private String title;
    private TextView tvTitle;
    private ViewPager viewPager;

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_task_big_img);
        tvTitle = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    protected void initData() {
        // The caller must pass "paths", because the loop below iterates it directly.
        paths = getIntent().getStringArrayListExtra("paths");
        title = getIntent().getStringExtra("title");
        List<ImageView> views = new ArrayList<>();
        for (String path : paths) {
            ImageView imageView = new ImageView(this);
            // FIT_CENTER scales the whole image inside the page without cropping it.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(this).load(path).dontAnimate().into(imageView);
            views.add(imageView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(views));
        // When no position is passed, the pager opens on the first image (0).
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);
        // The page listener is only added later in initListener, so the title for the starting
        // page is set here by hand.
        showPosition(position);
    }

    private void showPosition(int position) {
        // Position is zero-based but shown one-based: title "Post", position 1 and 3 paths give
        // "Post (2/3)".
        tvTitle.setText(title + " (" + (position + 1) + "/" + paths.size() + ")");
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }
}
