package com.pelvarel.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarel.main.fragments.MallHomeFragment;
import com.pelvarel.main.fragments.MyFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import video.live.activity.MainAct;
import video.live.fragment.LiveAttentionFr;
import video.live.fragment.LiveFr;
import video.live.fragment.LiveRecommendFr;
import video.live.fragment.VideoFr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** Follows the app from one screen to the next, and taps list rows, as a user does. */
public class MeScreens {
    /** The screen the given one started last, started in turn; it must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the last toast, a plain one or a centred tip (ToastUtil.showCenterTips). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        TextView tip = toast.getView().findViewById(com.example.commonbase.R.id.tvSubtitle);
        return tip.getText().toString();
    }

    /**
     * Whether any toast so far, a plain one or a centred tip, showed the text: screens loading in
     * the background may show toasts of their own after it.
     */
    public static boolean showed(String text) {
        if (ShadowToast.showedToast(text)) {
            return true;
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            TextView tip = toast.getView() == null ? null : toast.getView().findViewById(com.example.commonbase.R.id.tvSubtitle);
            if (tip != null && text.contentEquals(tip.getText())) {
                return true;
            }
        }
        return false;
    }

    /** The row of a list at a position, after laying the list out on a phone-sized screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The main screen as the launcher starts it. Its pages are static singletons that keep the
     * screen of an earlier test: they are made anew, as in a new process.
     */
    public static MainAct mainScreen() {
        VideoFr.mFragment = null;
        LiveFr.mFragment = null;
        LiveAttentionFr.mFragment = null;
        LiveRecommendFr.mFragment = null;
        MallHomeFragment.fragment = null;
        MyFragment.fragment = null;
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainAct.class, launch).setup().get();
    }

    /** The My page: the main screen's 4th tab, tapped. */
    public static MyFragment myPage(MainAct main) {
        main.findViewById(R.id.main_tab_me).performClick();
        return MyFragment.getInstance();
    }

    /** Taps a tool of the My page's server-driven grid: the cell of a board, once the boards have come. */
    public static void tapTool(MyFragment page, int board, int cell) {
        RecyclerView boards = page.getView().findViewById(R.id.recyclerView2);
        assertTrue(waitFor(() -> boards.getAdapter().getItemCount() > board));
        RecyclerView grid = row(boards, board).findViewById(R.id.recyclerView);
        row(grid, cell).performClick();
    }
}
