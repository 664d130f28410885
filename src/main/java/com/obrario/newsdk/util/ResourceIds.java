package com.obrario.newsdk.util;

import org.xutils.x;

/**
 * 资源id获取工具类
 */
public class ResourceIds {
	/**
	 * Resolved once when the class loads, so x.app() must already be initialised before any method
	 * here is first used.
	 */
	public static final String packageName = x.app().getPackageName();

	/**
	 * 获取layout文件下xml的资源id
	 * @param xmlName 文件名  eg admin_adrequest.xml 传入"admin_adrequest"
	 * @return  layout资源id
	 */
	public static int getLayoutId(String xmlName) {
		// getIdentifier returns 0 when no resource of that name and type exists; callers must
		// check for 0.
		return x.app().getResources().getIdentifier(xmlName, "layout", packageName);
	}

	/**
	 * 获取drawable资源id
	 * @param imgDrawableName  drawable文件夹下的图片名
	 * @return  drawable资源id
	 */
	public static int getDrawableId(String imgDrawableName) {
		return x.app().getResources().getIdentifier(imgDrawableName, "drawable", packageName);
	}

	/**
	 * 获取style资源id
	 * @param styleName  例如 AlertDialogStyle
	 * @return  style资源id
	 */
	public static int getStyleId(String styleName) {
		return x.app().getResources().getIdentifier(styleName, "style", packageName);
	}

	/**
	 * 获取控件id
	 * @param viewName  例如 R.id.id_tv_tilte  ----> "id_tv_tilte"
	 * @return  控件id
	 */
	public static int getViewId(String viewName) {
		return x.app().getResources().getIdentifier(viewName, "id", packageName);
	}
}
