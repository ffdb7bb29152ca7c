/*
 * Singleton that keeps player progress. Run and level counters sit in static fields, while
 * currency, unlocks, stars, prop levels, payments, rating, video counts, offers and login streaks
 * are saved through the SharePreferenceUtil taken from Global. initiailze must be called before
 * getLvDiamond or the prop lookups, because it loads both JSON sets and fills goodsProperties.
 * Inside initiailze, the previous login date is loaded first, openGame compares it with now to
 * update the streak and award counter, and the new date is saved last.
 */
package com.zalnerex.shaw.game.data;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.shaw.game.ui.ChoosePagePoint;
import com.zalnerex.shaw.game.ui.StartUI;
import com.zalnerex.shaw.game.utils.SceneUtils;
import com.zalnerex.shaw.utils.Constants;
import com.sydavan.gdx.json.JSONData;
import com.sydavan.gdx.json.JSONSet;
import com.sydavan.gdx.math.ValueConverter;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.Global;
import com.sydavan.gdx.utils.GoodsProperties;
import com.sydavan.gdx.utils.LeDate;
import com.sydavan.gdx.utils.SharePreferenceUtil;

import java.text.ParseException;

public class UserData {
    private int diamondValue;
    private long lastLoginDate;
    /**
     * Fetched when the instance is built, so Global.getShp() must already return a usable object
     * at the first getInstance call.
     */
    private SharePreferenceUtil shp = Global.getShp();
    private static UserData userData;
    /**
     * Static and not saved, so the showRate call counter starts again at zero in each process.
     */
    private static int winTime;

    public int ReceiveAwardNum;
    public int continuousLogin;
    public static int sceneID;
    public static int[] masks;//地图掩膜，
    public static int gameTotalGold;//活动地图



    //     游戏当前地图
    public static int numLife = 3;
    public static int numGold;//最后在结算界面显示（死亡就清零）

    public static int numBullet;
    public static int numBulletCeiling;
    public static float gameTimeCache;
    public static int lvID;
    public static float gameTime;
    public static float resultTime;
    public static int resultGold;
    public static int maxLv;
    public static Array<MapLayer> mapLayerArray = new Array<>();
    /**
     * Sized to Constants.propsStrings.length. initiailze fills one slot per props.json key, so
     * more keys than that throws ArrayIndexOutOfBoundsException, and fewer keys leave null slots
     * that the name lookups would dereference.
     */
    GoodsProperties[]goodsProperties = new GoodsProperties[Constants.propsStrings.length];

    public JSONSet lvDiamondsJsonSet;
    public JSONSet propsJsonSet;
    /**
     * Shared buffer returned by getLvDiamond, so each call overwrites the array any earlier caller
     * still holds.
     */
    int[] diamonds = new int[3];



    /**
     * Removes every stored key. In-memory fields such as diamondValue keep their current values
     * until they are loaded again.
     */
    public static void clearAll(){
        getInstance().shp.removeAllKey();
    }

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static UserData getInstance(){
        if(null == userData){
            userData = new UserData();
        }
        return userData;
    }

    //    重置数据
    public void reset() {
        numGold = 0;//最后在结算界面显示（死亡就清零）
        gameTotalGold = 0;//活动地图
    }

