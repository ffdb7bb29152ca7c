package com.sydavan.gdx.psd;

/**
 * Info compares layerType against these names, so renaming a constant changes matching.
 */
public enum LayerType {
	NORMAL/*普通的图层*/,
	FOLDER/*图层文件夹*/,
	HIDDEN
}
