package personal.jhjeong.app.appfolder;

/**
 * Dismisses the dialog when the delayed post from GalleryPickRequest10ClickListener runs.
 */
final class GalleryPickRequest10Refresh implements Runnable
{
    final GalleryPickRequest10ClickListener parent;
    private final QuickDialog refresher;

    GalleryPickRequest10Refresh(GalleryPickRequest10ClickListener parent, QuickDialog refresher) {
        this.parent = parent;
        this.refresher = refresher;
    }

    @Override
    public final void run()
    {
        refresher.dismiss();
    }
}
