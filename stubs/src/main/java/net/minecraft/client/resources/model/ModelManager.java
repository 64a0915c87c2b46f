// Stand-in for Minecraft's ModelManager: there are no baked block or item models here.
package net.minecraft.client.resources.model;

public class ModelManager {
}
