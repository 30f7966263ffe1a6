package com.galtenor.kxqp.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SoundEffectManagerTest {
    @Test
    public void oneInstanceKeepsTheDefaultSound() {
        SoundEffectManager manager = SoundEffectManager.getInstance();
        assertSame(manager, SoundEffectManager.getInstance());
        manager.setDefaultSound("click");
        assertEquals("click", SoundEffectManager.getInstance().defaultSoundName);
    }
}