    public void initiailze() {
        diamondValue = loadDiamondValue();
        propsJsonSet = new JSONSet("props.json");
        //       ---------     获取其中的数据   ---设置
        int index = 0;
        // index gives each props.json entry its own slot in keySet order. Each prop's star level
        // comes from the preference stored under its own name.
        for (String key : propsJsonSet.keySet()) {//首先解析哪种道具
            JSONData info = propsJsonSet.get(key);
            int[] price = ValueConverter.toInt((Object[]) info.get("price"));
            float[] result = ValueConverter.toFloat((Object[]) info.get("result"));
            goodsProperties[index] = new GoodsProperties();
            goodsProperties[index].setName(key);
            goodsProperties[index].setPrices(price);
            goodsProperties[index].setResult(result);
            goodsProperties[index].setStarLv(getPropsLv(key));//重新设置
            index++;
        }


        lvDiamondsJsonSet = new JSONSet("lvDiamond.json");

        // Both values must be loaded before openGame, which reads lastLoginDate and may rewrite
        // continuousLogin and ReceiveAwardNum.
        continuousLogin = loadContinuousLogin();
        lastLoginDate = loadLastLoginDate();
        openGame();//打开游戏 &储存本次游戏时间
        // openGame saves any reset to the same key first, so this reload sees it.
        ReceiveAwardNum = loadReceiveAwardNum();

        // Saved last, so that openGame compared against the previous login and not this one.
        saveLastLoginDate();
    }

    public int[] getLvDiamond(){
        // If the two getString calls return A and B, the key is level_A_0B. The astar, bstar and
        // cstar values fill slots 0 to 2.
        String key = "level_"+ StartUI.getString(SceneUtils.getSceneValue())+"_0"+ StartUI.getString(ChoosePagePoint.getLvId(lvID));
        JSONData info = lvDiamondsJsonSet.get(key);
        diamonds[0] = info.getInt("astar");
        diamonds[1] = info.getInt("bstar");
        diamonds[2] = info.getInt("cstar");
        return diamonds;
    }

    /**
     * Linear search by name that returns null when no entry matches.
     */
    public GoodsProperties getPropGoodsPropertie(String name){
        for(GoodsProperties goods:goodsProperties){
            if(goods.getName().equals(name))return goods;
        }
        return null;
    }

    /**
     * Truncates the current result to int and returns 0 when no name matches, so a missing prop
     * and a real zero look the same.
     */
    public int getPropCurrentResult(String name){
        for(GoodsProperties goods:goodsProperties){
            if(goods.getName().equals(name))return (int) goods.getCurrentResult();
        }
        return 0;
    }

    /**
     * Each change is saved at once. subDiamond does not compare against the balance, so the stored
     * value can drop below zero.
     */
    public void addDiamond(int num) {
        diamondValue+=num;
        DeBug.Log(getClass(),"增加"+num+"   "+diamondValue);
        saveDiamondValue();

    }

    public void subDiamond(int num) {
        diamondValue-=num;
        saveDiamondValue();

    }

    public int getDiamondValue(){
        return diamondValue;
    }

    public void saveDiamondValue() {
        shp.saveSharedPreferences("diamondValue",  diamondValue);
    }

    public int loadDiamondValue() {
        return shp.loadIntSharedPreference("diamondValue");
    }



    /**
     * Levels above maxLv are ignored. maxLv is static and stays 0 until it is set, so until then
     * every level above 0 is skipped.
     */
    public void saveUnLockLv(int lv){
        if(lv>maxLv)return;
        String id = "UnLockLv"+ lv;
        shp.saveSharedPreferences(id,  true);
    }

    /**
     * Returns true for every level when either Bool switch is on, and always for level 1. Other
     * levels need the UnLockLv flag written by saveUnLockLv.
     */
    public boolean getUnLockLv(int lv){
        if(Bool.loadMapFormLocal || Bool.openAllLevel){
            return true;
        }
        if(lv == 1)
            return true;
        String id = "UnLockLv"+lv ;
        //    在关卡里
        return shp.loadBooleanSharedPreference(id,false);
    }
    public void saveStar(int lv ,int num){
        String id = "starNum"+lv;
        if(shp.hasBigger(id,num))return;
        //    在关卡里
        shp.saveSharedPreferences(id,num);
    }
    public int getStar(int lv){
        return shp.loadIntSharedPreference("starNum"+lv);
    }
    /**
     *  道具
     */
    public void savePropsLv(String name) {
        // Adds one to the level stored under the prop's name. The star level already copied into
        // goodsProperties is not updated here.
        int lv = getPropsLv(name)+1;
        shp.saveSharedPreferences(name,lv);
    }

