/*
 * Jiggles the folder activity's four wheels. (int)(40 * Math.random()) is 0 to 39, so each wheel
 * scrolls by a random offset from -20 to 19.
 */
package personal.jhjeong.app.appfolder;

final class FolderShakeRunnable implements Runnable {
    final FolderActivity activity;

    FolderShakeRunnable(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.wheels[0].scrollBy((int) (40 * Math.random()) - 20);
        this.activity.wheels[1].scrollBy((int) (40 * Math.random()) - 20);
        this.activity.wheels[2].scrollBy((int) (40 * Math.random()) - 20);
        this.activity.wheels[3].scrollBy((int) (40 * Math.random()) - 20);
    }
}
