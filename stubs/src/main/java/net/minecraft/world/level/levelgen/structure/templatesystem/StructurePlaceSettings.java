// Stand-in for Minecraft's StructurePlaceSettings: options for placing a template (mirror, rotation, flags).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Rotation rotation = Rotation.NONE;
    private boolean ignoreEntities;
    private boolean knownShape;
    private boolean keepLiquids = true;

    // setIgnoreEntities
    public StructurePlaceSettings m_74392_(boolean ignore) { this.ignoreEntities = ignore; return this; }
    // setKnownShape
    public StructurePlaceSettings m_163782_(boolean known) { this.knownShape = known; return this; }
    // setKeepLiquids
    public StructurePlaceSettings m_74402_(boolean keep) { this.keepLiquids = keep; return this; }

    // getMirror / getRotation / isIgnoreEntities / getKnownShape / shouldKeepLiquids
    public Rotation m_74404_() { return rotation; }
}
