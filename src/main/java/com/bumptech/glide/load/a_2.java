/*
 * Runs a list of ImageHeaderParser instances in order until one yields a result. The result is
 * either an orientation, where -1 means unknown, or an ImageType, where UNKNOWN means unknown.
 * Public methods adapt three input sources (a file descriptor rewinder, an InputStream and a
 * ByteBuffer) into an f_2 or g_2 callback. The private loops c and g apply that callback to each
 * parser and stop at the first known answer.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import buffer.PooledBufferedInputStream;

import pool.ArrayPool;

public abstract class a_2 {
  /**
   * Each parser gets a fresh buffered stream over the descriptor returned by a(). a() is called
   * again after every attempt, whether the parser returned or threw.
   */
  public static int a(List list, ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
    return c(list, new f_2() {
      @Override
      public int a(ImageHeaderParser imageHeaderParser) throws IOException {
        InputStream inputStream = null;
        int orientation;
        try {
          inputStream = new PooledBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()), arrayPool);
          orientation = imageHeaderParser.b(inputStream, arrayPool);
        } catch (Throwable th) {
          // Close failures are swallowed, so the throwable from the parser is the one rethrown.
          if (inputStream != null) {
            try {
              inputStream.close();
            } catch (IOException e) {
            }
          }
          parcelFileDescriptorRewinder.a();
          throw th;
        }
        try {
          inputStream.close();
        } catch (IOException e) {
        }
        parcelFileDescriptorRewinder.a();
        return orientation;
      }
    });
  }

  public static int b(List list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
    if (inputStream == null) {
      // A null stream returns -1 without consulting any parser.
      return -1;
    }
    if (!inputStream.markSupported()) {
      // Wrapped when marks are unsupported, so reset can return to the start between parsers.
      inputStream = new PooledBufferedInputStream(inputStream, arrayPool);
    }
    // Every parser reads from the start, so the stream is reset after each attempt.
    inputStream.mark(5242880);
    // The mark limit 5242880 is 5 × 1048576 bytes; a parser that reads beyond it may make reset
    // fail. A final copy is taken because the anonymous class cannot capture the reassigned
    // variable.
    final InputStream markedStream = inputStream;
    return c(list, new f_2() {
      @Override
      public int a(ImageHeaderParser imageHeaderParser) throws IOException {
        try {
          return imageHeaderParser.b(markedStream, arrayPool);
        } finally {
          // Reset runs even when the parser throws, but the exception still ends the loop in c, so
          // later parsers are not tried.
          markedStream.reset();
        }
      }
    });
  }

  /**
   * Returns the first result other than -1; an empty list, or one where every parser answers -1,
   * gives -1.
   */
  private static int c(List list, f_2 intParserAction) throws IOException {
    int size = list.size();
    for (int i = 0; i < size; i++) {
      int parse = intParserAction.a((ImageHeaderParser) list.get(i));
      if (parse != -1) {
        return parse;
      }
    }
    return -1;
  }

  public static ImageHeaderParser.ImageType d(List list, final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
    return g(list, new g_2() {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        InputStream inputStream = null;
        ImageHeaderParser.ImageType type;
        try {
          inputStream = new PooledBufferedInputStream(new FileInputStream(parcelFileDescriptorRewinder.a().getFileDescriptor()), arrayPool);
          type = imageHeaderParser.c(inputStream);
        } catch (Throwable th) {
          if (inputStream != null) {
            try {
              inputStream.close();
            } catch (IOException e) {
            }
          }
          parcelFileDescriptorRewinder.a();
          throw th;
        }
        try {
          inputStream.close();
        } catch (IOException e) {
        }
        parcelFileDescriptorRewinder.a();
        return type;
      }
    });
  }

  public static ImageHeaderParser.ImageType e(List list, InputStream inputStream, ArrayPool arrayPool) throws IOException {
    if (inputStream == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    if (!inputStream.markSupported()) {
      inputStream = new PooledBufferedInputStream(inputStream, arrayPool);
    }
    // Every parser reads from the start, so the stream is reset after each attempt.
    inputStream.mark(5242880);
    final InputStream markedStream = inputStream;
    return g(list, new g_2() {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        try {
          return imageHeaderParser.c(markedStream);
        } finally {
          markedStream.reset();
        }
      }
    });
  }

  /**
   * The same buffer object is handed to every parser, with no rewinding between attempts here.
   */
  public static ImageHeaderParser.ImageType f(List list, final ByteBuffer byteBuffer) throws IOException {
    if (byteBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return g(list, new g_2() {
      @Override
      public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
        return imageHeaderParser.a(byteBuffer);
      }
    });
  }

  /**
   * Mirror of c for image types: the first non-UNKNOWN result wins, and an empty list gives
   * UNKNOWN.
   */
  private static ImageHeaderParser.ImageType g(List list, g_2 typeParserAction) throws IOException {
    int size = list.size();
    for (int i = 0; i < size; i++) {
      ImageHeaderParser.ImageType parse = typeParserAction.a((ImageHeaderParser) list.get(i));
      if (parse != ImageHeaderParser.ImageType.UNKNOWN) {
        return parse;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Callback type for the orientation loop; g_2 below is its counterpart returning an ImageType.
   */
  private interface f_2 {
    int a(ImageHeaderParser imageHeaderParser) throws IOException;
  }

  private interface g_2 {
    ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException;
  }
}
