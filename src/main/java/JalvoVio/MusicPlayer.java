/*
 * Plays one bundled MIDI track at a time through a single MMAPI Player. loadTrack closes the
 * current player and prefetches a new one for the index. playTrack loads a track when needed and
 * starts it with a loop count, and the listener clears playing on end of media or stop. track and
 * loops keep the last request so that replay can repeat it, including a request made while
 * disabled.
 */
package JalvoVio;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class MusicPlayer implements PlayerListener {
    private boolean enabled;
    private boolean playing;
    private int track;
    private int loops;
    private Player player;
    
    public MusicPlayer() {
        enabled = true;
        playing = false;
        track = 0;
        loops = 1;
        player = null;
        reset();
    }
    
    public void reset() {
        loadTrack(0);
    }
    
    /**
     * Exceptions are swallowed, including the NullPointerException raised when there is no player.
     */
    public void close() {
        try {
            player.stop();
            player.close();
        } catch (Exception ex) {
        }
    }
    
    public void stop() {
        try {
            player.stop();
            playing = false;
        } catch (Exception ex) {
        }
    }
    
    /**
     * A count of 0 becomes -1, which MMAPI setLoopCount treats as looping forever. Counts below -1
     * start nothing, and any exception is swallowed.
     */
    private void start(int playCount) {
        try {
            if (playCount == 0) {
                playCount = -1;
            }
            if (playCount >= -1) {
                loops = playCount;
                player.setLoopCount(playCount);
                player.start();
            }
        } catch (Exception ex) {
        }
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    /**
     * When disabled, the track is loaded but not started, for replay(). The track is reloaded only when
     * the index changes or the player is missing or closed, so repeating a call restarts the player
     * that is already loaded.
     */
    public void playTrack(int trackIndex, int playCount) {
        if (enabled) {
            if (track != trackIndex || player == null || player.getState() == Player.CLOSED) {
                loadTrack(trackIndex);
            }
            start(playCount);
            playing = true;
        } else {
            loadTrack(trackIndex);
            loops = playCount;
        }
    }
    
    public void stopIfPlaying() {
        if (playing) {
            stop();
        }
    }
    
    public void stopAll() {
        stop();
    }
    
    public void replay() {
        playTrack(track, loops);
    }
    
    /**
     * Only indices 2 and 3 have their own file. Any other index loads the prolog track and records
     * track 0, so playTrack(1) reloads it on every call because the stored index never matches.
     */
    public void loadTrack(int trackIndex) {
        try {
            if (player != null) {
                close();
            }
            track = trackIndex;
            switch (trackIndex) {
                case 2:
                    player = Manager.createPlayer(getClass().getResourceAsStream("/JalvoVio/Sounds/fight.mid"), "audio/midi");
                    break;
                case 3:
                    player = Manager.createPlayer(getClass().getResourceAsStream("/JalvoVio/Sounds/gameover.mid"), "audio/midi");
                    break;
                default:
                    track = 0;
                    player = Manager.createPlayer(getClass().getResourceAsStream("/JalvoVio/Sounds/prolog.mid"), "audio/midi");
                    break;
            }
            player.addPlayerListener(this);
            player.prefetch();
        } catch (Exception ex) {
        }
    }
    
    public void playerUpdate(Player source, String event, Object data) {
        try {
            // STARTED changes nothing, while end of media and stop both clear playing, which
            // stopIfPlaying relies on.
            if (event == STARTED) {
            } else if (event == END_OF_MEDIA) {
                playing = false;
            } else if (event == STOPPED) {
                playing = false;
            }
        } catch (Exception ex) {
        }
    }
}
