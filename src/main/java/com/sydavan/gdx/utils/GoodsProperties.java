/*
 * Level data for one upgradable item: per-level prices, per-level effect values in result, and the
 * current level starLv used as an index into result. setResult must be called before the level
 * queries, since it derives maxLv.
 */
package com.sydavan.gdx.utils;

public class GoodsProperties {


    String name;
    int[] prices;
    float[] result;
    int starLv;
    int maxLv;

    public void setName(String name) {
        this.name = name;
    }
    public void setPrices(int[] prices) {
        this.prices = prices;
    }
    public void setResult(float[] result) {
        this.result = result;
        // Levels run from 0 to result.length-1, so four results give maxLv 3.
        this.maxLv = result.length-1;
    }

    /**
     * The level is incremented with no bound, and getCurrentResult reads result[starLv], so starLv
     * must stay below result.length.
     */
    public void upgrade(){
        starLv++;
    }

    public String getName() {
        return name;
    }

    public void setStarLv(int starLv) {
        this.starLv = starLv;
    }

    public int getStarLv() {
        return starLv;
    }

    public int getMaxLv() {
        return maxLv;
    }

    public float getPrice() {
        // At or past the top level, the index is clamped to maxLv-1: with maxLv 3 and starLv 3,
        // prices[2] is read. prices therefore needs at least maxLv entries.
        int index = starLv >= maxLv ? (maxLv-1) : starLv;

        return prices[index];
    }

    public float getCurrentResult() {
        return result[starLv];
    }

    public float getNextResult() {
        int index = starLv + 1;
        // The index is clamped to the last entry, so at the top level (starLv 3 of 4 results)
        // index 4 becomes 3 and the next result equals the current one.
        index =  index >= result.length-1 ? result.length-1 : index;
        return result[index];
    }
    public boolean isMax() {
        return starLv>=result.length-1;

    }
}
