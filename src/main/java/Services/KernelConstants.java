/*
 * Converts between 512-byte block counts and human units, in both directions, with static methods
 * only.
 */
package Services;

/**
 * KernelConstants converts the controller's sizes, which count 512-byte blocks.
 */
public class KernelConstants
{
    private static final String[] UNITS = {"KB", "MB", "GB", "TB", "PB"};

    /**
     * A size in blocks, in the largest unit that keeps it at 1 or more: 4194304 blocks are "2.000 GB".
     */
    public static String getConvertedSize(long blocks)
    {
        // Two blocks make one KB, so halving starts the count in KB, the first entry of UNITS.
        double size = blocks / 2.0;
        int unit = 0;
        // The loop stops at PB, so sizes beyond 1024 PB stay in PB with a value above 1024.
        while (size >= 1024 && unit < UNITS.length - 1)
        {
            size /= 1024;
            unit++;
        }
        return String.format("%.3f %s", size, UNITS[unit]);
    }

    /**
     * A size in bytes (unit 0), KB (1), MB (2), GB (3) or TB (4), in blocks: 1 MB is 2048 blocks.
     */
    public static long getSizeInBlocks(long value, int unit)
    {
        // The shift multiplies by 1024 per unit and the division truncates, so 1000 bytes (unit 0)
        // give 1 block and 1 KB (unit 1) gives 2.
        return (value << (10 * unit)) / 512;
    }
}
