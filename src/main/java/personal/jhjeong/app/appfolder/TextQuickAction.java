/*
 * A light, single-line QuickAction (orientation 0) that also enables focus.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

public final class TextQuickAction extends QuickAction
{

	public TextQuickAction(View view, String title, String description)
	{
		super(view, title, description, 0, true);
		enableFocus();
	}
}
