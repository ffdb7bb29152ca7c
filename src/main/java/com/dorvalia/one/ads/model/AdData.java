package com.dorvalia.one.ads.model;

import com.dorvalia.one.ads.common.AdType;

import java.util.List;

public class AdData extends AdBase {
    public String adId;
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
        sb.append(new StringBuilder().append("type : ").append(this.type).append(", ").toString());
        sb.append(new StringBuilder().append("name : ").append(this.name).append(", ").toString());
        sb.append(new StringBuilder().append("adId : ").append(this.adId).append(", ").toString());
        sb.append(new StringBuilder().append("page : ").append(this.page).append(", ").toString());
        sb.append(new StringBuilder().append("weight : ").append(this.weight).append(", ").toString());
        if (this.adIds == null || this.adIds.size() <= 0) {
            sb.append(new StringBuilder().append("layerName : ").append(this.layerName).append(";").toString());
        } else {
            sb.append(new StringBuilder().append("layerName : ").append(this.layerName).append(", ").toString());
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
