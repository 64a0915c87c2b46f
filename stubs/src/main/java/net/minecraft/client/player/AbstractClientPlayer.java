// Stand-in for Minecraft's AbstractClientPlayer: a player as the client sees it, with its default skin.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    private static final ResourceLocation STEVE = new ResourceLocation("textures/entity/player/wide/steve.png");
    private static final ResourceLocation ALEX = new ResourceLocation("textures/entity/player/slim/alex.png");
    public final ClientLevel f_108545_;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.f_108545_ = level;
    }

    private boolean slimSkin() {
        return (m_20148_().hashCode() & 1) == 1;
    }

    /**
     * This is only a default skin picked by UUID hash; the game uses the player's own skin when it
     * knows it.
     */
    public ResourceLocation m_108560_() {
        return slimSkin() ? ALEX : STEVE;
    }

    public String m_108564_() {
        return slimSkin() ? "slim" : "default";
    }
}
