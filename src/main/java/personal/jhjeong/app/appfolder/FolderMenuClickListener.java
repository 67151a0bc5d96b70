package personal.jhjeong.app.appfolder;

import android.view.View;

/**
 * Opens the main menu popup anchored on the clicked view. Which entry groups are shown depends on
 * the manager's mode and on the current page.
 */
final class FolderMenuClickListener implements View.OnClickListener {
    final ApplicationFolderManager manager;

    FolderMenuClickListener(ApplicationFolderManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        View menuView = this.manager.layoutInflater.inflate(R.layout.main_menu, null);
        BackgroundPopup popup = new BackgroundPopup(view, menuView);
        // One listener instance serves every entry, and it also holds the popup it came from.
        View.OnClickListener clickListener = new SubMenuClickListener(this, popup);
        menuView.findViewById(R.id.Notice).setOnClickListener(clickListener);
        menuView.findViewById(R.id.Tip).setOnClickListener(clickListener);
        menuView.findViewById(R.id.In).setOnClickListener(clickListener);
        menuView.findViewById(R.id.Out).setOnClickListener(clickListener);
        menuView.findViewById(R.id.Cache).setOnClickListener(clickListener);
        menuView.findViewById(R.id.Key).setOnClickListener(clickListener);
        menuView.findViewById(R.id.ShortcutGoGo).setOnClickListener(clickListener);
        menuView.findViewById(R.id.Setting).setOnClickListener(clickListener);
        // The full menu appears only in mode 0 on the folder page. Even there KeyG and one
        // separator are always hidden, and InG is hidden unless a backup exists.
        if ((this.manager.mode == 0) && (this.manager.viewFlipper.getCurrentView() == this.manager.folderPage)) {
            if (!FolderDbAdapter.hasBackup()) {
                menuView.findViewById(R.id.InG).setVisibility(View.GONE);
            }
            menuView.findViewById(R.id.imageMenuBar2).setVisibility(View.GONE);
            menuView.findViewById(R.id.KeyG).setVisibility(View.GONE);
        } else {
            menuView.findViewById(R.id.imageMenuBar1).setVisibility(View.GONE);
            menuView.findViewById(R.id.imageMenuBar2).setVisibility(View.GONE);
            menuView.findViewById(R.id.imageMenuBar3).setVisibility(View.GONE);
            menuView.findViewById(R.id.imageMenuBar4).setVisibility(View.GONE);
            menuView.findViewById(R.id.imageMenuBar5).setVisibility(View.GONE);
            menuView.findViewById(R.id.CacheG).setVisibility(View.GONE);
            menuView.findViewById(R.id.KeyG).setVisibility(View.GONE);
            menuView.findViewById(R.id.InG).setVisibility(View.GONE);
            menuView.findViewById(R.id.OutG).setVisibility(View.GONE);
            menuView.findViewById(R.id.ShortcutG).setVisibility(View.GONE);
            menuView.findViewById(R.id.SettingG).setVisibility(View.GONE);
        }
        // Shown only after all visibility changes, so the popup opens with its final set of
        // entries.
        popup.showPopup();
    }
}
