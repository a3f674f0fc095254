package app.bytes;

import java.nio.charset.Charset;

import app.signature.ByteSignature;

/**
 * {@link ByteSignature} built from an empty ISO-8859-1 string and no extra entries.
 */
public final class EmptyByteArray extends ByteSignature {

   private static byte[] toBytes() {
      final String SENTINEL = "";
      return SENTINEL.getBytes(
              Charset.forName("ISO_8859_1"));
   }

   public EmptyByteArray() {
      super(toBytes(), new String[0]);
   }
}
