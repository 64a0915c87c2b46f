// Stand-in for Forge's KeyConflictContext: key mapping contexts (anywhere, in a screen, in game with no screen).
package net.minecraftforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext implements IKeyConflictContext {
    UNIVERSAL {
        public boolean isActive() { return true; }
    },
    GUI {
        public boolean isActive() {
            Minecraft mc = Minecraft.m_91087_();
            return mc != null && mc.f_91080_ != null;
        }
    },
    IN_GAME {
        public boolean isActive() { return !GUI.isActive(); }
    }
}
