/*
 * Builds an animated physics actor from a map cell. The constructor copies the cell and sizes an
 * animation model from the cell's texture region. It then places and rotates the actor from the
 * cell and creates a box body right away. When the body is torn down, the copy records the body
 * type, rotation and position and is handed back to the map object layer, so the actor can be
 * rebuilt later. getCellInfo turns a textured map object into such a cell.
 */
package com.zalnerex.shaw.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.objects.TextureMapObject;
import com.zalnerex.shaw.box2d.utils.FixtureInfo;
import com.zalnerex.shaw.box2d.utils.LeBox2DBody;
import com.zalnerex.shaw.box2d.utils.LeBox2DWorld;
import com.zalnerex.shaw.game.animation.AnimationModel;
import com.zalnerex.shaw.game.manager.HashMapManager;
import com.zalnerex.shaw.tiled.utils.CellInfo;
import com.zalnerex.shaw.tiled.utils.MapObjectLayer;
import com.sydavan.gdx.utils.Tools;

public class Box2DAnimationActor extends Box2DBasisModel {

	protected AnimationModel animationModel;
	protected FixtureInfo fixtureInfo;
	protected int id;
	protected CellInfo cellInfo;

	/**
	 * Sets no fields and creates neither an animation model nor a body.
	 */
	public Box2DAnimationActor(CellInfo info) {
	}

	public Box2DAnimationActor(CellInfo info, int division,
			FixtureInfo fixtureInfo, Class<?> clazz) {
		this(info, division, 1f, fixtureInfo, clazz);
	}

	public Box2DAnimationActor(CellInfo info, int division, float zoom,
			FixtureInfo fixtureInfo, Class<?> clazz) {
		this.cellInfo = info.copy();
		this.fixtureInfo = fixtureInfo;
		setName(String.valueOf(id = info.getID()));
		TextureRegion textureRegion = info.getTextureRegion();

		// frame size: the larger side of the region divided by the frame count
		float longerSide = Math.max(textureRegion.getRegionWidth(),
				textureRegion.getRegionHeight());
		// For example, a 256x64 region with division 4 gives a frame size of 64. A null clazz
		// falls back to AnimationModel, and the class is created from the region and that size.
		animationModel = (AnimationModel) Tools.newInstance((Class<?>) (clazz == null ? AnimationModel.class
				: clazz), textureRegion, (int) (longerSide / division));
		setSize(animationModel.getWidth() * zoom, animationModel.getHeight()
				* zoom);
		setPosition(info.getPixX(), info.getPixY());
		setRotation(info.getRotation());
		addActor(animationModel);
		// The body is created only after size, position and rotation are set, with this actor
		// passed to the factory.
		bodyInstance(-1);
	}

	public void setFrameDuration(float frameDuration) {
		animationModel.getAnimation().setFrameDuration(frameDuration);
	}

	public void updateSize() {
		setSize(animationModel.getWidth(), animationModel.getHeight());
	}

	public void setId(int value) {
		this.id = value;
	}

	public int getId() {
		return id;
	}

	public void bodyInstance(float delta) {
		this.body = LeBox2DBody.createBox(this, fixtureInfo, cellInfo
				.getBodyType(), false);
		this.body.setUserData(this);
	}

	public void bodyDestory(float delta) {
		destoryOwn();
		LeBox2DWorld.world.destroyBody(body);
	}

	protected void destoryOwn() {// 初始化CellInfo信息
		cellInfo.setBodyType(body.getType());
		cellInfo.setRotation(getRotation());
		// Subtracting the display offset stores the position as it was before the offset was
		// applied by updatePosition.
		cellInfo.setPixX(getX() - offsetVector2.x);
		cellInfo.setPixY(getY() - offsetVector2.y);
		cellInfo.setUserData(this);
		MapObjectLayer.getInstance().setCellBox(cellInfo);
		remove();
	}

	protected static CellInfo getCellInfo(TextureMapObject obj, int id) {
		float x = obj.getX();
		float y = obj.getY();
		float height = getFloatProperty(obj, "height");
		// Cell coordinates are pixels divided by 54 and truncated, so x=120 gives column 2.
		CellInfo cellInfo = new CellInfo((int) (x / 54), (int) (y / 54), null, null);
		cellInfo.setID(id);
		cellInfo.setTextureRegion(obj.getTextureRegion());
		cellInfo.setPixX(x);
		// A nonzero height property raises y by the value looked up for this id, while a height of
		// 0 leaves y unchanged.
		cellInfo.setPixY(y
				+ (height == 0 ? 0 : (HashMapManager.getFrameMap(id))));
		return cellInfo;
	}

	protected static float getFloatProperty(TextureMapObject obj, String key) {
		return obj.getProperties().get(key, Float.class);
	}

	@Override
	public void clear() {
		super.clear();
		animationModel.clear();
		animationModel = null;
		cellInfo = null;
		fixtureInfo = null;
	}
}
