/*
 * Maps a consecutive-day count and a slot index to a diamond reward through fixed lookup tables.
 */
package com.zalnerex.shaw.game.ui.reward;

public class RewardDefine {

    /**
     * 分别代表4个时间段
     */
    public static final int[] piggyTime = {0, 2, 4, 6};

    /**
     * 时间段的连续登陆天数
     */
    public static final int[][] days = {{1, 3}, {4, 6}, {7, 9}};

    /**
     * 每个连续天下可以领的钻石
     */
    public static final int[][] damonds = {{15, 30, 65, 90}, {50, 70, 120, 160}, {120, 160, 220, 300}};

    public static int getDamonds(int dayc, int index) {
        if (index > 3) return 0;
        // Counts above 9 use the last band, so 12 with index 1 gives 160, while counts below 1
        // match no band and return 0.
        if (dayc >= 9) dayc = 9;
        for (int i = 0; i < days.length; i++) {
            if (dayc >= days[i][0] && dayc <= days[i][1]) return damonds[i][index];
        }
        return 0;
    }

}
