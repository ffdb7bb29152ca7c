/*
 * Turns the tile layers of the current TiledMap into per-cell object records once, then creates
 * game objects only for the cells inside the camera's object range. parseObject must run first: it
 * stores the generator, rebuilds the layer list, trims ground-layer textures and hands each other
 * cell with a numeric 编号 property to MapObjectLayer while adding to UserData.gameTotalGold.
 * generateObjectWithScreen is then called repeatedly; it reads the range from screenRect and asks
 * the stored generator to create an object for each non-empty CellBox in it, skipping the scan
 * while the range is unchanged. All state is static and shared.
 */
package com.zalnerex.shaw.game.manager;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTile;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.shaw.game.MessageCenter;
import com.zalnerex.shaw.game.data.Bool;
import com.zalnerex.shaw.game.data.DataUtils;
import com.zalnerex.shaw.game.data.GameVariableUtils;
import com.zalnerex.shaw.game.data.TiledID;
import com.zalnerex.shaw.game.data.UserData;
import com.zalnerex.shaw.tiled.utils.CellBox;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.tiled.utils.MapObjectLayer;
import com.zalnerex.shaw.tiled.utils.TileCellManager;
import com.zalnerex.shaw.tiled.utils.TiledMapManager;
import com.zalnerex.shaw.utils.Vector4;
import com.sydavan.gdx.utils.DeBug;

import java.util.ArrayList;

/**
 *
 *@Description 地图动态刷新显示的
 *用法：先对地图进行数据加载和创建对象，后面和显示有关的就直接更新就可以了
 *
 */
public class DynamicParseMap {
    /**取值范围*/
    private static int _c1 = -1,_c2 =-1,_r1 = -1,_r2 = -1;
    /**当前关卡的接收数据对象*/
    public static MapObjectGenerator mapObjectGenerator;
    /**游戏的中的摄像机范围矩形*/
    public static ScreenRect screenRect = MessageCenter.objectScreenRect;
    /**
     * 游戏地图的瓦片图集合
     * */
    public static ArrayList<TiledMapTileLayer> tiledMapTileLayers;
    /**是否在控制台打印取值范围*/
    public static boolean logScreen;

    static{
        // The list is created once; parseObject clears and refills this same instance on each
        // call, so any holder of the reference sees the newly parsed layers.
        tiledMapTileLayers = new ArrayList<TiledMapTileLayer>();
    }
    /**
     *
     *@Description 对地图上所有物体上的收集信息生成到内存中
     *@param mapObjectGenerator
     *@return void
     *
     */
    public static void parseObject(MapObjectGenerator mapObjectGenerator) {

        long startTime = System.currentTimeMillis();
        DeBug.Log(DynamicParseMap.class, "------------解析开始-----------");
        // Must be stored before any generateObjectWithScreen call, because the range scan
        // dereferences it for every non-empty box.
        DynamicParseMap.mapObjectGenerator = mapObjectGenerator;
        TiledMapTileLayer tiledMapTileLayer;
        // Cleared so layers from an earlier call do not stay in the list.
        tiledMapTileLayers.clear();
        TiledMap tiledMap = TiledMapManager.tiledMap;
        // With the flag set, only the layers named in GameVariableUtils.tiledmap_tiledObjectLayer
        // are parsed, in that list's order; a name with no matching layer gives null and is
        // skipped, while a matching layer that is not a tile layer makes the cast throw
        // ClassCastException.
        if (Bool.tiled_specified_objectLayer) {
            for (String layerName : GameVariableUtils.tiledmap_tiledObjectLayer) {
                tiledMapTileLayer = (TiledMapTileLayer) tiledMap.getLayers().get(layerName);
                if (tiledMapTileLayer != null) {
                    // The contains check lists a layer once even if its name repeats, though the
                    // parse below still runs once per repetition.
                    if (!tiledMapTileLayers.contains(tiledMapTileLayer)) {
                        tiledMapTileLayers.add(tiledMapTileLayer);
                    }
                    parseObject(tiledMapTileLayer);
                }
            }

        } else {
            // Otherwise every tile layer is parsed in map order, and object or other non-tile
            // layers are ignored.
            MapLayers mapLayers = tiledMap.getLayers();
            for (MapLayer layer : mapLayers) {
                if (layer instanceof TiledMapTileLayer) {
                    tiledMapTileLayer = (TiledMapTileLayer) layer;
                    if (!tiledMapTileLayers.contains(layer)) {
                        tiledMapTileLayers.add(tiledMapTileLayer);
                    }
                    parseObject(tiledMapTileLayer);
                }
            }
        }
        long endTime = System.currentTimeMillis();
        DeBug.Log(DynamicParseMap.class, "------------解析结束-----------");
        // The elapsed time is logged in milliseconds.
        DeBug.Log(DynamicParseMap.class, "解析时间：" + (endTime - startTime));
    }


