// Stand-in for the host (NeoForge 21.1): posted on NeoForge.EVENT_BUS at the end of each client tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientTickEvent extends Event {
    public static class Post extends ClientTickEvent {
    }
}
