// Stand-in for Minecraft's BlockBehaviour: the block's shape facts the mod reads.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        boolean sturdy = true, solidRender = true;

        public static Properties of() { return new Properties(); }

        /** A full block that is not solid-render, such as glass or leaves. */
        public Properties noOcclusion() {
            solidRender = false;
            return this;
        }

        /** Not a full block: neither sturdy nor solid-render. */
        public Properties noCollision() {
            sturdy = false;
            solidRender = false;
            return this;
        }
    }
}
