/*
 * Scrolls the first four password wheels, each by its own random offset; (int)(Math.random() * 40)
 * - 20 yields a whole number from -20 to 19, and passwordWheels must hold at least four wheels.
 */
package personal.jhjeong.app.appfolder;

final class ShakeRunnable implements Runnable {
	final MacMenuActivity activity;
	
	ShakeRunnable(MacMenuActivity macMenuActivity)
    {
        activity = macMenuActivity;
    }

	@Override
	public final void run() {
		activity.passwordWheels[0].scroll((int)(Math.random() * 40D) - 20);
        activity.passwordWheels[1].scroll((int)(Math.random() * 40D) - 20);
        activity.passwordWheels[2].scroll((int)(Math.random() * 40D) - 20);
        activity.passwordWheels[3].scroll((int)(Math.random() * 40D) - 20);
	}
}
