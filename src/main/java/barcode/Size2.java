/*
 * An immutable width and height pair that sorts by area, with helpers to swap, scale and test
 * whether one size fits inside another.
 */
package barcode;

public class Size2 implements Comparable
{
    public final int height;
    public final int width;

    public Size2(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * Orders by area only, e.g. 640x480 ranks above 800x300 because 307200 exceeds 240000.
     */
    public int compareArea(Size2 size)
    {
        int thisHeight = height;
        int thisWidth = width;
        int otherHeight = size.height;
        int otherWidth = size.width;
        if (otherHeight * otherWidth < thisHeight * thisWidth)
        {
            return 1;
        }
        if (otherHeight * otherWidth > thisHeight * thisWidth)
        {
            return -1;
        }
        return 0;
    }

    /**
     * Because only area counts, 2x3 and 3x2 compare as 0 although equals tells them apart.
     */
    public int compareTo(Object obj)
    {
        return compareArea((Size2) obj);
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        Size2 size = (Size2) obj;
        if (width != size.width || height != size.height)
        {
            return false;
        }
        return true;
    }

    /**
     * Both dimensions must fit with no swapping tried, so 480x640 does not fit within 640x480.
     */
    public boolean fitsWithin(Size2 size)
    {
        int w = width;
        int otherWidth = size.width;
        return w <= otherWidth && height <= size.height;
    }

    public int hashCode()
    {
        return (width * 31) + height;
    }

    public Size2 transpose()
    {
        return new Size2(height, width);
    }

    /**
     * Multiplies before the integer division, e.g. 640x480 scaled by 3/4 becomes 480x360 and 5x5
     * scaled by 1/2 becomes 2x2.
     */
    public Size2 scale(int n, int d)
    {
        return new Size2((n * width) / d, (n * height) / d);
    }

    public String toString()
    {
        int w = width;
        int h = height;
        StringBuilder sb = new StringBuilder();
        sb.append(w);
        sb.append("x");
        sb.append(h);
        return sb.toString();
    }
}
