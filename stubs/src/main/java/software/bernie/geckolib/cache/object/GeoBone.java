// Stand-in for GeckoLib's GeoBone: a named bone with rotation and visibility (no cubes).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no position, scale, pivot or cube data, and no getter to read the hidden flag back,
 * unlike GeckoLib's GeoBone.
 */
public class GeoBone {
    private final GeoBone parent;
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private final float initialRotX;
    private final float initialRotY;
    private final float initialRotZ;
    private float rotX;
    private float rotY;
    private float rotZ;
    private boolean hidden;

    public GeoBone(GeoBone parent, String name, float rotX, float rotY, float rotZ) {
        this.parent = parent;
        this.name = name;
        this.initialRotX = this.rotX = rotX;
        this.initialRotY = this.rotY = rotY;
        this.initialRotZ = this.rotZ = rotZ;
    }

    public String getName() {
        return this.name;
    }

    public List<GeoBone> getChildBones() {
        return this.children;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public float getRotX() {
        return this.rotX;
    }

    public float getRotY() {
        return this.rotY;
    }

    public float getRotZ() {
        return this.rotZ;
    }

    public void setRotX(float rotX) {
        this.rotX = rotX;
    }

    public void setRotY(float rotY) {
        this.rotY = rotY;
    }

    public void setRotZ(float rotZ) {
        this.rotZ = rotZ;
    }

    // Back to the rotation of the model file, as GeckoLib does for bones no animation moves.
    public void resetRotation() {
        this.rotX = this.initialRotX;
        this.rotY = this.initialRotY;
        this.rotZ = this.initialRotZ;
    }
}
