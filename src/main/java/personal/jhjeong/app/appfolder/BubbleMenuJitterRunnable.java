package personal.jhjeong.app.appfolder;

final class BubbleMenuJitterRunnable implements Runnable {

    final BubbleMenuActivity activity;

    BubbleMenuJitterRunnable(BubbleMenuActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {
        // Nudges each of the four wheels by a random step from -20 to 19. wheels must therefore
        // hold at least four entries.
        activity.wheels[0].scroll((int)(Math.random() * 40) - 20);
        activity.wheels[1].scroll((int)(Math.random() * 40) - 20);
        activity.wheels[2].scroll((int)(Math.random() * 40) - 20);
        activity.wheels[3].scroll((int)(Math.random() * 40) - 20);
    }
}
