/*
 * Response holder whose data.list holds Serializable LiveClassItem entries, each a cat_id and
 * cat_name pair of Strings.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.io.Serializable;
import java.util.List;

public class LiveClassBean extends HttpResult {
    public Data data;

    public class Data {
        public List<LiveClassItem> list;
    }

    public class LiveClassItem implements Serializable {
        public String cat_id;
        public String cat_name;

    }
}
