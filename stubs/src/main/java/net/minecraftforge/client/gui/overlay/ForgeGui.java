// Stand-in for Forge's ForgeGui: the HUD (Minecraft's gui) that overlays draw on.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

public class ForgeGui extends Gui {
    private final Minecraft minecraft;

    public ForgeGui(Minecraft mc) {
        super(mc, mc.m_91291_());
        this.minecraft = mc;
    }
}
