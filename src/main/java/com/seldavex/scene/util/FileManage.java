/*
 * Static texture cache around one shared libGDX AssetManager. init installs a decrypting texture
 * loader chosen by platform and should run before the first load. load blocks until the texture is
 * ready and returns it with linear filtering. loading only queues a texture, which must then be
 * finished through getAssetManager.
 */
package com.seldavex.scene.util;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.graphics.Texture;
import com.game.android.DecryptTextureLoader;
import com.game.desktop.DecryptTextureLoaderDesktop;
import com.game.ios.DecryptTextureLoaderIos;

public class FileManage {

	private static AssetManager assetManager = new AssetManager();
	public static boolean isWebp = false ;
	
	/**
	 * On Android the decrypting loader is installed even for a null or empty key, and isWebp is
	 * set. On iOS and desktop it is installed only for a non-empty key; otherwise the default
	 * loader stays.
	 */
	public static void init(String key , boolean _isWebp){
		if(Gdx.app.getType() == Application.ApplicationType.Android){
			assetManager.setLoader(Texture.class, new DecryptTextureLoader(
					((AndroidApplication)Gdx.app).getAssets(), key));
			isWebp = _isWebp;
		}else if(Gdx.app.getType() == Application.ApplicationType.iOS
				&& (key != null && !key.equals(""))){
			assetManager.setLoader(Texture.class, new DecryptTextureLoaderIos(key));
		}else if(Gdx.app.getType() == Application.ApplicationType.Desktop
				&& (key != null && !key.equals(""))){
			assetManager.setLoader(Texture.class, new DecryptTextureLoaderDesktop(key));
		}
	}
	
	public static final Texture load(String path){
		// The asset key is the internal handle's string form, so unload must be given that same
		// form to match.
		String name = Gdx.files.internal(path).toString();
		if(!assetManager.isLoaded(name, Texture.class)){
			TextureLoader.TextureParameter parameter 
			= new TextureLoader.TextureParameter(); 
	    parameter.magFilter = Texture.TextureFilter.Linear;
	    assetManager.load(name, Texture.class , parameter );
	    // finishLoading blocks until every queued asset is done, including any queued earlier by
	    // loading.
	    assetManager.finishLoading();
		}
		assetManager.get(name, Texture.class).setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return assetManager.get(name, Texture.class);
	}
	
	public static final void unload(String path){
		if(assetManager != null)assetManager.unload(path);
	}
	
	public static final void clear(){
		if(assetManager != null)assetManager.clear();
	}
	
	public static final void loading(String name){
		// Queues the texture without waiting; the manager must be updated or finished before the
		// texture can be fetched.
		if(!assetManager.isLoaded(name, Texture.class)){
		  TextureLoader.TextureParameter parameter 
			= new TextureLoader.TextureParameter(); 
	    parameter.magFilter = Texture.TextureFilter.Linear;
	    assetManager.load(name, Texture.class , parameter );
		}
		
	}
	
	public static final AssetManager getAssetManager(){
		return assetManager;
	}
}
