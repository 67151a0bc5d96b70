/*
 * Builds the main menu from the main_menu layout and shows it as a BackgroundPopup anchored at the
 * clicked view. All eight entries share one SubMenuClickListener, which is given both this
 * listener and the popup. Which groups and separator bars stay visible depends on the manager's
 * mode and on which page the view flipper is showing. The popup is shown only after listeners and
 * visibility are all set.
 */
package personal.jhjeong.app.appfolder;

import android.view.View;

final class FolderMenuClickListener implements View.OnClickListener {
    final ApplicationFolderManager manager;

    FolderMenuClickListener(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        View inflatedView = this.manager.layoutInflater.inflate(R.layout.main_menu, null);
        BackgroundPopup localPopup = new BackgroundPopup(view, inflatedView);
        // A single listener serves every entry and is handed the popup it belongs to.
        View.OnClickListener clickListener = new SubMenuClickListener(this, localPopup);
        inflatedView.findViewById(R.id.Notice).setOnClickListener(clickListener);
        inflatedView.findViewById(R.id.Tip).setOnClickListener(clickListener);
        inflatedView.findViewById(R.id.In).setOnClickListener(clickListener);
        inflatedView.findViewById(R.id.Out).setOnClickListener(clickListener);
        inflatedView.findViewById(R.id.Cache).setOnClickListener(clickListener);
        inflatedView.findViewById(R.id.Key).setOnClickListener(clickListener);
        inflatedView.findViewById(R.id.ShortcutGoGo).setOnClickListener(clickListener);
        inflatedView.findViewById(R.id.Setting).setOnClickListener(clickListener);
        // The fuller menu appears only when mode is 0 and the folder page is on screen; there only
        // the key group and the second bar are hidden, plus the restore group when
        // FolderDbAdapter.hasBackup is false.
        if ((this.manager.mode == 0) && (this.manager.viewFlipper.getCurrentView() == this.manager.folderPage)) {
            if (!FolderDbAdapter.hasBackup()) {
                inflatedView.findViewById(R.id.InG).setVisibility(View.GONE);
            }
            inflatedView.findViewById(R.id.imageMenuBar2).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.KeyG).setVisibility(View.GONE);
        } else {
            // In any other mode or page, every group listed here and all five bars are hidden, so
            // only entries outside these groups remain.
            inflatedView.findViewById(R.id.imageMenuBar1).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.imageMenuBar2).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.imageMenuBar3).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.imageMenuBar4).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.imageMenuBar5).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.CacheG).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.KeyG).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.InG).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.OutG).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.ShortcutG).setVisibility(View.GONE);
            inflatedView.findViewById(R.id.SettingG).setVisibility(View.GONE);
        }
        // Shown last, once every listener and visibility change is in place.
        localPopup.showPopup();
    }
}
