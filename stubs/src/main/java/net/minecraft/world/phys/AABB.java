// Stand-in for Minecraft: an axis-aligned box.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }

    /** The distance along a unit ray from start to where it enters this box, or -1 if it misses. */
    public double clip(Vec3 start, Vec3 direction) {
        // Minecraft's clip takes two end points and returns an Optional hit point, not a distance.
        double[] from = { start.x, start.y, start.z };
        double[] dir = { direction.x, direction.y, direction.z };
        double[] min = { minX, minY, minZ };
        double[] max = { maxX, maxY, maxZ };
        double near = 0.0D;
        double far = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(dir[i]) < 1.0E-9D) {
                if (from[i] < min[i] || from[i] > max[i]) {
                    return -1.0D;
                }
            } else {
                double t1 = (min[i] - from[i]) / dir[i];
                double t2 = (max[i] - from[i]) / dir[i];
                near = Math.max(near, Math.min(t1, t2));
                far = Math.min(far, Math.max(t1, t2));
            }
        }
        return near <= far ? near : -1.0D;
    }
}
