// Stand-in for Minecraft's StructurePlaceSettings: options for placing a template (mirror, rotation, flags).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

public class StructurePlaceSettings {
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;
    private boolean ignoreEntities;
    private boolean knownShape;
    private boolean keepLiquids = true;

    // setMirror / setRotation
    public StructurePlaceSettings m_74377_(Mirror mirror) { this.mirror = mirror; return this; }
    public StructurePlaceSettings m_74379_(Rotation rotation) { this.rotation = rotation; return this; }
    // setIgnoreEntities
    public StructurePlaceSettings m_74392_(boolean ignore) { this.ignoreEntities = ignore; return this; }
    // setKnownShape
    public StructurePlaceSettings m_163782_(boolean known) { this.knownShape = known; return this; }
    // setKeepLiquids
    public StructurePlaceSettings m_74402_(boolean keep) { this.keepLiquids = keep; return this; }

    // getMirror / getRotation / isIgnoreEntities / getKnownShape / shouldKeepLiquids
    public Mirror m_74401_() { return mirror; }
    public Rotation m_74404_() { return rotation; }
    public boolean m_74408_() { return ignoreEntities; }
    public boolean m_163786_() { return knownShape; }
    public boolean m_74413_() { return keepLiquids; }
}
