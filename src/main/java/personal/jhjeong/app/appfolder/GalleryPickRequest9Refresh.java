package personal.jhjeong.app.appfolder;

/**
 * Dismisses the dialog when the delayed post from GalleryPickRequest9ClickListener runs.
 */
final class GalleryPickRequest9Refresh implements Runnable
{
    final GalleryPickRequest9ClickListener parent;
    private final QuickDialog refresher;

    GalleryPickRequest9Refresh(GalleryPickRequest9ClickListener parent, QuickDialog refresher) {
        this.parent = parent;
        this.refresher = refresher;
    }

    @Override
    public final void run()
    {
        refresher.dismiss();
    }
}
