/*
 * Builds VideoListPlayAct with two works and a start position of 1. It checks that the second page
 * plays that work's URL, that a like raises the count at once and sends the like, and that the
 * owner's avatar opens their homepage. The video helper fills only the fields this test reads.
 */
package video.live.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelvarel.main.AppServerTest;
import com.pelvarel.main.MeLogin;
import com.pelvarel.main.R;
import com.pelvarel.main.config.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import video.live.bean.VideoBean;
import video.live.bean.WorksBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Idle.waitFor;

/** J141 (and J136 in the list player): a user's works played one per page from the works grid. */
@RunWith(RobolectricTestRunner.class)
public class VideoListPlayActTest extends AppServerTest {

    /**
     * Builds a work with owner u1 and the given id, URL and like count; it is added to a list of
     * WorksBean.
     */
    private static VideoBean video(String id, String url, int likes) {
        VideoBean bean = new VideoBean();
        bean.short_id = id;
        bean.user_id = "u1";
        bean.media_url = url;
        bean.praise_num = likes;
        return bean;
    }

    @Test
    public void theChosenWorkPlaysAndCanBeLiked() {
        MeLogin.logIn();
        server.put(Constants.GIVE_A_LIKE, "{\"code\":0,\"msg\":\"\"}");
        ArrayList<WorksBean> works = new ArrayList<>();
        works.add(video("s1", "http://127.0.0.1:1/v1.mp4", 3));
        works.add(video("s2", "http://127.0.0.1:1/v2.mp4", 9));
        // As VideoProductionAdapter opens it for the second work of a home page's works tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListPlayAct.class)
                .putExtra("position", 1).putExtra("user_id", "u1").putExtra("type", 0).putExtra("video_list", works);
        VideoListPlayAct screen = Robolectric.buildActivity(VideoListPlayAct.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Page 1 only gets a view holder once the list has been laid out at the start position, so
        // the test waits for it.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(1) != null));
        View page = list.findViewHolderForAdapterPosition(1).itemView;
        // Only the path set on the VideoView is compared, as a string.
        assertTrue(waitFor(() -> "http://127.0.0.1:1/v2.mp4".equals(shadowOf((VideoView) page.findViewById(R.id.video_view)).getVideoPath())));

        page.findViewById(R.id.tv_give_a_like).performClick();
        // The count goes from 9 to "10" at the tap itself, before the request is waited for on the
        // next line.
        assertEquals("10", ((TextView) page.findViewById(R.id.tv_give_a_like)).getText().toString());
        assertTrue(waitFor(() -> server.last(Constants.GIVE_A_LIKE) != null));
        // The like is sent as plain form fields, short_id of the second work and type "1", not
        // inside json.
        assertEquals("s2", server.last(Constants.GIVE_A_LIKE).form.get("short_id"));
        assertEquals("1", server.last(Constants.GIVE_A_LIKE).form.get("type"));

        // The avatar tap opens the homepage of the work's owner, passing u1 as user_id.
        page.findViewById(R.id.iv_head).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalHomepageAct.class.getName(), next.getComponent().getClassName());
        assertEquals("u1", next.getStringExtra("user_id"));
    }
}
