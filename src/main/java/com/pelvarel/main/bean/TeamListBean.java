package com.pelvarel.main.bean;

import java.util.List;

/**
 * The user's team: who referred the user (eferrer_name, referrer_num) and the members invited
 * directly (teamlist1, team1_num) and by them (teamlist2, team2_num).
 */
public class TeamListBean {
    private String eferrer_name;
    private String referrer_num;
    private String team1_num;
    private String team2_num;
    private List<Teamlist> teamlist1;
    private List<Teamlist> teamlist2;

    public String getEferrer_name() {
        return eferrer_name;
    }

    public String getReferrer_num() {
        return referrer_num;
    }

    public String getTeam1_num() {
        return team1_num;
    }

    public String getTeam2_num() {
        return team2_num;
    }

    public List<Teamlist> getTeamlist1() {
        return teamlist1;
    }

    public List<Teamlist> getTeamlist2() {
        return teamlist2;
    }

    /** A team member. */
    public static class Teamlist {
        public String avatar;
        public String nickname;
        /** When the member joined, as the server sends it. */
        public String create_time;
    }
}