    private static void parseObject(TiledMapTileLayer tiledMapTileLayer) {

        TiledMapTileLayer.Cell cell;

        CellInfo info;
        //地面单个宽度
        int groundTileWidth = 54;
        int HN = groundTileWidth;
        // Any layer whose name contains 地面, which also covers 地面遮盖, only has its tile textures
        // trimmed and returns without producing object records.
        if(tiledMapTileLayer.getName().contains("地面遮盖")||tiledMapTileLayer.getName().contains("地面")){
            for (int c = 0; c < tiledMapTileLayer.getWidth(); c++) {
                for (int r = 0; r < tiledMapTileLayer.getHeight(); r++) {
                    cell = tiledMapTileLayer.getCell(c, r);
                    if (cell != null) {
                        TiledMapTile tiledMapTile = cell.getTile();
                        if(tiledMapTile!=null) {
                            // split(54, 54) cuts the region into 54×54 blocks and the tile keeps
                            // only the top-left one. For example, a 108×54 region gives a 1×2
                            // array, and the tile is reduced to its left half.
                            TextureRegion[][] textureRegions = tiledMapTile.getTextureRegion().split(HN, HN);
                            tiledMapTile.setTextureRegion(textureRegions[0][0]);

                        }

                    }

                }

            }
            return;
        }
        for (int c = 0; c < tiledMapTileLayer.getWidth(); c++) {
            for (int r = 0; r < tiledMapTileLayer.getHeight(); r++) {
                cell = tiledMapTileLayer.getCell(c, r);
                // Empty cells are skipped before any CellInfo is allocated.
                if(cell==null||cell.getTile()==null){
                    continue;
                }
                info = new CellInfo(c, r, cell, tiledMapTileLayer);
                String idValue = TileCellManager.getPropertieValue(info.getCell(),
                        "编号");
                // Cells without a 编号 property are left untouched on the layer.
                if (idValue == null) {
                    continue;
                }
                // Integer.valueOf throws NumberFormatException when the property is not a decimal
                // integer, which aborts the whole parse.
                info.setID(Integer.valueOf(idValue));
                info.setCell2Null();
                // The gold total is only added to and never reset here. For example, 3 objCoin1
                // cells and 2 objDing6 cells with dingGoldNum 5 raise it by 3 + 2×5 = 13.
                if(info.getID() == TiledID.objCoin1) {
                    UserData.gameTotalGold++;
                }else if(info.getID() == TiledID.objDing6) {
                    UserData.gameTotalGold+=DataUtils.dingGoldNum;
                }
                // Records go to the MapObjectLayer singleton, which the range scan later reads
                // back through getCellBox.
                MapObjectLayer.getInstance().setCellBox(info);

            }

        }
    }
    /**
     *
     *@Description 是否在屏幕范围内
     *@return boolean
     *
     */
    public static boolean isInScreen(Actor actor) {
        // Tests against the object-range rectangle captured in screenRect when the class was
        // initialized, not against the drawing rectangle that isDrawInScreen uses.
        return screenRect.isInScreenByArray(actor);
    }
    /**
     *
     *@Description 是否在渲染范围内
     *@return boolean
     *
     */
    public static boolean isDrawInScreen(Actor actor) {
        // Reads MessageCenter.objectDrawScreenRect on every call instead of keeping a stored
        // reference.
        return MessageCenter.objectDrawScreenRect.isInScreenByArray(actor);
    }
    /**
     *
     *@Description 根据屏幕大小进行动态更新物体显示的
     *@return void
     *
     */
    public static void generateObjectWithScreen() {
        Vector4 objectArrayRectangle = screenRect.objectArrayRectangle;
        // When x2 and y2 are both 0, the range is treated as never set and IllegalAccessError is
        // raised.
        if (objectArrayRectangle.x2 == 0 && objectArrayRectangle.y2 == 0) {
            throw new IllegalAccessError("没有设定对象的存在范围");
        }
        // The float bounds are truncated toward zero, so x1 = 3.9 becomes column 3.
        int c1 = (int) (objectArrayRectangle.x1),
                r1 = (int) (objectArrayRectangle.y1),
                c2 = (int) (objectArrayRectangle.x2),
                r2 = (int) (objectArrayRectangle.y2);
        generateObjectWithScreen(c1, r1, c2, r2);
        if (logScreen) {
            debugLogTiledInScreen(c1, r1, c2, r2);
        }

    }
    /**
     *
     *@Description 重置显示的屏幕范围，当摄像机镜头跑出当前的地图就需要调用
     *@return void
     *
     */
    public static void initScreenArray(){
        // -1 never equals a real bound, so the next generateObjectWithScreen rescans and
        // re-creates objects even if the camera range is unchanged.
        _c1 = _c2 = _r1 = _r2 = -1;
    }

    private static void generateObjectWithScreen(int c1, int r1, int c2,
                                                 int r2) {

        // The whole scan is skipped while the range equals the last processed one. A change in any
        // single bound rescans the entire range, not just newly exposed cells, so createObject is
        // called again for boxes that were already handled.
        if (_c1 != c1 || _r1 != r1 || _c2 != c2 || _r2 != r2) {

            // Upper bounds are exclusive. With c1 = 2, c2 = 5, r1 = 3, r2 = 4, only row 3 is
            // visited, at columns 2 to 4.
            for (int r = r1; r < r2; r++) {
                for (int c = c1; c < c2; c++) {
                    CellBox cellBox = MapObjectLayer.getInstance().getCellBox(
                            c, r);
                    if (cellBox == null || cellBox.isEmpty()) {
                        continue;
                    }
                    mapObjectGenerator.createObject(cellBox);
                }
            }
            // The range is recorded only after the loop, so if createObject throws, the old range
            // stays and the next call scans again.
            _c1 = c1;
            _c2 = c2;
            _r1 = r1;
            _r2 = r2;
        }
    }
    /**
     * Prints the row,column pairs to standard output. Its bounds are inclusive, unlike the
     * creation scan, so it shows one more row and one more column than were visited.
     */
    private static void debugLogTiledInScreen(int c1, int r1, int c2, int r2) {
        DeBug.Log(DynamicParseMap.class, "-----------------------------");
        // 打印日志
        for (int r = r1; r <= r2; r++) {
            System.out.print("{");
            for (int c = c1; c <= c2; c++) {
                System.out.print("{" + r + "," + c + "},");
            }
            System.out.print("},");
            System.out.println();
        }
    }

    /**
     *
     *@Description 地图对象获取数据接口
     *===================================
     *
     */

    public static interface ParseCellListenering {
        boolean parseCell2Object(CellInfo info);
    }

}
