// Stand-in for Forge's ServerStartingEvent: posted once the server's levels exist, before its first tick and any login.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStartingEvent extends Event {
}