    public int getPropsLv(String name) {
        return shp.loadIntSharedPreference(name);
    }

    public void setPlot() {
        shp.saveSharedPreferences("plot",true);
    }
    public boolean getPlot() {
        return true;
    }

    /**
     * 	保存玩家 挑战关卡通过，领取完对应的资金
     */
    public boolean isGetTheRewards(){
        // The flag is kept per scene, because the key appends SceneUtils.getScene() to the base
        // name.
        return shp.loadBooleanSharedPreference("gettherewards"+ SceneUtils.getScene(),false);
    }
    public void setGetTheRewards(){
        shp.saveSharedPreferences("gettherewards"+ SceneUtils.getScene(),true);
    }
/**
 *    付费
     */
    public float setPay(double value) {
        // Payments build up in a float preference. For example, paying 1.5 twice reaches 3.0 and
        // sets NoAD, and each later call sets it again.
        double currentPay = value+getPay();
        shp.saveSharedPreferences("pay", (float) currentPay);
        if(currentPay >= 3){//累计消费达到3 就去掉广告
            setNoAD();
        }
        return (float) currentPay;
    }

    public double getPay(){
        return shp.loadFloatSharedPreference("pay",0f);
    }

    public void setNoAD() {
        shp.saveSharedPreferences("NoAD", true);
    }

    public boolean getNoAD(){
        return shp.loadBooleanSharedPreference("NoAD",false);
    }

/**
 *    WIN
     */
    public void setWIN(int WIN) {
        shp.saveSharedPreferences("WinGalopen", WIN);
    }

    public int getWIN() {
        return shp.loadIntSharedPreference("WinGalopen");
    }
    public boolean showRate(){
        // The rating prompt is due on calls 5, 10, 15 and so on, until setRate saves the rate
        // flag.
        winTime++;
        return winTime%5 == 0 && !shp.loadBooleanSharedPreference("rate",false);
    }

    public void setRate() {
        shp.saveSharedPreferences("rate",true);
    }



    /**
     * Returns the count from before the increment, so the first call returns 0 and stores 1.
     * addOffer works the same way.
     */
    public int enterOffer(){
        int win_offer_enter = shp.loadIntSharedPreference("enterOffer",0);
        shp.saveSharedPreferences("enterOffer",win_offer_enter+1);
        return win_offer_enter;
    }

    public int addOffer(){
        int add_offer_enter = shp.loadIntSharedPreference("addOffer",0);
        shp.saveSharedPreferences("addOffer",add_offer_enter+1);
        return add_offer_enter;
    }



