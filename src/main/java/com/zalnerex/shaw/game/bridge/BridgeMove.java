/*
 * Moves a bridge platform along a Tiled polyline. BridgePathPolyline extracts the points,
 * BridgeStyle derives the start position, the first-to-last offset and its unit direction, and
 * PlatformMove creates the Box2D body from them. With more than two points, a forever loop of
 * moveTo actions walks the actor along the path and back, and updatePosition pushes the actor's
 * position and a matching velocity into the body. Otherwise the body moves itself and the actor
 * copies its position. bodyDestory parks the current pixel position in an objBridge19 CellInfo
 * handed to MapObjectLayer, and bodyInstance later rebuilds the body.
 */
package com.zalnerex.shaw.game.bridge;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.tiles.StaticTiledMapTile;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.shaw.box2d.module.PlatformEntity;
import com.zalnerex.shaw.box2d.module.PlatformMove;
import com.zalnerex.shaw.box2d.utils.contact.ContactClassification;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.able.Collisionable;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.tiled.utils.LeMapProperties;
import com.zalnerex.shaw.tiled.utils.MapObjectLayer;
import com.zalnerex.shaw.utils.Constants;
import com.zalnerex.shaw.widget.Box2DBasisModel;
import com.sydavan.gdx.utils.Tools;

public class BridgeMove extends Box2DBasisModel implements Constants, Collisionable {
    /**
     * Divisor that turns the path length into PlatformMove's fifth argument; for example, a
     * 320-pixel offset gives 3.2.
     */
    final int unitSpeed = 100;
    public BridgePathPolyline bridgePathPolyline;
    BridgeStyle bridgeStyle;
    PlatformMove platformMove;

    public BridgeMove(PolylineMapObject pMapObject) {
        bridgePathPolyline = new BridgePathPolyline(pMapObject);
        bridgeStyle = new BridgeStyle(bridgePathPolyline);
        position = bridgeStyle.position;
        textureRegion = new TextureRegion(Tools.loadTexture("object/da19.png"));
        size = new Vector2(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());

        // Field initializers run before this constructor body despite being declared below it, so
        // these assignments are not overwritten and lastVector2 is already allocated.
        updatePositionFromActor = bridgeStyle.updatePositionFromActor;
        isActive = bridgeStyle.isActive;

        setSize(size.x, size.y);
        if (updatePositionFromActor){
            setPosition(position.x,position.y);
            // Seeding lastVector2 with the start position makes the first velocity computed in
            // updatePosition reflect only real movement.
            lastVector2.set(position);
            addAction(bridgeStyle.getBridgePathPolyline());
        }

        //new cellInfo加入box
        TiledMapTileLayer.Cell cell = new TiledMapTileLayer.Cell();
        StaticTiledMapTile tile = new StaticTiledMapTile(textureRegion);
        // The tile's property keyed by this escaped string carries the same ID as the cellInfo, so
        // the parked cell describes an objBridge19 tile.
        tile.getProperties().put("\u7f16\u53f7", TiledID.objBridge19);
        cell.setTile(tile);
        cellInfo = new CellInfo(0, 0, cell, null);
        cellInfo.setCell(cell);
        cellInfo.setID(TiledID.objBridge19);

        platformMove = new PlatformMove(position, size, bridgeStyle.verticalAxis, bridgeStyle.distance, bridgeStyle.distance / unitSpeed);
        platformMove.setAlwaysMove(true);

        //create a body
        body = platformMove.platformBody;
        body.setUserData(this);
    }

