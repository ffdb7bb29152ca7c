/*
 * Carries one ad configuration entry on top of the type and name held by AdBase: its own id, page,
 * weight and layer name, plus an optional list of per-id entries that toString prints with their
 * prices.
 */
package com.dorvalia.one.ads.model;

import com.dorvalia.one.ads.common.AdType;

import java.util.List;

public class AdData extends AdBase {
    public String adId;
    /**
     * Starts as the "default" type key rather than null, so toString prints that value even when
     * nothing sets it.
     */
    public String layerName = AdType.TYPE_DEFAULT;
    public String page;
    public Integer weight;
    public List<AdIdEntry> adIds;

    public AdData() {
        super(null, null);
    }

    public AdData(String param, String param2) {
        super(param, param2);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("type : ").append(this.type).append(", ");
        sb.append("name : ").append(this.name).append(", ");
        sb.append("adId : ").append(this.adId).append(", ");
        sb.append("page : ").append(this.page).append(", ");
        sb.append("weight : ").append(this.weight).append(", ");
        // A null or empty adIds list ends the text with ";" after layerName; otherwise each entry
        // adds "AdId<i> = adId : …, name : …, price : … ; ", so two entries give an AdId0 block
        // followed by an AdId1 block.
        if (this.adIds == null || this.adIds.size() <= 0) {
            sb.append("layerName : ").append(this.layerName).append(";");
        } else {
            sb.append("layerName : ").append(this.layerName).append(", ");
            sb.append("AdIds : ");
            for (int i = 0; i < this.adIds.size(); i++) {
                sb.append("AdId").append(i).append(" = ");
                sb.append("adId : ").append(this.adIds.get(i).adId).append(", ");
                sb.append("name : ").append(this.adIds.get(i).name).append(", ");
                sb.append("price : ").append(this.adIds.get(i).price).append(" ; ");
            }
        }
        return sb.toString();
    }
}
