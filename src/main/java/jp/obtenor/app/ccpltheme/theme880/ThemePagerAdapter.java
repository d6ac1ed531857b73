/*
 * Supplies the two preview pages of the theme pager. Each page inflates page_theme_image and loads
 * a preview image from the extracted theme folder in the cache through the shared ImageLoader.
 * CopyAssetsTask builds this adapter even when the copy failed, and exceptions from displayImage
 * are only logged.
 */
package jp.obtenor.app.ccpltheme.theme880;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ThemePagerAdapter extends PagerAdapter {

	private static final String TAG = ThemePagerAdapter.class.getSimpleName();

	/**
	 * Static, so one reference to the singleton that MainActivity initializes is shared by all
	 * adapters.
	 */
	static ImageLoader imageLoader = null;
	// LayoutInflater
	private LayoutInflater inflater = null;
	SharedPreferences preferences;
	
	
	public ThemePagerAdapter(Context context) {
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		
		preferences = context.getSharedPreferences("jp.obtenor.app.ccpltheme.theme880.prefs",Context.MODE_MULTI_PROCESS);
	}
	
	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.page_theme_image, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);

		String pictureUrl= "file://"+ThemeFiles.getCachePath()+"/880/previews/theme/";
		// getCount is 2, so position 0 loads preview0.jpg and position 1, the only other, loads
		// preview1.jpg.
		if (position == 0) {

			try {
				imageLoader.displayImage(pictureUrl + "preview0.jpg", imageView);
			} catch (Exception e) {

				Logger.debug(TAG, e.getMessage());
			}
		} else {

			try {
				imageLoader.displayImage(pictureUrl + "preview1.jpg", imageView);
			} catch (Exception e) {
				Logger.debug(TAG, e.getMessage());
			}

		}
        //コンテナに追加
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

	    //ページをコンテナから削除
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so a view matches a key only
		// when they are the same object.
		return view.equals(object);
	}

}
