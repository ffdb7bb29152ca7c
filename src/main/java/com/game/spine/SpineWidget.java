/*
 * Wraps a Spine skeleton in a scene2d actor. Skeleton data comes either from an atlas plus JSON
 * file, or from another widget, in which case the parsed data is shared but the pose and animation
 * state are separate. Every play overload goes through setAnimation. setAnimation uses
 * getPlayingName and the one-shot refresh flag to decide whether to start the animation again or
 * keep the entry already on track 0. Each draw first copies the actor's colour onto the skeleton.
 */
package com.game.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.utils.SkeletonActor;
import com.seldavex.scene.util.FileManage;

/**
 * Spine动画Actor (atlas + json)
 * 动画在轨道0上播放, 绘制在Actor的位置, 使用Actor的颜色
 */
public class SpineWidget extends SkeletonActor {

	/** 下一次play时即使是同一个动画也重新播放 */
	boolean refresh;

	public SpineWidget(String atlas, String json, float scale) {
		this(load(atlas, json, scale));
	}

	/** 共用other的骨骼数据, 独立播放 */
	public SpineWidget(SpineWidget other) {
		this(other.getSkeleton().getData());
		setName(other.getName());
	}

	private SpineWidget(SkeletonData data) {
		super(new SkeletonRenderer(), new Skeleton(data), new AnimationState(new AnimationStateData(data)));
		// Restores the batch's blend function after the skeleton is drawn, so actors drawn later
		// do not inherit the skeleton's blend mode.
		setResetBlendFunction(true);
	}

	private static SkeletonData load(String atlas, String json, float scale) {
		AssetManager assetManager = FileManage.getAssetManager();
		// AssetManager.finishLoading blocks until everything queued is loaded, not just this
		// atlas, so the first widget built from a new atlas stalls the calling thread.
		if (!assetManager.isLoaded(atlas, TextureAtlas.class)) {
			assetManager.load(atlas, TextureAtlas.class);
			assetManager.finishLoading();
		}
		SkeletonJson skeletonJson = new SkeletonJson(assetManager.get(atlas, TextureAtlas.class));
		skeletonJson.setScale(scale);
		// The JSON is read straight from internal files rather than through the AssetManager. The
		// scale set above multiplies the bone and attachment sizes stored in the returned data.
		return skeletonJson.readSkeletonData(Gdx.files.internal(json));
	}

	/** 播放动画, 正在播放同一动画时不重新开始 */
	public void play(String name, boolean loop) {
		play(name, false, loop);
	}

	/**
	 * 播放动画
	 * @param restart 正在播放同一动画时也重新开始
	 */
	public void play(String name, boolean restart, boolean loop) {
		setAnimation(name, restart, loop);
	}

	/** 播放动画, listener只收到这次播放的事件 */
	public void play(String name, boolean loop, AnimationState.AnimationStateListener listener) {
		setAnimation(name, false, loop).setListener(listener);
	}

	private AnimationState.TrackEntry setAnimation(String name, boolean restart, boolean loop) {
		AnimationState state = getAnimationState();
		// Example: with looping "run" on track 0, play("run", true) keeps the running entry. After
		// a non-looping "attack" has finished, getPlayingName returns null, so play("attack",
		// false) starts it again.
		if (restart || refresh || !isPlay(name)) {
			refresh = false;
			// Resets bones and slots so that values keyed only by the previous animation do not
			// linger in the new one.
			getSkeleton().setToSetupPose();
			return state.setAnimation(0, name, loop);
		}
		// Reached only while the same animation is still playing, so the entry is not null. The
		// listener overload then replaces the listener on that running entry instead of starting a
		// new play.
		return state.getCurrent(0);
	}

	/** name是否正在播放 (循环中, 或还没有播完) */
	public boolean isPlay(String name) {
		return name.equals(getPlayingName());
	}

	/** 正在播放的动画名, 没有时为null */
	public String getPlayingName() {
		AnimationState.TrackEntry entry = getAnimationState().getCurrent(0);
		// A finished non-looping entry can still be current on track 0, so isComplete is what
		// separates "done" from "playing". A looping entry counts as playing even after its first
		// cycle.
		if (entry == null || (!entry.getLoop() && entry.isComplete()))
			return null;
		return entry.getAnimation().getName();
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public void setTimeScale(float timeScale) {
		getAnimationState().setTimeScale(timeScale);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Done every frame so that colour actions on the actor, such as tints and fades, show on
		// the skeleton.
		getSkeleton().getColor().set(getColor());
		super.draw(batch, parentAlpha);
	}
}
