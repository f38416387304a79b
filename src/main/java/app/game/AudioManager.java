/*
 * Loads and plays the game's music tracks and sound effects by index into MUSIC_FILES and
 * SOUND_FILES, using a libGDX AssetManager. queueAssets must run first because it allocates the
 * arrays, and bindAssets runs after the manager has finished loading. A three-way mode (0, 1 or 2)
 * maps onto the enabled flag and the soundMode bits, which playSound and playMusic check before
 * any playback. currentMusic remembers the last requested track even while music is off, so
 * nextMode and resumeMusic can start it again later.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public final class AudioManager
{
    /**
     * The index in this array is the id passed to playMusic; each file loads from
     * "music/<name>.ogg".
     */
    public static final String[] MUSIC_FILES = new String[]
    {
        "menu",
        "world1",
        "world2",
        "world3"
    };
    
    /**
     * Updated by every playMusic call, including calls made while music is muted.
     */
    public static int currentMusic = 0;
    
    /**
     * The index is the id passed to playSound, for example 6 for "woodbroken" and 14 for
     * "sandbroken", as Block uses; each file loads from "sound/<name>.ogg".
     */
    public static final String[] SOUND_FILES = new String[]
    {
        "achievementunlocked",
        "chickendeath",
        "chickengotintohole",
        "eggcollected",
        "enterarrangemode",
        "entermainmode",
        "woodbroken",
        "impulsecollected", 
        "levelfinished",
        "rubberterrainbounce",
        "stonecollected",
        "teleportused",
        "uiclick",
        "iceimpact",
        "sandbroken",
        "levelfinishbell1",
        "levelfinishbell2",
        "levelfinishbell3"
    };

    /**
     * False only in mode 2, where it overrides whatever bits soundMode holds.
     */
    private static boolean enabled = true;
    
    // Bit 1: sounds on, bit 2: music on.
    private static int soundMode;
    
    private static Music[] musics;
    private static Sound[] sounds;
    
    public static void queueAssets(AssetManager assetManager)
    {
        // Only queueAssets allocates the arrays, so bindAssets hits a null array if it runs first.
        musics = new Music[MUSIC_FILES.length];
        
        for (int i = 0; i < musics.length; i++)
            assetManager.load("music/" + MUSIC_FILES[i] + ".ogg", Music.class);
        
        sounds = new Sound[SOUND_FILES.length];
        
        for (int i = 0; i < sounds.length; i++)
            assetManager.load("sound/" + SOUND_FILES[i] + ".ogg", Sound.class);
    }
    
    public static void bindAssets(AssetManager assetManager)
    {
        // AssetManager.get throws for an asset that is not loaded yet, so this must wait until
        // loading has finished.
        for (int i = 0; i < musics.length; i++)
            musics[i] = assetManager.get("music/" + MUSIC_FILES[i] + ".ogg");
        
        for (int i = 0; i < SOUND_FILES.length; i++)
            sounds[i] = assetManager.get("sound/" + SOUND_FILES[i] + ".ogg");
    }
    
    // 0: music and sounds, 1: sounds only, 2: everything off.
    public static int getMode()
    {
        // soundMode 3 gives 0 and soundMode 1 gives 1; before setMode has run, soundMode is 0 and
        // enabled is true, so this reports 1.
        return !enabled ? 2 :
               (soundMode & 2) == 0 ? 1 : 0;
    }

    public static void setMode(int mode)
    {
        // The raw value goes into GameState even when it is out of range, while the default case
        // leaves the audio fields unchanged.
        GameState.soundMode = mode;
        
        switch(mode)
        {
            case 0:
                AudioManager.soundMode = 3;   
                AudioManager.enabled = true;
                break;
            case 1:
                AudioManager.soundMode = 1;
                AudioManager.enabled = true;
                break;
            case 2:
                // The soundMode bits stay as they were, and music that is already playing is not
                // stopped here.
                AudioManager.enabled = false;
                break;
            default:
                break;
        }
    }

    public static void nextMode()
    {
        // Cycles 0 → 1 → 2 → 0.
        AudioManager.setMode(
                AudioManager.getMode() == 2 ? 0 : AudioManager.getMode() + 1);
        
        // Stopping and then replaying makes the track follow the new mode: in mode 0 it restarts
        // from the beginning, and in modes 1 and 2 the check in playMusic fails, so it stays
        // stopped.
        if (AudioManager.musics[currentMusic].isPlaying())
            AudioManager.musics[currentMusic].stop();
        AudioManager.playMusic(currentMusic);
    }
    
    public static void playSound(int id)
    {
        if (enabled && (soundMode & 1) !=0)
        {
            sounds[id].play();
            Gdx.app.log("Play sound", SOUND_FILES[id]);        
        }
    }
    
    public static void playMusic(int id)
    {
        if (enabled && (soundMode & 2) != 0)
        {
            // Switching to a new id stops the old track and starts the new one looping; the same
            // id is only restarted if it is not already playing.
            if (id != currentMusic)
            {
                if (musics[currentMusic].isPlaying())
                    musics[currentMusic].stop();
                musics[id].setLooping(true);
                musics[id].play();
            }
            else if (!musics[currentMusic].isPlaying())
                musics[currentMusic].play();
        }
        
        currentMusic = id;
    }
    
    public static void pauseMusic()
    {
        // pause keeps the playback position, so resumeMusic continues from that point instead of
        // restarting.
        if (musics[currentMusic].isPlaying())
            musics[currentMusic].pause();
    }
    
    public static void resumeMusic()
    {
        playMusic(currentMusic);
    }  
}
