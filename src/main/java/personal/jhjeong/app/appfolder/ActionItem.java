package personal.jhjeong.app.appfolder;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Action item, displayed as menu with icon and text.
 * 
 */
public class ActionItem {

	/**
	 * Get background
	 * 
	 * @return {@link Bitmap} with background
	 */
	public Bitmap getBG() {
		return bg;
	}
	/**
	 * Returns the icon given to the constructor or setIcon, or null if neither set one.
	 */
	public Bitmap getIcon() {
		return icon;
	}

	/**
	 * Get on click listener
	 * 
	 * @return on click listener {@link View.OnClickListener}
	 */
	public View.OnClickListener getListener() {
		return listener;
	}

	/**
	 * Get action
	 * 
	 * @return action title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Stores the background as given; null clears it.
	 */
	public void setBG(Bitmap bg) {
		this.bg= bg;		
	}
	/**
	 * Set icon (bitmap)
	 * 
	 * @param icon
	 *            {@link Bitmap} action icon
	 */
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	/**
	 * Set on click listener
	 * 
	 * @param listener
	 *            on click listener {@link View.OnClickListener}
	 */
	public void setOnClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Set action title
	 * 
	 * @param title
	 *            action title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Leaves icon, background, listener and title null until their setters are called.
	 */
	public ActionItem() {
	}

	/**
	 * Constructor
	 * 
	 * @param icon
	 *            {@link Bitmap} action icon
	 */
	public ActionItem(Bitmap icon) {
		this.icon = icon;
	}

	private Bitmap bg;
	private Bitmap icon;
	private View.OnClickListener listener;
	private String title;
}
