/*
 * Runnable posted by the settings click listener; it reaches the activity's folderPopup through
 * the owner listener.
 */
package personal.jhjeong.app.appfolder;

final class MacMenuSettingsDismissRunnable implements Runnable {
	final MacMenuSettingsClickListener owner;
	
	MacMenuSettingsDismissRunnable(MacMenuSettingsClickListener listener)
    {
        owner = listener;
    }

	@Override
	public final void run() {
		// Only dismisses; the handler message sent by the listener does the rest.
		owner.activity.folderPopup.dismiss();
	}
}
