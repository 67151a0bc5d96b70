/*
 * Forwards the clicked view's id to the owner's manager through handleMenuItem, then dismisses the
 * background popup, so the item is handled before the popup closes.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class SubMenuClickListener implements android.view.View.OnClickListener {
	final FolderMenuClickListener owner;
	private final BackgroundPopup popup;
	
	SubMenuClickListener(FolderMenuClickListener owner, BackgroundPopup popup)
    {
		this.owner = owner;
		this.popup = popup;
    }

	@Override
	public final void onClick(View view) {
		owner.manager.handleMenuItem(view.getId());
        popup.dismiss();
	}
}
