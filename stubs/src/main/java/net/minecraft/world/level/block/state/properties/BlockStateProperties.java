// Stand-in for Minecraft's BlockStateProperties: the shared block state property constants.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");  // WATERLOGGED
    public static final BooleanProperty f_61443_ = BooleanProperty.m_61465_("lit");          // LIT
    public static final BooleanProperty f_61446_ = BooleanProperty.m_61465_("open");         // OPEN
    public static final BooleanProperty f_61447_ = BooleanProperty.m_61465_("persistent");   // PERSISTENT
    public static final BooleanProperty f_61444_ = BooleanProperty.m_61465_("signal_fire");  // SIGNAL_FIRE
    public static final BooleanProperty f_61445_ = BooleanProperty.m_61465_("occupied");     // OCCUPIED
    public static final BooleanProperty f_61366_ = BooleanProperty.m_61465_("up");           // UP
    public static final BooleanProperty f_61368_ = BooleanProperty.m_61465_("north");        // NORTH
    public static final BooleanProperty f_61369_ = BooleanProperty.m_61465_("east");         // EAST
    public static final BooleanProperty f_61370_ = BooleanProperty.m_61465_("south");        // SOUTH
    public static final BooleanProperty f_61371_ = BooleanProperty.m_61465_("west");         // WEST
    public static final DirectionProperty f_61372_ = DirectionProperty.m_61549_("facing",    // FACING
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP, Direction.DOWN);
    public static final DirectionProperty f_61374_ = DirectionProperty.m_61546_("facing", d -> d.m_122434_().m_122479_()); // HORIZONTAL_FACING
    public static final EnumProperty<Direction.Axis> f_61365_ = EnumProperty.m_61587_("axis", Direction.Axis.class); // AXIS
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = EnumProperty.m_61587_("half", DoubleBlockHalf.class); // DOUBLE_BLOCK_HALF
    public static final EnumProperty<BedPart> f_61391_ = EnumProperty.m_61587_("part", BedPart.class);  // BED_PART
    /**
     * In this stub the chest type property has only the single and left values, because the stub
     * enum lacks Minecraft's right value.
     */
    public static final EnumProperty<ChestType> f_61392_ = EnumProperty.m_61587_("type", ChestType.class); // CHEST_TYPE
    public static final IntegerProperty f_61409_ = IntegerProperty.m_61631_("age", 0, 7);      // AGE_7
    public static final IntegerProperty f_61414_ = IntegerProperty.m_61631_("distance", 1, 7); // DISTANCE
}
