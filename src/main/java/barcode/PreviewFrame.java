/*
 * Holds one camera preview frame and turns it into a ZXing luminance source. The frame's bytes are
 * first rotated by the stored rotation, then cropped to the rect set with setCropRect. Only the
 * first width*height bytes are used by the rotations.
 */
package barcode;

import android.graphics.Rect;

import com.google.zxing.PlanarYUVLuminanceSource;

public class PreviewFrame
{
    private Rect cropRect;
    private byte[] data;
    private int height;
    private int rotation;
    private int stride;
    private int width;

    public PreviewFrame(byte[] data, int width, int height, int stride, int rotation)
    {
        this.data = data;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.stride = stride;
    }

    /**
     * Reverses the bytes of the plane, e.g. width 2 and height 1 turn [a, b] into [b, a].
     */
    public static byte[] rotate180(byte[] data, int width, int height)
    {
        int size = width * height;
        byte[] rotated = new byte[size];
        int index = size - 1;
        for (int i = 0; i < size; i++)
        {
            rotated[index] = data[i];
            index--;
        }
        return rotated;
    }

    /**
     * Same walk as rotate90 but filling the output from its end, which adds a half turn; the
     * result is m bytes wide and n tall.
     */
    public static byte[] rotate270(byte[] data, int n, int m)
    {
        int size = n * m;
        byte[] rotated = new byte[size];
        int index = size - 1;
        for (int x = 0; x < n; x++)
        {
            for (int y = m - 1; y >= 0; y--)
            {
                rotated[index] = data[(y * n) + x];
                index--;
            }
        }
        return rotated;
    }

    /**
     * Walks source columns left to right, each from bottom to top; for n = 2, m = 2 the rows [a,
     * b], [c, d] become [c, a], [d, b].
     */
    public static byte[] rotate90(byte[] data, int n, int m)
    {
        int size = n * m;
        byte[] rotated = new byte[size];
        int index = 0;
        for (int x = 0; x < n; x++)
        {
            for (int y = m - 1; y >= 0; y--)
            {
                rotated[index] = data[(y * n) + x];
                index++;
            }
        }
        return rotated;
    }

    /**
     * Any rotation other than 90, 180 or 270, including 0, returns the input array itself.
     */
    public static byte[] rotateFrame(int rotation, byte[] data, int width, int height)
    {
        if (rotation != 90)
        {
            if (rotation != 180)
            {
                if (rotation != 270)
                {
                    return data;
                }
                return rotate270(data, width, height);
            }
            return rotate180(data, width, height);
        }
        return rotate90(data, width, height);
    }

    public PlanarYUVLuminanceSource toLuminanceSource()
    {
        byte[] rotatedData = rotateFrame(rotation, data, width, height);
        // For 90 or 270 the rotated plane is height wide and width tall, so the dimensions are
        // swapped; cropRect must be set, as its bounds become the source's crop.
        if (isRotated())
        {
            Rect rect = cropRect;
            return new PlanarYUVLuminanceSource(rotatedData, height, width, rect.left, rect.top, rect.width(), cropRect.height(), false);
        }
        Rect rect = cropRect;
        return new PlanarYUVLuminanceSource(rotatedData, width, height, rect.left, rect.top, rect.width(), cropRect.height(), false);
    }

    public boolean isRotated()
    {
        return rotation % 180 != 0;
    }

    public void setCropRect(Rect rect)
    {
        cropRect = rect;
    }
}
