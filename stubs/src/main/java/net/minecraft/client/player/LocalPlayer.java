// Stand-in for Minecraft's LocalPlayer: the client's player, mirroring the joined ServerPlayer each client tick.
package net.minecraft.client.player;

import java.util.ArrayList;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class LocalPlayer extends AbstractClientPlayer {
    protected final Minecraft f_108619_;
    private boolean creative;
    private boolean spectator;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ServerPlayer mirrored) {
        super(level, mirrored.getGameProfile());
        this.f_108619_ = minecraft;
        m_20084_(mirrored.m_20148_());
        mirror(mirrored);
        this.f_19854_ = m_20185_();
        this.f_19855_ = m_20186_();
        this.f_19856_ = m_20189_();
    }

    /** Stand-in for the packets that keep the client player in step: position, rotation, health, inventory, effects. */
    public void mirror(ServerPlayer server) {
        this.f_19854_ = m_20185_();
        this.f_19855_ = m_20186_();
        this.f_19856_ = m_20189_();
        this.f_19859_ = m_146908_();
        this.f_19860_ = m_146909_();
        this.f_20886_ = f_20885_;
        this.f_20884_ = f_20883_;
        m_6034_(server.m_20185_(), server.m_20186_(), server.m_20189_());
        m_146922_(server.m_146908_());
        m_146926_(server.m_146909_());
        this.f_20885_ = server.f_20885_;
        this.f_20883_ = server.f_20883_;
        m_20256_(server.m_20184_());
        this.f_19797_ = server.f_19797_;
        this.f_20916_ = server.f_20916_;
        this.f_20919_ = server.f_20919_;
        m_21153_(server.m_21223_());
        this.creative = server.m_7500_();
        this.spectator = server.m_5833_();
        Inventory mine = m_150109_();
        Inventory theirs = server.m_150109_();
        for (int i = 0; i < Math.min(mine.m_6643_(), theirs.m_6643_()); i++) {
            ItemStack stack = theirs.m_8020_(i);
            if (!ItemStack.m_41728_(mine.m_8020_(i), stack)) mine.m_6836_(i, stack.m_41777_());
        }
        mine.f_35977_ = theirs.f_35977_;
        for (MobEffectInstance effect : new ArrayList<>(m_21220_())) {
            if (server.m_21124_(effect.m_19544_()) == null) m_21195_(effect.m_19544_());
        }
        for (MobEffectInstance effect : new ArrayList<>(server.m_21220_())) {
            MobEffect type = effect.m_19544_();
            MobEffectInstance own = m_21124_(type);
            if (own == null || own.m_19564_() != effect.m_19564_()) {
                if (own != null) m_21195_(type);
                m_7292_(new MobEffectInstance(effect));
            }
        }
    }

    @Override
    public boolean m_7500_() {
        return creative;
    }

    @Override
    public boolean m_5833_() {
        return spectator;
    }

    /** Closing the open menu: the server player closes its menu, then the client does. */
    @Override
    public void m_6915_() {
        ServerPlayer server = f_108619_.serverPlayer();
        if (server != null && server.f_36096_ != server.f_36095_ && server.f_36096_.f_38840_ == f_36096_.f_38840_) {
            server.m_9230_();
        }
        m_108763_();
    }

    public void m_108763_() {
        this.f_36096_ = this.f_36095_;
        f_108619_.m_91152_(null);
    }

    /**
     * Chat messages only go to standard output here, while the game adds them to the chat window;
     * action-bar text also goes to the overlay, as in the game.
     */
    @Override
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) {
            f_108619_.f_91065_.m_93063_(message, false);
            System.out.println("[ACTION BAR] " + message.getString());
        } else {
            System.out.println("[CHAT] " + message.getString());
        }
    }
}
