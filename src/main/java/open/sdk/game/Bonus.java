/*
 * Shared reward constants: ids 1 to 10 for each reward source, and diamond amounts for map,
 * revive, victory and rate rewards plus one per scene, from 2000 to 6000.
 */
package open.sdk.game;

public interface Bonus {
    int normal=1;
    int mapVideo=2;
    int reviveVideo=3;
    int victoryVideo=4;
    int scene1Video=5;
    int scene2Video=6;
    int scene3Video=7;
    int scene4Video=8;
    int scene5Video=9;
    int rateVideo=10;

    int mapVideoDiamond=50;//奖励钻石
    int reviveVideoDiamond=100;//奖励钻石
    int victoryVideoDiamond=50;//奖励钻石
    int[] sceneVideoDiamond={2000,3000,4000,5000,6000};//奖励钻石
    int rateVideoDiamond=1100;//评价奖励
}
