package personal.jhjeong.app.appfolder;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Action item, displayed as menu with icon and text.
 * 
 */
public class ActionItemExt {

	/**
	 * Returns the background set through setBG, or null; no constructor fills it.
	 */
	public Bitmap getBG() {
		return bg;
	}

	/**
	 * Get desc
	 * 
	 * @return action desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * Get icon
	 * 
	 * @return {@link Bitmap} with Icon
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

	public void setBG(Bitmap bg) {
		this.bg = bg;
	}

	/**
	 * Set desc
	 * 
	 * @param desc
	 *            action desc
	 */
	public void setDesc(String desc) {
		this.desc = desc;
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
	 * All five fields, description included, stay null until their setters are called.
	 */
	public ActionItemExt() {
	}

	/**
	 * Constructor
	 * 
	 * @param icon
	 *            {@link Bitmap} action icon
	 */
	public ActionItemExt(Bitmap icon) {
		this.icon = icon;
	}

	private Bitmap bg;
	private Bitmap icon;
	private View.OnClickListener listener;
	private String title;
	/**
	 * Description kept apart from the title and returned unchanged by getDesc.
	 */
	private String desc;
}
