/*
 * Turns map cells and object layers into actors in the object group. createObject handles one
 * cell's entries at a time. Entries whose object is off screen are put back on stage with a new
 * body, and a brick and a prop on the same cell merge into one brick holding the prop. Other new
 * entries are created by id through lookup maps. createMapObjects builds the objects on dedicated
 * object layers. The constructor must run first, because it fills the lookup maps and sets the
 * static player the bridges use.
 */
package com.zalnerex.shaw.game.manager;

import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.bridge.Bridge;
import com.zalnerex.shaw.game.bridge.BridgeMove;
import com.zalnerex.shaw.game.brick.Brick;
import com.zalnerex.shaw.game.data.FrameData;
import com.zalnerex.shaw.game.data.GameVariableUtils;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.monster.SpiderObject;
import com.zalnerex.shaw.game.monster.SwitchSensor;
import com.zalnerex.shaw.game.obstacles.Sign;
import com.zalnerex.shaw.game.obstacles.SpawnPointActor;
import com.zalnerex.shaw.game.obstacles.Thorns39;
import com.zalnerex.shaw.game.obstacles.Thorns41;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.game.props.PropInfo;
import com.zalnerex.shaw.game.props.PropsBasis;
import com.zalnerex.shaw.game.props.TiledProps;
import com.zalnerex.shaw.tiled.utils.CellBox;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.widget.Box2DBasisModel;
import com.sydavan.gdx.utils.DeBug;
import com.sydavan.gdx.utils.Tools;

/**
 * 根据地图上的编号生成物体（{@link DynamicParseMap} 在屏幕范围变化时调用 {@link #createObject}）
 * <p>
 * 离开屏幕的物体把自己的 CellInfo 放回 {@link com.zalnerex.shaw.tiled.utils.MapObjectLayer}（userData 为物体本身），
 * 回到屏幕范围时重新加入原来的父节点并创建 body。
 */
public class MapObjectGenerator implements TiledID, FrameData {

    /**
     * Static, so it holds the player of the most recently built generator.
     */
    public static PlayerActor playerActor;
    /** 地图物体所在的层 */
    private Group objectGroup;

    public MapObjectGenerator(Group objectGroup, PlayerActor playerActor) {
        // The lookup maps by id are filled before any create call reads them.
        HashMapManager.init();
        this.objectGroup = objectGroup;
        MapObjectGenerator.playerActor = playerActor;
    }

    /**
     * 生成同一格子上的所有物体，砖块与同格的一个道具合为带道具的砖块
     */
    public void createObject(CellBox cellBox) {
        // The entries are copied before the cell is emptied, so the loops below still see them
        // after clearing.
        Array<CellInfo> infos = new Array<CellInfo>(cellBox);
        cellBox.clear();

        CellInfo brick = null, brickProp = null;
        for (CellInfo info : infos) {
            // There is no break here, so when a cell holds several new bricks the last one wins.
            if (isNew(info) && isBrick(info.getID())) brick = info;
        }
        for (CellInfo info : infos) {
            // Only the first new prop is taken, and only when a new brick was found.
            if (brick != null && isNew(info) && isProp(info.getID())) {
                brickProp = info;
                break;
            }
        }

        for (CellInfo info : infos) {
            // An entry carrying its off-screen object is restored instead of rebuilt.
            if (info.getUserData() instanceof Box2DBasisModel) {
                restore(info, (Box2DBasisModel) info.getUserData());
                continue;
            }
            // 已放进砖块里的道具，随砖块出现
            if (info.isHasBeUsed() || info == brickProp) continue;

            Actor actor;
            if (info == brick) {
                // The prop's class comes from the same maps isProp uses and is built by reflection
                // from the prop's own entry; a brick without a prop gets null.
                PropInfo propInfo = brickProp == null ? null : (PropInfo) Tools.newInstance(propClass(brickProp.getID()), brickProp);
                actor = new Brick(info, propInfo);
            } else {
                actor = create(info);
            }
            // Spawn points are also registered with MessageCenter.
            if (actor instanceof SpawnPointActor) {
                MessageCenter.addSpawnPointArray((SpawnPointActor) actor);
            }
            // create returns null for ids that make no actor.
            if (actor != null) {
                objectGroup.addActor(actor);
            }
        }
    }

    private static boolean isNew(CellInfo info) {
        // An entry is new when no object is attached to it yet and it has not been used.
        return info.getUserData() == null && !info.isHasBeUsed();
    }

