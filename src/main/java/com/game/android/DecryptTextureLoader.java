/*
 * Texture loader for asset-manager use: each file name resolves as an internal asset, and libGDX's
 * TextureLoader decodes the image.
 */
package com.game.android;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

/**
 * Android上FileManage使用的纹理加载器
 * 资源是未加密的图片: 按libGDX的TextureLoader从assets读取, key不使用
 */
public class DecryptTextureLoader extends TextureLoader {

	public DecryptTextureLoader(android.content.res.AssetManager assets, String key) {
		super(new InternalFileHandleResolver());
	}
}