    public void setWatchVideoTime(boolean zero){
        // true resets the counter to 0; false reads the current count and stores it plus one.
        shp.saveSharedPreferences("WatchVideoTime",zero?0:getWatchVideoTime()+1);
    }
    public int getWatchVideoTime(){
        return shp.loadIntSharedPreference("WatchVideoTime");
    }
    public void setVideoEndTime() {
        shp.saveSharedPreferences("VideoEndTime", LeDate.currentTime());
    }
    /**
     * Returns true when at least 30 minutes have passed since VideoEndTime (1 minute in debug
     * mode) and fewer than 3 videos are counted. With no stored time, the first call saves now,
     * gets a gap of 0 and returns false.
     */
    public boolean moreThanHalfAnHour(){
        long videotime = shp.loadLongSharedPreference("VideoEndTime");
        long currentTime = LeDate.currentTime();
        if(videotime == 0){
            setVideoEndTime();
            videotime = currentTime;
        }

        int differentMinute = 0;
        try {
            // If parsing fails, the gap stays 0 and the method returns false.
            differentMinute = LeDate.minuteBetween(String.valueOf(videotime),String.valueOf(currentTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if(differentMinute >= (DeBug.DeBug?1:30)){//间隔超过半小时
            int diffdays=0;
            try {
                // The first eight characters of each time string go to daysBetween. If the day
                // changed, the video count resets before the limit check. A string shorter than
                // eight characters throws StringIndexOutOfBoundsException, which is not caught
                // here.
                diffdays = LeDate.daysBetween(String.valueOf(videotime).substring(0,8),String.valueOf(currentTime).substring(0,8));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if(diffdays>=1){
                setWatchVideoTime(true);
            }
            return  getWatchVideoTime() < 3;//小于三次 累加
        }
        return false;
    }

    /**
     * 玩UI引导
     */
    public void guide(){
        shp.saveSharedPreferences("uiguide",true);
    }

    public boolean isGuide(){
        return shp.loadBooleanSharedPreference("uiguide",false);
    }

    public int loadReceiveAwardNum(){
        return shp.loadIntSharedPreference("ReceiveAwardNum",0);
    }

    /**
     * 打开游戏需要 判断 是否连续登陆  以及 是否领取过奖励
     */
    public void openGame() {//并打开游戏，并储存当前时间
        long curDate = LeDate.currentTime();
        // A zero lastLoginDate resets only the award counter and leaves the streak as it was
        // loaded.
        if(lastLoginDate == 0){
            saveReceiveAwardNum(true);
        }else{
            try {
                // A gap of 1 day extends the streak; a gap above 1 restarts it at 1 (a gap of 3
                // gives continuousLogin = 1). Both cases reset the award counter. A gap of 0 or
                // less changes nothing.
                int diffdays = LeDate.daysBetween(String.valueOf(lastLoginDate).substring(0,8),String.valueOf(curDate).substring(0,8));
                System.out.println("最后一次登录和本次登录的间隔时间："+diffdays);
                if(diffdays == 1){//连续登录
                    saveReceiveAwardNum(true);
                    continuousLogin(false);
                }else if(diffdays > 1){
                    saveReceiveAwardNum(true);
                    continuousLogin(true);
                }
            } catch (ParseException e) {
                // Parse errors are only printed, and both counters keep their loaded values.
                e.printStackTrace();
            }

        }
    }

    public void saveNextReceiveAwardDate(){
        shp.saveSharedPreferences("NextReceiveAwardDate", LeDate.currentTime());
    }

    public long loadNextReceiveAwardDate(){
        return shp.loadLongSharedPreference("NextReceiveAwardDate");
    }

    public void saveLastLoginDate() {
        shp.saveSharedPreferences("lastLoginDate",  LeDate.currentTime());
    }

    public long loadLastLoginDate(){
        return shp.loadLongSharedPreference("lastLoginDate");
    }

    public void saveReceiveAwardNum(boolean today){
        // true clears the count and saves 0 as the piggy bank start time; false increments the
        // count. Either way the count is then saved.
        if(today) {
            setPiggyBankStartTime(0);
            ReceiveAwardNum = 0;
        }else
            ReceiveAwardNum++;
        shp.saveSharedPreferences("ReceiveAwardNum",  ReceiveAwardNum);
    }

    public void continuousLogin(boolean reset){
        if(reset) {
            // reset starts the streak at 1; otherwise it grows by one. The result is saved in both
            // cases.
            continuousLogin = 1;
        }else ++continuousLogin;
        shp.saveSharedPreferences("continuousLogin",continuousLogin);
    }

    public int loadContinuousLogin(){
        // The default of 1 counts a player with no saved streak as on day one.
        return shp.loadIntSharedPreference("continuousLogin",1);
    }


    /**
     * 存钱罐 放钱进去的时间
     */
    public void setPiggyBankStartTime(long curDate){
        // openGame reaches this with 0 through saveReceiveAwardNum(true).
        shp.saveSharedPreferences("piggystartTime", curDate);
    }

    /**
     * 存钱罐 放钱进去的时间
     */
    public long getPiggyBankStartTime(){
        return shp.loadLongSharedPreference("piggystartTime");
    }
}
