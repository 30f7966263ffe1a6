package com.galtenor.kxqp.plugin;

/**
 * Singleton; the private constructor leaves getInstance as the only way to obtain it.
 */
public class SoundEffectManager {
    private static SoundEffectManager instance;
    public String defaultSoundName = "设置默认音效";
    private SoundEffectManager() {
    }

    public void setDefaultSound(String soundName) {
        defaultSoundName = soundName;
    }

    public static SoundEffectManager getInstance() {
        if (instance == null) {
            instance = new SoundEffectManager();
        }
        return instance;
    }
}
