package com.pelvarel.main;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.utils.ClickUtils;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** Answers the dialogs and sheets the mall screens put up, as a user does: by the button's text. */
public class MallDialogs {
    /** Taps the button showing the given text in the dialog shown last. */
    public static void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", button);
        button.performClick();
    }

    /** Picks the pay method at a row of the pay sheet and taps its pay button. */
    public static void pay(FragmentActivity screen, int row) {
        assertTrue(waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("GoodsPayFragment") != null));
        Dialog sheet = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("GoodsPayFragment")).getDialog();
        MeScreens.row((RecyclerView) sheet.findViewById(R.id.recyclerView), row).performClick();
        waitOutTheDoubleTapGuard();
        sheet.findViewById(R.id.btn_pay).performClick();
    }

    /**
     * The pay button ignores a tap within 800 ms (of the wall clock) of the last accepted one, which
     * ClickUtils keeps in a static that outlives a test: the user waits that long.
     */
    private static void waitOutTheDoubleTapGuard() {
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            long wait = last.getLong(null) + 800 - System.currentTimeMillis();
            if (wait > 0) Thread.sleep(wait + 1);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.hasOnClickListeners() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
