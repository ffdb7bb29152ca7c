/*
 * Loads an atlas description from an internal path; dispose() releases its page textures.
 */
package com.game.spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * TexturePacker打包的纹理 (如 "loading/loading.txt")
 */
public class GameTexture extends TextureAtlas {

	public GameTexture(String pack) {
		super(Gdx.files.internal(pack));
	}
}
