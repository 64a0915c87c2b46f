// Stand-in for Minecraft's CommandSource: where command feedback goes.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public interface CommandSource {
    void m_213846_(Component message); // sendSystemMessage
    boolean m_6999_();                 // acceptsSuccess
    boolean m_7028_();                 // acceptsFailure
}
