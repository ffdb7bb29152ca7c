/*
 * Base for a bridge that stands on a map tile. It shows the tile's image and records the tile's
 * pixel centre and size, which the platform uses to build the body.
 */
package com.zalnerex.shaw.game.bridge;

import com.badlogic.gdx.math.Vector2;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.animation.AnimationModel;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.widget.Box2DAnimationActor;

/*
* 地图瓦片上的桥: 画瓦片的图, body 由子类的平台创建.
* */
public abstract class BridgeBasis extends Box2DAnimationActor implements Collisionable {
    //桥的中心点与大小(像素), 交给平台.
    protected Vector2 position, size;

    public BridgeBasis(CellInfo cellInfo) {
        super(cellInfo);
        this.cellInfo = cellInfo.copy();
        setName(String.valueOf(id = cellInfo.getID()));
        addActor(animationModel = new AnimationModel(cellInfo.getTextureRegion(), 1));
        updateSize();
        setPosition(cellInfo.getPixX(), cellInfo.getPixY());
        // Size and centre are taken after updateSize and setPosition: a tile at (64, 96) sized
        // 96×32 gives a centre of (112, 112).
        size = new Vector2(getWidth(), getHeight());
        position = new Vector2(getX() + getWidth() * 0.5f, getY() + getHeight() * 0.5f);
    }

    /*
    * body 由平台创建.
    * */
    @Override
    public void bodyInstance(float delta) {
    }
}
