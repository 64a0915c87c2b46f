// Stand-in for Minecraft's Options: client settings and the key mappings (vanilla ones plus those mods register).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class Options {
    public boolean f_92062_;
    public boolean f_92063_;
    public final KeyMapping f_92085_ = new KeyMapping("key.forward", 87, "key.categories.movement");
    public final KeyMapping f_92086_ = new KeyMapping("key.left", 65, "key.categories.movement");
    public final KeyMapping f_92087_ = new KeyMapping("key.back", 83, "key.categories.movement");
    public final KeyMapping f_92088_ = new KeyMapping("key.right", 68, "key.categories.movement");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump", 32, "key.categories.movement");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak", 340, "key.categories.movement");
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", 341, "key.categories.movement");
    public final KeyMapping f_92092_ = new KeyMapping("key.inventory", 69, "key.categories.inventory");
    public final KeyMapping f_92093_ = new KeyMapping("key.swapOffhand", 70, "key.categories.inventory");
    public final KeyMapping f_92094_ = new KeyMapping("key.drop", 81, "key.categories.inventory");
    public final KeyMapping f_92095_ = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, "key.categories.gameplay");
    public final KeyMapping f_92096_ = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, "key.categories.gameplay");
    public final KeyMapping f_92098_ = new KeyMapping("key.chat", 84, "key.categories.multiplayer");
    public final KeyMapping f_92099_ = new KeyMapping("key.playerlist", 258, "key.categories.multiplayer");
    public final KeyMapping f_92100_ = new KeyMapping("key.command", 47, "key.categories.multiplayer");
    public final KeyMapping f_92103_ = new KeyMapping("key.togglePerspective", 294, "key.categories.misc");
    public final KeyMapping[] f_92056_ = new KeyMapping[9];
    public KeyMapping[] f_92059_;
    private final OptionInstance<Integer> fov = new OptionInstance<>("options.fov", 70);
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>("options.renderDistance", 12);
    private final OptionInstance<Double> textBackgroundOpacity = new OptionInstance<>("options.accessibility.text_background_opacity", 0.5D);
    private final OptionInstance<Boolean> backgroundForChatOnly = new OptionInstance<>("options.accessibility.text_background", true);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /**
     * Reads no saved settings, unlike the game's constructor, which takes the client and game
     * directory and loads the options file.
     */
    public Options() {
        for (int i = 0; i < 9; i++) f_92056_[i] = new KeyMapping("key.hotbar." + (i + 1), 49 + i, "key.categories.inventory");
        // Only these sixteen mappings and the nine hotbar keys form the key list; the game's list
        // also holds keys such as pick block and screenshot.
        KeyMapping[] fixed = {f_92096_, f_92095_, f_92085_, f_92086_, f_92087_, f_92088_, f_92089_, f_92090_, f_92091_,
                f_92094_, f_92092_, f_92098_, f_92099_, f_92100_, f_92103_, f_92093_};
        f_92059_ = new KeyMapping[fixed.length + 9];
        System.arraycopy(fixed, 0, f_92059_, 0, fixed.length);
        System.arraycopy(f_92056_, 0, f_92059_, fixed.length, 9);
    }

    /** Stand-in: appends mappings mods registered (Forge's RegisterKeyMappingsEvent) to the key list. */
    public void addKeyMappings(java.util.Collection<KeyMapping> mappings) {
        java.util.List<KeyMapping> all = new java.util.ArrayList<>(java.util.List.of(f_92059_));
        for (KeyMapping mapping : mappings) if (!all.contains(mapping)) all.add(mapping);
        f_92059_ = all.toArray(new KeyMapping[0]);
    }

    public OptionInstance<Integer> m_231837_() {
        return fov;
    }

    /**
     * Always the option's value, unlike the game, which caps it by a render distance the server
     * sends.
     */
    public int m_193772_() {
        return renderDistance.m_231551_();
    }

    public float m_92141_(float opacity) {
        return backgroundForChatOnly.m_231551_() ? opacity : textBackgroundOpacity.m_231551_().floatValue();
    }

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
