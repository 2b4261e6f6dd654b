/*
 * Robolectric test of the invite screen. The poster list comes from GET_BANNER, the copy button
 * puts an invite link ending in the saved uid on the clipboard, and the invite button opens a
 * share panel that the finish button hides again. setUp logs in, clears earlier requests and
 * overrides uid with "7" so the link is predictable.
 */
package com.pelvarel.main.my;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.common.SPUtils;
import com.pelvarel.main.config.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pelvarel.main.MeScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.Idle.waitFor;

/** J74: inviting friends with posters that carry my invite link. */
@RunWith(RobolectricTestRunner.class)
public class MyShareUrlActivityTest extends AppServerTest {

    @Before
    public void logIn() {
        MeLogin.logIn();
        server.requests.clear();
        // Overrides the uid saved by login; the copied link must end with referrer_id/7.
        SPUtils.saveStringData(RuntimeEnvironment.getApplication(), "uid", "7");
    }

    @Test
    public void thePostersComeFromTheServerAndTheLinkCanBeCopiedOrShared() {
        // Two posters with empty image urls, so the list can fill without loading any picture.
        server.put(Constants.GET_BANNER, "{\"code\":0,\"msg\":\"\",\"data\":{\"list\":[{\"id\":\"1\",\"img\":\"\"},{\"id\":\"2\",\"img\":\"\"}]}}");
        MyShareUrlActivity invite = Robolectric.buildActivity(MyShareUrlActivity.class).setup().get();
        RecyclerView posters = invite.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> posters.getAdapter().getItemCount() == 2));
        assertEquals("4", server.last(Constants.GET_BANNER).form.get("cat_id"));

        invite.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the register link with the uid from setUp at the end.
        assertEquals("http://127.0.0.1:18360/wap.php/UserAccount/register/referrer_id/7",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        row(posters, 0);
        View wechat = invite.findViewById(R.id.copy_friends_btn);
        // isShown also checks the view's parents, so the WeChat button counts as hidden while its
        // share panel is hidden.
        assertFalse(wechat.isShown());
        invite.findViewById(R.id.btn_invite).performClick();
        assertEquals(View.VISIBLE, invite.findViewById(R.id.ll_share).getVisibility());
        assertTrue(wechat.isShown());
        // txt_finish closes the share panel again, hiding the WeChat button with it.
        invite.findViewById(R.id.txt_finish).performClick();
        assertFalse(wechat.isShown());
    }
}
