/*
 * Describes each kind of map prop as a cell plus an id, a frame width and an animation class, with
 * one nested subclass per kind that fills these in. Each subclass hands cellInfo.copy() rather
 * than the caller's cell to the base constructor. The base constructor shifts that cell first, and
 * init then writes the id and texture onto the same cell.
 */
package com.zalnerex.shaw.game.props;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zalnerex.shaw.game.data.FrameData;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.props.animation.PropAnimation;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.sydavan.gdx.utils.Tools;

public class PropInfo {

    public CellInfo cellInfo;
    /**
     * Always PropAnimation.class in the shown subclasses: half of them pass it explicitly, and the
     * rest get it from the three-argument init.
     */
    public Class<?> animationClass;
    public int id;
    public int frameW;

    public PropInfo(CellInfo cellInfo) {
        this.cellInfo = cellInfo;
        // The shift is applied once per construction, so the same cell passed to this constructor
        // twice ends up 80 pixels right of where it started.
        cellInfo.setPixX(cellInfo.getPixX() + 40);
    }

    /**
     * Shorthand for the four-argument form with PropAnimation.class. The magnet, coin, bullet and
     * Ding kinds use it.
     */
    void init(int id, int frameW, String url) {
        init(id,frameW, url, PropAnimation.class);
    }

    /**
     * Stores the id both on the cell and on this object so the two agree. The cell's texture
     * region is replaced with a region covering the whole texture loaded from url. It runs after
     * the constructor, so cellInfo is already set and already shifted.
     */
    void init(int id, int frameW, String url, Class<?> animationClass) {
        cellInfo.setID(id);
        cellInfo.setTextureRegion(new TextureRegion(Tools.loadTexture(url)));
        this.id = id;
        this.frameW = frameW;
        this.animationClass = animationClass;
    }




    /**
     * Each kind below pairs a TiledID constant with a FrameData width and a texture path; adding a
     * kind means adding another subclass of the same shape.
     */
    public static class PropCloverInfo extends PropInfo {

        public PropCloverInfo(CellInfo cellInfo) {
            super(cellInfo.copy());
            init(TiledID.objClover0, FrameData.clover, "object/da0.png",PropAnimation.class);
        }
    }

    public static class ProplifeInfo extends PropInfo {
        public ProplifeInfo(CellInfo cellInfo) {
            super(cellInfo.copy());
            init(TiledID.objLife11, FrameData.life, "object/da11.png",PropAnimation.class);
        }
    }


    public static class PropRunShoeInfo extends PropInfo {
        public PropRunShoeInfo(CellInfo cellInfo) {
            super(cellInfo.copy());
            init(TiledID.objRunShoe5, FrameData.runShoe, "object/da5.png",PropAnimation.class);
        }
    }

    public static class PropTimeInfo extends PropInfo {
        public PropTimeInfo(CellInfo cellInfo) {
            super(cellInfo.copy());
            init(TiledID.objTime7, FrameData.time, "object/da7.png",PropAnimation.class);
        }
    }

    public static class PropTuoInfo extends PropInfo {
        public PropTuoInfo(CellInfo cellInfo) {
            super(cellInfo.copy());
            init(TiledID.objTuo8, FrameData.chengtuo, "object/da8.png",PropAnimation.class);
        }
    }

    public static class PropInvincibleInfo extends PropInfo {
        public PropInvincibleInfo(CellInfo cellInfo) {
            super(cellInfo.copy());
            init(TiledID.objInvincible9, FrameData.wudi, "object/da9.png",PropAnimation.class);
        }
    }


    public static class PropJumpShoeInfo extends PropInfo {
        public PropJumpShoeInfo(CellInfo cellInfo) {
            super(cellInfo.copy());
            init(TiledID.objJumpShoe10, FrameData.jumpShoe, "object/da10.png",PropAnimation.class);
        }
    }

    public static class PropMagnetInfo extends PropInfo {
        public PropMagnetInfo(CellInfo cellInfo) {
            super(cellInfo.copy());
            init(TiledID.objMagnet12, FrameData.citie, "object/da12.png");
        }

    }

    public static class CoinInfo extends PropInfo {
        public CoinInfo(CellInfo cellInfo) {
            super(cellInfo.copy());
            init(TiledID.objCoin1, FrameData.gold, "object/da1.png");
        }
    }

    public static class BulletInfo extends PropInfo {
        public BulletInfo(CellInfo cellInfo) {
            super(cellInfo.copy());
            init(TiledID.objHazelnut2, FrameData.hazel, "object/da2.png");
        }
    }

    public static class DingInfo extends PropInfo {
        public DingInfo(CellInfo cellInfo) {
            super(cellInfo.copy());
            init(TiledID.objDing6, FrameData.ding, "object/da6.png");
        }
    }


}