    private Actor create(CellInfo info) {
        int id = info.getID();
        Class<?> clazz;
        // Checks run in order, so an id is built by the first rule that matches: bricks, then
        // bridge ids, monsters, obstacles, coin props and other props.
        if (isBrick(id)) {
            return new Brick(info, null);
        }
        if (id == objBridge20 || id == objBridge21 || id == objBridge22) {
            return new Bridge(info, playerActor);
        }
        if ((clazz = HashMapManager.monsterMap.get(id)) != null) {
            return (Actor) Tools.newInstance(clazz, info);
        }
        if (HashMapManager.obstaclesMap.containsKey(id)) {
            return (Actor) Tools.newInstance(HashMapManager.getObstaclesMap(id), info);
        }
        if (HashMapManager.coinPropMap.containsKey(id)) {
            // objCoin1 gives gold, objHazelnut2 gives hazel, and any other coin-map id gives ding.
            return new PropsBasis(info, id == objCoin1 ? gold : id == objHazelnut2 ? hazel : ding);
        }
        // Coin ids were handled above, so only life and assist props reach this point.
        if (isProp(id)) {
            return new TiledProps(info);
        }
        if (id == objMonsterCollision30) {
            // This id marks ground for a switch sensor and yields no actor.
            SwitchSensor.switchSensorGround(info);
            return null;
        }
        DeBug.error(getClass(), "地图编号没有对应的物体：" + id);
        return null;
    }

    /**
     * 离开屏幕的物体回到屏幕范围
     */
    private void restore(CellInfo info, Box2DBasisModel actor) {
        // The object goes back under its recorded parent, or under the object group if there is
        // none; bodyInstance(0) then rebuilds its body.
        Group parent = info.getUserDataParent();
        (parent != null ? parent : objectGroup).addActor(actor);
        actor.bodyInstance(0);
    }

    /**
     * 地图对象层上的物体：地标、长刺、蜘蛛、飞行怪物的移动范围、移动的链桥
     */
    public void createMapObjects(TiledMap tiledMap) {
        for (MapObject object : objects(tiledMap, GameVariableUtils.TILEDMAP_TIP)) {
            // Only texture objects count on these layers; other kinds are skipped.
            if (object instanceof TextureMapObject) objectGroup.addActor(new Sign((TextureMapObject) object));
        }
        for (MapObject object : objects(tiledMap, GameVariableUtils.TILEDMAP_thorns41)) {
            if (object instanceof TextureMapObject) objectGroup.addActor(new Thorns41((TextureMapObject) object));
        }
        for (MapObject object : objects(tiledMap, GameVariableUtils.TILEDMAP_thorns39)) {
            if (object instanceof TextureMapObject) objectGroup.addActor(new Thorns39((TextureMapObject) object));
        }
        for (MapObject object : objects(tiledMap, GameVariableUtils.TILEDMAP_Spider)) {
            if (object instanceof TextureMapObject) objectGroup.addActor(new SpiderObject((TextureMapObject) object));
        }
        for (MapObject object : objects(tiledMap, GameVariableUtils.TILEDMAP_MOVE_PLATFORM)) {
            // Move-platform rectangles set up switch sensors and add no actor.
            if (object instanceof RectangleMapObject) SwitchSensor.switchSensor((RectangleMapObject) object);
        }
        for (MapObject object : objects(tiledMap, GameVariableUtils.TILEDMAP_ONE_WAY_PLATFORM)) {
            if (object instanceof PolylineMapObject) objectGroup.addActor(new BridgeMove((PolylineMapObject) object));
        }
    }

    private static Array<MapObject> objects(TiledMap tiledMap, String layerName) {
        Array<MapObject> array = new Array<MapObject>();
        MapLayer layer = tiledMap.getLayers().get(layerName);
        if (layer != null) {
            // A missing layer gives an empty array, so the loop over it does nothing.
            for (MapObject object : layer.getObjects()) array.add(object);
        }
        return array;
    }

    private static boolean isBrick(int id) {
        return id == objBrick3 || id == objBrick16 || id == objBrick17 || id == objBrick18
                || id == objBrickCement33 || id == objBrickCement34 || id == objBrickCement40;
    }

    private static boolean isProp(int id) {
        return propClass(id) != null;
    }

    private static Class<?> propClass(int id) {
        // Looked up in the coin, then life, then assist maps; the result is null when the id is in
        // none of them.
        Class<?> clazz = HashMapManager.coinPropMap.get(id);
        if (clazz == null) clazz = HashMapManager.lifePropMap.get(id);
        if (clazz == null) clazz = HashMapManager.assistPropMap.get(id);
        return clazz;
    }
}
