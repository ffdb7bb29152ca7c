/*
 * Integer codes for reward types, paired by name with diamond amounts; sceneVideoDiamond holds
 * five amounts, one for each of the five scene rewards.
 */
package sdk.game.shaw;

public interface Bonus {
    /**
     * 金币 奖励类型
     */
    int normal = 1;
    /**
     * 视频翻倍金币
     */
    int rateVideo = 10;
    int rateVideoDiamond = 1100;
    /**
     * 视频复活
     */
    int reviveVideo = 3;
    int reviveVideoDiamond = 100;
    /**
     * 关卡 更多苹果
     */
    int mapVideo = 2;
    int mapVideoDiamond = 50;
    /**
     * 地图游戏胜利后 金币奖励
     */
    int scene1Video = 5;
    int scene2Video = 6;
    int scene3Video = 7;
    int scene4Video = 8;
    int scene5Video = 9;

    int[] sceneVideoDiamond = {2000, 3000, 4000, 5000, 6000};


    /**
     * 游戏胜利后 金币奖励
     */
    int victoryVideo = 4;
    int victoryVideoDiamond = 50;

}
