// Stand-in for Forge's ServerStoppedEvent: posted once the server has saved and stopped.
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

public class ServerStoppedEvent extends Event {
}
