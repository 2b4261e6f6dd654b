/*
 * Response holder extending HttpResult; callers reach the anchor fields through data.user, an
 * AnchorUser with nickname and avatar as Strings and room_heat, concern_iden and people as ints.
 */
package video.live.bean.res;

import com.example.commonbase.http.HttpResult;

import java.io.Serializable;

public class AnchorRoomBean extends HttpResult
{

    /**
     * status : 200
     * error : 成功
     * data : {"user":{"nickname":"","room_heat":0,"concern_iden":0,"avatar":"748422bb79a243a4b2a4c417ebc2e536","people":0}}
     */

    public Data data;

    public class Data {
        /**
         * user : {"nickname":"","room_heat":0,"concern_iden":0,"avatar":"748422bb79a243a4b2a4c417ebc2e536","people":0}
         */

        public AnchorUser user;
    }

    /**
     * Only this nested type implements Serializable; Data and the outer bean do not.
     */
    public class AnchorUser implements Serializable
    {
        /**
         * nickname :
         * room_heat : 0
         * concern_iden : 0
         * avatar : 748422bb79a243a4b2a4c417ebc2e536
         * people : 0
         */

        public String nickname;
        public int room_heat;
        public int concern_iden;
        public String avatar;
        public int people;
    }

}
