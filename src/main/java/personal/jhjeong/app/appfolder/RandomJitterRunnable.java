/*
 * Nudges each of the four password wheels by its own random scroll offset.
 */
package personal.jhjeong.app.appfolder;

final class RandomJitterRunnable implements Runnable {
    final QuickMenuActivity activity;

    RandomJitterRunnable(QuickMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Math.random()*40 lies in [0,40); the cast gives 0 to 39, and subtracting 20 gives -20 to
        // 19.
        activity.passwordWheels[0].scrollBy((int) (Math.random() * 40) - 20);
        activity.passwordWheels[1].scrollBy((int) (Math.random() * 40) - 20);
        activity.passwordWheels[2].scrollBy((int) (Math.random() * 40) - 20);
        activity.passwordWheels[3].scrollBy((int) (Math.random() * 40) - 20);
    }
}
