/*
 * Callback delivering a chosen file path, whether it came from the camera, and an optional int.
 */
package com.brivetec.family.callback;

/**
 *  选择文件路径回调方法
 */
public interface ImagePathListener {
	void ResponseImagePath(boolean isCamera, String path, String object);

	void ResponseImagePath(boolean isCamera, String path, String object, int max);
}
