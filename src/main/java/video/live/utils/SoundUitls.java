package video.live.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * Short cue sounds of the live room, played on the notification stream.
 */
public class SoundUitls {

    private static final int DURATION = 200;

    /**
     * Cue for grabbing a red pack.
     */
    public void playSound(Context context) {
        play(ToneGenerator.TONE_PROP_BEEP);
    }

    /**
     * Cue for the start of a PK.
     */
    public void playPKSound(Context context) {
        play(ToneGenerator.TONE_PROP_BEEP2);
    }

    private void play(int tone) {
        try {
            final ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80);
            generator.startTone(tone, DURATION);
            // Released once the tone is over; each generator holds a native audio track.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    generator.release();
                }
            }, DURATION + 100);
        } catch (RuntimeException e) {
            // The tone generator can be unavailable, e.g. while the audio system is busy.
            e.printStackTrace();
        }
    }
}
