// Stand-in for Minecraft's BaseFireBlock.
package net.minecraft.world.level.block;

public abstract class BaseFireBlock extends Block {
    protected final float fireDamage;

    public BaseFireBlock(Properties properties, float fireDamage) {
        super(properties);
        this.fireDamage = fireDamage;
    }
}
