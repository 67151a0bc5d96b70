package personal.jhjeong.app.appfolder;

import android.view.View;

public final class TextQuickAction extends QuickAction
{

	/**
	 * Horizontal, light-themed QuickAction whose popup also takes focus.
	 */
	public TextQuickAction(View view, String s, String s1)
	{
		super(view, s, s1, 0, true);
		enableFocus();
	}
}
