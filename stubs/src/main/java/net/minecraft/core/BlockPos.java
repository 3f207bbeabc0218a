// Stand-in for Minecraft's BlockPos and its mutable form.
package net.minecraft.core;


public class BlockPos {
    protected int x, y, z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }

    public static BlockPos containing(Position p) {
        return new BlockPos((int) Math.floor(p.x()), (int) Math.floor(p.y()), (int) Math.floor(p.z()));
    }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos relative(Direction d) { return offset(d.dx, d.dy, d.dz); }
    public BlockPos above() { return relative(Direction.UP); }
    public BlockPos below() { return relative(Direction.DOWN); }
    /**
     * Always returns a new copy; Minecraft's BlockPos returns itself from immutable(), so an
     * identity check with == behaves differently here.
     */
    public BlockPos immutable() { return new BlockPos(x, y, z); }

    public long asLong() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    public double distSqr(BlockPos o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public String toShortString() { return x + ", " + y + ", " + z; }

    /** Every position in the box; the mutable position handed out is reused, as vanilla does. */
    public static Iterable<BlockPos> betweenClosed(int x1, int y1, int z1, int x2, int y2, int z2) {
        return () -> new java.util.Iterator<>() {
            final MutableBlockPos cursor = new MutableBlockPos();
            long index = 0;
            final long w = x2 - x1 + 1L, h = y2 - y1 + 1L, total = w * h * (z2 - z1 + 1L);

            public boolean hasNext() { return index < total; }

            public BlockPos next() {
                long i = index++;
                return cursor.set(x1 + (int) (i % w), y1 + (int) (i / w % h), z1 + (int) (i / (w * h)));
            }
        };
    }

    @Override public boolean equals(Object o) { return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }

        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public MutableBlockPos setWithOffset(BlockPos p, Direction d) {
            return set(p.x + d.dx, p.y + d.dy, p.z + d.dz);
        }
    }
}
