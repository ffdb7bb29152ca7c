/*
 * Desktop counterpart of the Android loader: names resolve to internal files, and TextureLoader's
 * own code reads the image.
 */
package com.game.desktop;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

/**
 * 桌面上FileManage使用的纹理加载器
 * 资源是未加密的图片: 按libGDX的TextureLoader读取, key不使用
 */
public class DecryptTextureLoaderDesktop extends TextureLoader {

	public DecryptTextureLoaderDesktop(String key) {
		super(new InternalFileHandleResolver());
	}
}
