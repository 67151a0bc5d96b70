/*
 * Holds what one folder popup entry shows and does: a main icon, an optional badge bitmap, a label
 * that may be null to hide text, and the listener run when the entry is tapped.
 */
package personal.jhjeong.app.appfolder;

import android.graphics.Bitmap;
import android.view.View;

public final class FolderItem
{
	private Bitmap icon;
	private Bitmap badge;
	private String label;
	private View.OnClickListener clickListener;

	public final void setIcon(Bitmap icon) 
	{
		this.icon = icon;
	}
	public final Bitmap getIcon() 
	{
		return icon;
	}
	public final void setBadge(Bitmap badge) 
	{
		this.badge = badge;
	}
	public final Bitmap getBadge() 
	{
		return badge;
	}
	public final void setLabel(String label) 
	{
		this.label = label;
	}
	public final String getLabel() 
	{
		return label;
	}
	public final void setClickListener(View.OnClickListener clickListener) 
	{
		this.clickListener = clickListener;
	}
	public final View.OnClickListener getClickListener() 
	{
		return clickListener;
	}
}