    boolean updatePositionFromActor = false;
    private Vector2 position;
    private Vector2 size;
    private TextureRegion textureRegion;
    private boolean isActive;
    CellInfo cellInfo;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        // The actor's tint is combined with the parent's alpha so fading a parent group also fades
        // the bridge.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        //draw texture
        if (textureRegion != null) {
            batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(),
                    getRotation());
        }
    }

    @Override
    public void act(float delta) {
        platformMove.update(delta);
        super.act(delta);
    }

    private Vector2 lastVector2 = new Vector2();

    @Override
    public void updatePosition() {
        if (body == null) return;
        if (updatePositionFromActor) {
            Vector2 currentVector2 = new Vector2(getX(), getY());
            // The body position is its centre in meters while the actor position is its
            // bottom-left in pixels, so half the size is added before dividing by 32.
            setTransform(new Vector2((getX() + getWidth() * 0.5f) / 32f, (getY() + getHeight() * 0.5f) / 32f), getRotation());
            // Velocity equals the pixel delta converted to meters and divided by the step time, so
            // the body carries a player along. For example, a 4-pixel move with a worldStep of
            // 1/60 gives 4 / 32 * 60 = 7.5 m/s.
            body.setLinearVelocity((currentVector2.x - lastVector2.x) / 32f / MessageCenter.worldStep, (currentVector2.y - lastVector2.y) / 32f / MessageCenter.worldStep);
            lastVector2 = currentVector2;
        } else {
            // In body-driven mode the conversion runs the other way: meters times 32, minus half
            // the size, gives the actor's bottom-left.
            setPosition(body.getPosition().x * 32f - getWidth() * 0.5f, body.getPosition().y * 32f - getHeight() * 0.5f);
        }

    }

    public void addAction(BridgePathPolyline bridgePathPolyline) {
        // The map property speed (default 5) is used as the total time in seconds for one forward
        // pass over the whole path, not as a rate.
        float speed = LeMapProperties.getFloat(bridgePathPolyline.getPolylineMapObject(), "speed", 5f);
        float distance = 0;
        for (int i = 0; i < bridgePathPolyline.polylineArray.size - 1; i++) {
            Vector2 vector2 = bridgePathPolyline.polylineArray.get(i);
            Vector2 vector21 = bridgePathPolyline.polylineArray.get(i + 1);
            Vector2 distancevector2 = new Vector2(vector21.x - vector2.x, vector21.y - vector2.y);

            distance += distancevector2.len();
        }

        // Each segment's duration is its length times this scale. For example, points (0,0),
        // (100,0) and (100,300) give lengths 100 and 300 and a total of 400, so with speed 5 the
        // scale is 0.0125 and the segments take 1.25 s and 3.75 s.
        float scale = speed / distance;

        Vector3[] vector2Array = new Vector3[bridgePathPolyline.polylineArray.size - 1];
        Vector3[] vector21Array = new Vector3[bridgePathPolyline.polylineArray.size - 1];
        Array<Vector3> totalPathArray = new Array<Vector3>();
        for (int i = 0; i < vector2Array.length; i++) {
            Vector2 vector2 = bridgePathPolyline.polylineArray.get(i);
            Vector2 vector21 = bridgePathPolyline.polylineArray.get(i + 1);
            //距离
            Vector2 distancevector2 = new Vector2(vector21.x - vector2.x, vector21.y - vector2.y);
            float time = distancevector2.len() * scale;
            //z为时间
            vector2Array[i] = new Vector3(vector21.x - getWidth() * 0.5f, vector21.y - getHeight() * 0.5f, time);
            totalPathArray.add(vector2Array[i]);
        }

        for (int i = 0; i < vector21Array.length; i++) {
            // The return leg walks the points from last to first, so the combined list goes out to
            // the last point and back to the first, ready to loop.
            Vector2 vector2 = bridgePathPolyline.polylineArray.get(bridgePathPolyline.polylineArray.size - 1 - i);
            Vector2 vector21 = bridgePathPolyline.polylineArray.get(bridgePathPolyline.polylineArray.size - 1 - (i + 1));
            //距离
            Vector2 distancevector2 = new Vector2(vector21.x - vector2.x, vector21.y - vector2.y);
            float time = distancevector2.len() * scale;
            //z为时间
            vector21Array[i] = new Vector3(vector21.x - getWidth() * 0.5f, vector21.y - getHeight() * 0.5f, time);

            totalPathArray.add(vector21Array[i]);
        }

        MoveToAction[] arrayVector = new MoveToAction[totalPathArray.size];

        for (int i = 0; i < totalPathArray.size; i++) {
            Vector3 vector3 = totalPathArray.get(i);
            arrayVector[i] = Actions.moveTo(vector3.x, vector3.y, vector3.z);
        }
        addAction(arrayVector);

        totalPathArray.clear();
    }

    public void addAction(MoveToAction... actions) {
        // The forward-and-back sequence is repeated forever, keeping the bridge moving as long as
        // the actor has actions.
        addAction(Actions.forever(Actions.sequence(actions)));
    }

    @Override
    public void setTransform(Vector2 trigetVector2, float angle) {
        // Actor rotation is in degrees while Box2D expects radians.
        body.setTransform(trigetVector2, angle * MathUtils.degreesToRadians);
    }

    @Override
    public float getBodyX() {
        return body.getPosition().x;
    }

    @Override
    public float getBodyY() {
        return body.getPosition().y;
    }

    @Override
    public Body getBody() {
        return body;
    }

    @Override
    public void setUpdatePositionFromActor(boolean updatePositionFromActor) {
        this.updatePositionFromActor = updatePositionFromActor;
    }

    @Override
    public void updateSize() {
        setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
    }

    @Override
    public void bodyInstance(float delta){
        // The body is rebuilt with the same geometry and motion parameters as the constructor,
        // plus the platform's finishAngle.
        platformMove.create(position, size, bridgeStyle.verticalAxis, bridgeStyle.distance, bridgeStyle.distance / unitSpeed, platformMove.finishAngle);
        body = platformMove.platformBody;
        body.setUserData(this);
    }

    @Override
    public void bodyDestory(float delta) {
        platformMove.destorySelf();
        // The current pixel position and this actor are stored in the cell before it is handed to
        // MapObjectLayer, and the actor is then removed from the stage.
        cellInfo.setPixX(getX());
        cellInfo.setPixY(getY());
        cellInfo.setUserData(this);
        MapObjectLayer.getInstance().setCellBox(cellInfo);
        remove();
    }
    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, Object o) {
    }
    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState, PlayerActor playerActor) {
        PlatformEntity.getPlatformEntity().collision(contact, contactState,playerActor);
    }
    @Override
    public void collision(Contact contact, ContactClassification.ContactState contactState) {
        PlatformEntity.getPlatformEntity().collision(contact,contactState);
    }
}
