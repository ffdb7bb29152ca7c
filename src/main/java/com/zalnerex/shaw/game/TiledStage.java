/*
 * Builds and runs one level. The constructor creates the shared physics world, sorts tile layers
 * into those drawn under and over the actors, builds static ground from the map and reads the
 * player start. Calls must go addPlayer, then start, then act and draw each frame, because start
 * needs the generator made in addPlayer and act needs the camera follower made in start. step
 * advances physics apart from act. dispose releases the renderer, the world and the static
 * registries the level filled.
 */
package com.zalnerex.shaw.game;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.PolygonMapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScalingViewport;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.game.data.FixtureName;
import com.zalnerex.shaw.game.data.GameVariableUtils;
import com.zalnerex.shaw.game.manager.DynamicParseMap;
import com.zalnerex.shaw.game.manager.MapObjectGenerator;
import com.zalnerex.shaw.game.manager.PoolsManager;
import com.zalnerex.shaw.game.player.PlayerActor;
import com.zalnerex.shaw.gameActor.Background;
import com.zalnerex.shaw.tiled.utils.MapObjectLayer;
import com.sydavan.gdx.LeApplicationConfiguration;
import com.sydavan.gdx.LeGame;

/**
 * 关卡舞台：绘制地图，持有 box2d 世界，地图物体与玩家所在的层
 * <p>
 * 世界 X 轴向上（重力沿 -X），Y 轴为行走方向；32 象素 = 1 米。
 */
public class TiledStage extends com.badlogic.gdx.scenes.scene2d.Stage implements FixtureName {
    /** 调试：绘制 box2d 的 body */
    public static boolean debugBox2dRender;

    /** 地图物体 */
    public Group objectGroup;
    /** 玩家，以及飞向玩家的道具 */
    public Group playerGroup;
    /** 玩家出生位置（地图 “玩家” 层） */
    public Vector2 playerStart = new Vector2();

    private TiledMap tiledMap;
    private OrthogonalTiledMapRenderer mapRenderer;
    /** 绘制在物体之下、之上的图块层 */
    private Array<TiledMapTileLayer> backLayers = new Array<TiledMapTileLayer>();
    private Array<TiledMapTileLayer> frontLayers = new Array<TiledMapTileLayer>();
    private Background background;
    private Box2DDebugRenderer debugRenderer;
    /**
     * Reused on each debug draw so that no matrix is allocated per frame.
     */
    private Matrix4 debugMatrix = new Matrix4();
    private OrthographicCamera camera;
    private UpdateCamera updateCamera;
    private MapObjectGenerator mapObjectGenerator;
    private PlayerActor playerActor;

    public TiledStage(TiledMap tiledMap) {
        super(new ScalingViewport(LeApplicationConfiguration.getScaling(), LeGame.SCREEN_WIDTH, LeGame.SCREEN_HIGHT));
        this.tiledMap = tiledMap;
        camera = (OrthographicCamera) getCamera();

        // Gravity of -10 on X and 0 on Y matches the X-up world; the world must exist before
        // createGround adds bodies.
        LeBox2DWorld.createWorld(new Vector2(-10f, 0), new CollisionListener());

        mapRenderer = new OrthogonalTiledMapRenderer(tiledMap, getBatch());
        for (MapLayer layer : tiledMap.getLayers()) {
            if (!(layer instanceof TiledMapTileLayer)) continue;
            String name = layer.getName();
            // Foreground and mask tile layers are drawn over the actors; all other tile layers, in
            // map order, are drawn under them.
            if (name.equals(GameVariableUtils.TILEDMAP_FOREGROUND_STRING) || name.equals(GameVariableUtils.TILEDMAP_TILEGROUND_MASK_STRING)) {
                frontLayers.add((TiledMapTileLayer) layer);
            } else {
                backLayers.add((TiledMapTileLayer) layer);
            }
        }
        background = new Background();

        // objectGroup is added first, so the player group draws above the map objects.
        addActor(objectGroup = new Group());
        addActor(playerGroup = new Group());

        createGround();
        MapLayer playerLayer = tiledMap.getLayers().get(GameVariableUtils.TILEDMAP_PLAYER);
        // The start is the first object on the player layer; its x and y properties are read as
        // Float.
        MapProperties start = playerLayer.getObjects().get(0).getProperties();
        playerStart.set(start.get(GameVariableUtils.mapProperty_X, Float.class), start.get(GameVariableUtils.mapProperty_Y, Float.class));
    }

