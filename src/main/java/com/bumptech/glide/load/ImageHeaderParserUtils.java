/*
 * Asks an ordered list of image header parsers for an image's orientation or type, and returns the
 * first definite answer. -1 means no orientation and UNKNOWN means no type. Each public entry
 * point wraps one data source (a rewindable file descriptor, an InputStream or a ByteBuffer) in a
 * small reader callback. The two private loops call that reader once per parser, in list order.
 * The descriptor and stream readers restore their source around each parser call, so every parser
 * starts from the same byte. An IOException from any parser stops the loop and reaches the caller.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class ImageHeaderParserUtils {
  /**
   * Returns the first orientation found by the given parsers, or -1 if none finds one.
   *
   * <p>A new {@link InputStream} is opened from the rewound descriptor for each parser, and the
   * descriptor is rewound again afterwards.
   */
  public static int getOrientation(
      List<ImageHeaderParser> parsers,
      ParcelFileDescriptorRewinder rewinder,
      ArrayPool byteArrayPool)
      throws IOException {
    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientation(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            // A fresh FileInputStream on the rewound descriptor gives this parser its own stream,
            // starting where the rewind left the descriptor. It is wrapped in a buffered stream
            // that draws on the pool and is closed in finally.
            try {

              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException ignored) {
                  // Ignored.
                }
              }
              // This sits in finally, so the descriptor is rewound again even when the parser
              // threw, ready for the next parser or for the caller.
              rewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * A null stream gives -1 without asking any parser. The mark read limit is 5242880 bytes, so
   * under the InputStream mark contract, a parser that reads past that limit may make the later
   * reset throw IOException.
   */
  public static int getOrientation(
      List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }
    // Resetting after each parser needs mark support, so a stream without it is wrapped in a
    // RecyclableBufferedInputStream backed by byteArrayPool.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // The stream is reset to this mark after each parser.
    is.mark(5242880);
    // A final copy is needed because is is reassigned above, and an anonymous class may only
    // capture effectively final locals.
    final InputStream markedIs = is;
    return getOrientationInternal(
        parsers,
        new OrientationReader() {
          @Override
          public int getOrientation(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(markedIs, byteArrayPool);
            } finally {
              // Resetting in finally returns the stream to the mark after success or failure. The
              // next parser, and the caller once this method returns, then read from the marked
              // position.
              markedIs.reset();
            }
          }
        });
  }

  /**
   * Returns the first result other than -1 and calls no later parser. An empty list, or every
   * parser answering -1, gives -1. Example: answers -1, 6, 3 return 6 after two calls.
   */
  private static int getOrientationInternal(List<ImageHeaderParser> parsers, OrientationReader reader)
      throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      int orientation = reader.getOrientation(imageHeaderParser);
      if (orientation != -1) {
        return orientation;
      }
    }
    return -1;
  }

  /**
   * Returns the first {@link ImageHeaderParser.ImageType} other than UNKNOWN found by the given
   * parsers.
   *
   * <p>A new {@link InputStream} is opened from the rewound descriptor for each parser, and the
   * descriptor is rewound again afterwards.
   *
   * @param parsers A list of {@link ImageHeaderParser}s to use.
   * @param fileDescriptor The {@link ParcelFileDescriptorRewinder} containing the image data.
   * @param byteArrayPool A pool of byte arrays.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers,
      final ParcelFileDescriptorRewinder fileDescriptor,
      final ArrayPool byteArrayPool)
      throws IOException {
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getType(ImageHeaderParser parser)
              throws IOException {
            // Follows the same open, close and rewind sequence as the descriptor orientation
            // reader, except that getType receives only the stream and not the pool.
            InputStream is = null;
            try {
              is =
                  new RecyclableBufferedInputStream(
                      new FileInputStream(fileDescriptor.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException ignored) {
                  // Ignored.
                }
              }
              fileDescriptor.rewindAndGet();
            }
          }
        });
  }

  /**
   * A null stream gives UNKNOWN. Otherwise the stream is wrapped if needed, marked with the same
   * limit and reset after each parser, exactly as in the stream-based getOrientation.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers, InputStream is, final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }
    // The stream is reset to this mark after each parser.
    is.mark(5242880);
    final InputStream markedIs = is;
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getType(ImageHeaderParser parser)
              throws IOException {
            try {
              return parser.getType(markedIs);
            } finally {
              markedIs.reset();
            }
          }
        });
  }

  /**
   * A null buffer gives UNKNOWN. The same buffer object goes to every parser in turn, and nothing
   * here restores its position between parsers.
   */
  public static ImageHeaderParser.ImageType getType(
      List<ImageHeaderParser> parsers, final ByteBuffer buffer) throws IOException {
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return getTypeInternal(
        parsers,
        new TypeReader() {
          @Override
          public ImageHeaderParser.ImageType getType(ImageHeaderParser parser)
              throws IOException {
            return parser.getType(buffer);
          }
        });
  }

  /**
   * Returns the first type that is not UNKNOWN and stops at that parser. An empty list gives
   * UNKNOWN.
   */
  private static ImageHeaderParser.ImageType getTypeInternal(
      List<ImageHeaderParser> parsers, TypeReader reader) throws IOException {
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser imageHeaderParser = parsers.get(i);
      ImageHeaderParser.ImageType type = reader.getType(imageHeaderParser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Per-source callbacks that let one loop serve every input kind. Each implementation decides how
   * its source is prepared and restored around a single parser call.
   */
  private interface OrientationReader {
    int getOrientation(ImageHeaderParser parser) throws IOException;
  }

  /**
   * The type counterpart of OrientationReader, used by the three getType entry points.
   */
  private interface TypeReader {

    ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
  }
}
