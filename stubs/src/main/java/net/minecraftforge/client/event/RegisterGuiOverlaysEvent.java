// Stand-in for Forge's RegisterGuiOverlaysEvent: collects HUD overlays by id, in draw order (kept in ORDER/OVERLAYS).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.IModBusEvent;

public class RegisterGuiOverlaysEvent extends Event implements IModBusEvent {
    /** Marker in ORDER where the vanilla HUD (hotbar, health...) is drawn. */
    public static final ResourceLocation VANILLA = new ResourceLocation("minecraft", "vanilla_hud");
    /** Draw order, first drawn first; contains VANILLA. */
    public static final List<ResourceLocation> ORDER = new ArrayList<>(List.of(VANILLA));
    /** Registered overlays by id (namespace = the registering mod). */
    public static final Map<ResourceLocation, IGuiOverlay> OVERLAYS = new LinkedHashMap<>();

    public RegisterGuiOverlaysEvent() {}

    public void registerBelowAll(String id, IGuiOverlay overlay) { register(0, id, overlay); }

    public void registerAboveAll(String id, IGuiOverlay overlay) { register(-1, id, overlay); }

    private void register(int index, String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
        if (OVERLAYS.containsKey(key)) throw new IllegalStateException("Overlay already registered: " + key);
        OVERLAYS.put(key, overlay);
        if (index < 0) ORDER.add(key);
        else ORDER.add(index, key);
    }

    /** Stand-in API: the overlays in draw order, each with its id (VANILLA excluded). */
    public static List<Map.Entry<ResourceLocation, IGuiOverlay>> ordered() {
        List<Map.Entry<ResourceLocation, IGuiOverlay>> out = new ArrayList<>();
        for (ResourceLocation id : ORDER) {
            if (OVERLAYS.containsKey(id)) out.add(Map.entry(id, OVERLAYS.get(id)));
        }
        return out;
    }
}
