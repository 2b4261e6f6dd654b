package video.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.example.commonbase.APP;
import com.example.commonbase.act.CommonBaseActivity;
import com.example.commonbase.bean.WordStr;

/**
 * Base of the live-module screens: the loading dialog and toast of CommonBaseActivity, the
 * wordStr text set and openActivity shortcuts.
 */
public abstract class BaseAct extends CommonBaseActivity {

    /**
     * Set in onCreate, so it is null before super.onCreate has run.
     */
    public WordStr wordStr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        wordStr = APP.getInstance().getWordStr();
        super.onCreate(savedInstanceState);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * The bundle, when given, is copied into the intent's extras.
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