    /**
     * 地面碰撞区：矩形、多边形、折线生成静态的地面
     */
    private void createGround() {
        MapLayer layer = tiledMap.getLayers().get(GameVariableUtils.TILEDMAP_GROUND);
        if (layer == null) return;
        for (MapObject object : layer.getObjects()) {
            // Each object gets a fresh FixtureInfo, named groundFixture, with friction 0.8.
            FixtureInfo fixtureInfo = new FixtureInfo(groundFixture).setFriction(0.8f);
            if (object instanceof RectangleMapObject) {
                Rectangle r = ((RectangleMapObject) object).getRectangle();
                // Tiled gives rectangles by corner, but boxes are placed by centre: a rectangle at
                // (64, 32) sized 32×64 is centred at (80, 64).
                LeBox2DBody.createBox(r.x + r.width * 0.5f, r.y + r.height * 0.5f, r.width, r.height, fixtureInfo, BodyDef.BodyType.StaticBody, false);
                continue;
            }
            float[] vertices;
            // Polygons become closed loops and polylines stay open chains; any other object kind
            // is skipped.
            boolean loop = object instanceof PolygonMapObject;
            if (loop) {
                // Transformed vertices are absolute pixel positions, which is why the body is
                // placed at the origin below.
                vertices = ((PolygonMapObject) object).getPolygon().getTransformedVertices();
            } else if (object instanceof PolylineMapObject) {
                vertices = ((PolylineMapObject) object).getPolyline().getTransformedVertices();
            } else {
                continue;
            }
            float[] meters = new float[vertices.length];
            for (int i = 0; i < vertices.length; i++) {
                // Multiplying by 1/32 turns pixels into metres: a vertex at 96 px becomes 3 m.
                meters[i] = vertices[i] * 0.03125f;
            }
            ChainShape shape = new ChainShape();
            if (loop) shape.createLoop(meters);
            else shape.createChain(meters);
            Body body = LeBox2DBody.getEmptyBody(0, 0, BodyDef.BodyType.StaticBody);
            body.createFixture(LeBox2DBody.getFixtureDef(shape, fixtureInfo)).setUserData(fixtureInfo.userData);
            // The fixture keeps its own copy of the shape, so the native shape can be freed right
            // after createFixture.
            shape.dispose();
        }
    }

    public void addPlayer(PlayerActor playerActor) {
        this.playerActor = playerActor;
        playerGroup.addActor(playerActor);
        // The generator needs the player, so start must not run before this.
        mapObjectGenerator = new MapObjectGenerator(objectGroup, playerActor);
    }

    /**
     * 解析地图上的物体，镜头对准玩家，生成屏幕范围内的物体
     */
    public void start() {
        // The map is parsed before createMapObjects runs, and the camera follower snaps to the
        // player when it is built.
        DynamicParseMap.parseObject(mapObjectGenerator);
        mapObjectGenerator.createMapObjects(tiledMap);
        updateCamera = new UpdateCamera(camera, playerActor);
        // MessageCenter.logic gets the camera right after it is placed, as act does each frame.
        MessageCenter.logic(camera);
    }

    /**
     * 推进世界一步，之后执行排队的 body 增删
     */
    public void step() {
        // Uses MessageCenter.worldStep rather than the frame delta, so every call advances the
        // world by the same amount.
        LeBox2DWorld.step(MessageCenter.worldStep);
    }

    @Override
    public void act(float delta) {
        // The camera moves before MessageCenter.logic and the actor updates, so both see this
        // frame's view.
        updateCamera.update(delta);
        MessageCenter.logic(camera);
        super.act(delta);
    }

    @Override
    public void draw() {
        camera.update();
        Batch batch = getBatch();
        batch.setProjectionMatrix(camera.combined);
        mapRenderer.setView(camera);
        batch.begin();
        // The background is centred on the camera each frame, so it stays fixed on screen.
        background.setPosition(camera.position.x - background.getWidth() * 0.5f, camera.position.y - background.getHeight() * 0.5f);
        background.draw(batch, 1);
        for (TiledMapTileLayer layer : backLayers) {
            if (layer.isVisible()) mapRenderer.renderTileLayer(layer);
        }
        // The batch is ended before super.draw, which begins it again for the actors.
        batch.end();

        super.draw();

        batch.begin();
        for (TiledMapTileLayer layer : frontLayers) {
            if (layer.isVisible()) mapRenderer.renderTileLayer(layer);
        }
        batch.end();

        if (debugBox2dRender) {
            if (debugRenderer == null) debugRenderer = new Box2DDebugRenderer();
            // The camera works in pixels and the world in metres, so the matrix is scaled by 32.
            debugRenderer.render(LeBox2DWorld.world, debugMatrix.set(camera.combined).scl(32f));
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        mapRenderer.dispose();
        if (debugRenderer != null) debugRenderer.dispose();
        // Once the world is gone, the static registries the level filled are cleared so the next
        // level starts empty.
        LeBox2DWorld.dispose();
        MapObjectLayer.getInstance().clear();
        DynamicParseMap.initScreenArray();
        MessageCenter.clearSpawnPointArray();
        PoolsManager.clear();
    }
}
